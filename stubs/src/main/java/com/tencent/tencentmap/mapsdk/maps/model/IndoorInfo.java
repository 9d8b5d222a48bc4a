/*
 * Stand-in for the map SDK's indoor placement of an overlay (the map is a renderer, not rebuilt):
 * the building id and the floor name the overlay belongs to.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class IndoorInfo {
    private final String buildingId;
    private final String floorName;

    public IndoorInfo(String buildingId, String floorName) {
        this.buildingId = buildingId;
        this.floorName = floorName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloorName() {
        return floorName;
    }
}
