/*
 * Stand-in for the map SDK's geographic rectangle (the map is a renderer, not rebuilt): the
 * south-west and north-east corners of the points a Builder was given.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public Builder include(Iterable<LatLng> points) {
            for (LatLng point : points) {
                include(point);
            }
            return this;
        }

        /** Throws IllegalStateException when no point was included, as there is no rectangle. */
        public LatLngBounds build() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
