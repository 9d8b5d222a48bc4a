/*
 * Stores segment index, point index, offset, a distance and the remaining distance for a position
 * on a route. All five are set through setters, but only the remaining distance and point index
 * can be read back.
 */
package com.tencent.map.route.data2;

public class RouteProgress {
    private int segmentIndex;
    private int remainDistance;
    private int offset;
    private int mDistance;
    private int pointIndex;

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public void setDistance(int mDistance) {
        this.mDistance = mDistance;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
