/*
 * Stand-in for the raster map SDK's geographic rectangle (the map is a renderer, not rebuilt): the
 * rectangle spanned by two corner points, given in either order.
 */
package com.tencent.mapsdk.raster.model;

public final class LatLngBounds {
    private final LatLng southwest;
    private final LatLng northeast;

    public LatLngBounds(LatLng corner1, LatLng corner2) {
        southwest = new LatLng(Math.min(corner1.getLatitude(), corner2.getLatitude()),
                Math.min(corner1.getLongitude(), corner2.getLongitude()));
        northeast = new LatLng(Math.max(corner1.getLatitude(), corner2.getLatitude()),
                Math.max(corner1.getLongitude(), corner2.getLongitude()));
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
