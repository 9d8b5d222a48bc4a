/*
 * Stand-in for the map SDK's line object behind Polyline (the map is a renderer, not rebuilt):
 * keeps the points, style, erased part and turn arrow it was given.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PolylineImpl implements Polyline {
    private final TencentMapImpl map;
    private List<LatLng> points;
    float width;
    boolean clickable;
    private int[] colors;
    private int[] colorIndexes;
    private boolean eraseable;
    /** The line is passed up to point erasedIndex and on to erasedPoint; -1 when not erased. */
    private int erasedIndex = -1;
    private LatLng erasedPoint;
    private int turnArrowIndex = -1;
    private int turnArrowDistance;
    private Object tag;
    private int level;

    PolylineImpl(TencentMapImpl map, PolylineOptions options) {
        this.map = map;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.width = options.getWidth();
    }

    @Override
    public List<LatLng> getPoints() {
        return points;
    }

    /** New points start unerased. */
    @Override
    public void setPoints(List<LatLng> points) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
        erasedIndex = -1;
        erasedPoint = null;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void setColors(int[] colors, int[] indexes) {
        this.colors = colors.clone();
        this.colorIndexes = indexes.clone();
    }

    @Override
    public void setEraseable(boolean eraseable) {
        this.eraseable = eraseable;
    }

    @Override
    public void eraseTo(int index, LatLng point) {
        erasedIndex = index;
        erasedPoint = point;
    }

    @Override
    public void addTurnArrow(int pointIndex, int remainDistance) {
        turnArrowIndex = pointIndex;
        turnArrowDistance = remainDistance;
    }

    @Override
    public void cleanTurnArrow() {
        turnArrowIndex = -1;
        turnArrowDistance = 0;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void remove() {
        map.polylines.remove(this);
    }
}
