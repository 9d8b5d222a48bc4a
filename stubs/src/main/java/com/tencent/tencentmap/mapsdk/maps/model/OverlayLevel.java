/*
 * Stand-in for the map SDK's overlay drawing levels (the map is a renderer, not rebuilt).
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class OverlayLevel {
    public static final int OverlayLevelAboveBuildings = 1;
    public static final int OverlayLevelAboveLabels = 2;

    private OverlayLevel() {
    }
}
