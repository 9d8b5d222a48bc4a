/*
 * Stand-in for the map SDK's line on the map (the map is a renderer, not rebuilt): the map keeps
 * it in memory and answers from what was given.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public interface Polyline {
    /** The points the line was given, all of them, also after eraseTo. */
    List<LatLng> getPoints();

    void setPoints(List<LatLng> points);

    void setWidth(float width);

    /** Colours per section: colors[i] applies from point indexes[i] on. */
    void setColors(int[] colors, int[] indexes);

    void setEraseable(boolean eraseable);

    /** Marks the line as passed up to point index and then on to point. */
    void eraseTo(int index, LatLng point);

    /** A turn arrow at point index, remainDistance metres before the turn. */
    void addTurnArrow(int pointIndex, int remainDistance);

    void cleanTurnArrow();

    void setClickable(boolean clickable);

    void setTag(Object tag);

    Object getTag();

    /** One of the OverlayLevel values. */
    void setLevel(int level);

    void remove();
}
