/*
 * Stand-in for the raster map SDK's marker on the map (the map is a renderer, not rebuilt): made by
 * the map from MarkerOptions and kept in memory.
 */
package com.tencent.mapsdk.raster.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    /** The marker's window is marked as shown; nothing is drawn. */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
