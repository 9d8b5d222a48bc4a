/*
 * Stand-in for the map SDK's line description (the map is a renderer, not rebuilt): holds the
 * points and the style the builder calls set.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 9f;
    private int color = 0xFF000000;
    private boolean arrow;
    private BitmapDescriptor arrowTexture;
    private BitmapDescriptor colorTexture;
    private int lineType;
    private boolean lineCap = true;
    private IndoorInfo indoorInfo;
    private List<Integer> pattern;
    private int zIndex;

    public PolylineOptions() {
    }

    /** Appends the points to those already given. */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** Replaces the points. */
    public PolylineOptions latLngs(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor texture) {
        this.arrowTexture = texture;
        return this;
    }

    public PolylineOptions colorTexture(BitmapDescriptor texture) {
        this.colorTexture = texture;
        return this;
    }

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions indoorInfo(IndoorInfo indoorInfo) {
        this.indoorInfo = indoorInfo;
        return this;
    }

    /** Dash pattern: lengths of drawn and skipped pieces, in pixels. */
    public PolylineOptions pattern(List<Integer> pattern) {
        this.pattern = pattern;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public IndoorInfo getIndoorInfo() {
        return indoorInfo;
    }
}
