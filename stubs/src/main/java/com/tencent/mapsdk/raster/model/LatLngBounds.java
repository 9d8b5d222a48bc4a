/*
 * Stand-in for the raster map SDK's geographic rectangle (the map is a renderer, not rebuilt): the
 * app builds one from two corner points and reads nothing back, so it keeps nothing.
 */
package com.tencent.mapsdk.raster.model;

public final class LatLngBounds {
    public LatLngBounds(LatLng corner1, LatLng corner2) {
    }
}
