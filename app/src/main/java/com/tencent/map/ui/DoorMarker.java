package com.tencent.map.ui;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * An indoor door marker on the walking route, with the building and floor the door belongs to. The
 * view greys the marker out when another floor of that building is shown.
 */
public class DoorMarker {

    private Marker marker;
    private String buildingId;
    private String floorName;

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
