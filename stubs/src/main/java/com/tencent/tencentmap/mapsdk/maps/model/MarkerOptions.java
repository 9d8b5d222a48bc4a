/*
 * Stand-in for the map SDK's marker description (the map is a renderer, not rebuilt): holds what
 * the builder calls set; a Marker made from it keeps its current state here.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;
    private boolean visible = true;
    private boolean flat;
    private boolean clockwise = true;
    private IndoorInfo indoorInfo;
    private int level;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Fractions of the icon's width and height that sit on the position. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** A flat marker lies on the map and turns with it. */
    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /** Whether the marker's rotation counts clockwise. */
    public MarkerOptions clockwise(boolean clockwise) {
        this.clockwise = clockwise;
        return this;
    }

    public MarkerOptions indoorInfo(IndoorInfo indoorInfo) {
        this.indoorInfo = indoorInfo;
        return this;
    }

    /** One of the OverlayLevel values. */
    public MarkerOptions level(int level) {
        this.level = level;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public IndoorInfo getIndoorInfo() {
        return indoorInfo;
    }
}
