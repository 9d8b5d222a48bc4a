/*
 * Holds one guidance event on a route: an action with its type and subtype, the segment and point
 * indexes where it sits, road names, and three distance figures. All fields are public, and the
 * getters and setters read and write them directly with no checks, so callers can bypass the
 * accessors. No constructor sets anything, so ints start at 0 and strings at null until assigned.
 * toString gives a one-line, brace-wrapped dump of every field.
 */
package com.tencent.map.engine.data;

public class GuidanceEventPoint {

    public String action;
    public int actionSubType;
    public int actionType;
    public int distance;
    public String keyPointName;
    public String nextRoadName;
    /**
     * segmentIndex and pointIndex have no sentinel default, so an unset event reads 0, the same as
     * the first segment and point.
     */
    public int pointIndex;
    public int roadLength;
    public String roadName;
    public int segmentIndex;
    public int totalLeftDistance;

    /**
     * Setters accept null strings; toString then prints the word null inside the quotes.
     */
    public String getAction() {
        return this.action;
    }

    public int getActionSubType() {
        return this.actionSubType;
    }

    public int getActionType() {
        return this.actionType;
    }

    public int getDistance() {
        return this.distance;
    }

    public String getKeyPointName() {
        return this.keyPointName;
    }

    public String getNextRoadName() {
        return this.nextRoadName;
    }

    public int getPointIndex() {
        return this.pointIndex;
    }

    public int getRoadLength() {
        return this.roadLength;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public int getTotalLeftDistance() {
        return this.totalLeftDistance;
    }

    public void setAction(String str) {
        this.action = str;
    }

    public void setActionSubType(int i) {
        this.actionSubType = i;
    }

    public void setActionType(int i) {
        this.actionType = i;
    }

    public void setDistance(int i) {
        this.distance = i;
    }

    public void setKeyPointName(String str) {
        this.keyPointName = str;
    }

    public void setNextRoadName(String str) {
        this.nextRoadName = str;
    }

    public void setPointIndex(int i) {
        this.pointIndex = i;
    }

    public void setRoadLength(int i) {
        this.roadLength = i;
    }

    public void setRoadName(String str) {
        this.roadName = str;
    }

    public void setSegmentIndex(int i) {
        this.segmentIndex = i;
    }

    public void setTotalLeftDistance(int i) {
        this.totalLeftDistance = i;
    }

    public String toString() {
        // The output order differs from declaration order: action, its two type codes and the two
        // indexes come first, then road and distance values, then names. String values are wrapped
        // in single quotes and ints are not, so a null action prints as action='null'.
        return new StringBuilder().append("{action='").append(this.action).append('\'')
                .append(", actionType=").append(this.actionType)
                .append(", actionSubType=").append(this.actionSubType)
                .append(", segmentIndex=").append(this.segmentIndex)
                .append(", pointIndex=").append(this.pointIndex)
                .append(", roadLength=").append(this.roadLength)
                .append(", roadName='").append(this.roadName).append('\'')
                .append(", distance=").append(this.distance)
                .append(", totalLeftDistance=").append(this.totalLeftDistance)
                .append(", nextRoadName='").append(this.nextRoadName).append('\'')
                .append(", keyPointName='").append(this.keyPointName).append('\'')
                .append('}').toString();
    }

}
