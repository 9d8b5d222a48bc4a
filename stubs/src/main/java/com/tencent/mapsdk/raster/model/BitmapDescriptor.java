/*
 * Stand-in for the raster map SDK's marker image handle (the map is a renderer, not rebuilt): the
 * drawable resource it was made from. Nothing is drawn with it.
 */
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "resource:" + resourceId;
    }
}
