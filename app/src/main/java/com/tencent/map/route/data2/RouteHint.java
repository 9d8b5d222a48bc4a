/*
 * Carries one guidance instruction for a stretch of route: its hint text, length and type, a
 * description, start and end coordinates, a coordinate index range, an event index and the indexes
 * of the segments it covers.
 */
package com.tencent.map.route.data2;

import java.util.ArrayList;

public class RouteHint {
    /**
     * 导航引导语
     */
    public String seghint;
    public int seghintLength;
    public int segHintType;
    /**
     * 本段描述
     */
    public String segDesc;

    public int startX, startY, endX, endY;

    public int coorStart;

    public int coorEnd;

    public int eventIndex;


    public ArrayList<Integer> segmentIndexes = new ArrayList<>();

    @Override
    public String toString() {
        // endY and segmentIndexes are left out of this text.
        return "RouteHint{" +
                "eventIndex: " + eventIndex +
                ", seghint: " + seghint +
                ", seghintLength: " + seghintLength +
                ", segHintType: " + segHintType +
                ", segDesc: " + segDesc +
                ", startX: " + startX +
                ", startY: " + startY +
                ", endX: " + endX +
                ", coorStart: " + coorStart +
                ", coorEnd: " + coorEnd +
                '}';
    }
}
