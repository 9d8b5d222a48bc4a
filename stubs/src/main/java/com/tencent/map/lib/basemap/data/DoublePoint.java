/*
 * Stand-in for the map SDK's plane point of doubles (the map is a renderer, not rebuilt).
 */
package com.tencent.map.lib.basemap.data;

public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
