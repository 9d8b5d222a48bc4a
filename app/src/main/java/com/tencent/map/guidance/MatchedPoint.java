/*
 * Result of matching a raw position to the route: the raw location, the attached point and whether
 * the match is valid, plus indexes, road direction, speed and other measures. equals and hashCode
 * look only at location and attached. Matches at the same two points are therefore equal even when
 * their indexes, speed or timestamp differ.
 */
package com.tencent.map.guidance;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MatchedPoint {

    /** 原始点位置 */
    public LatLng  location;
    /** 匹配结果有效性 */
    public boolean validAttach;
    /** 匹配点位置 */
    public LatLng  attached;
    public int     segmentIndex;
    /**
     * Starts at -1, while the other int fields start at 0.
     */
    public int     prePointIndex = -1;
    /** 匹配到道路的角度 */
    public float   roadDirection;
    /** 速度 */
    public float   velocity;
    public float   distance;
    public long    timestamp;
    public float   offset;

    public MatchedPoint() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Compares exact classes, so an instance of a subclass never equals a MatchedPoint.
        if (o != null && MatchedPoint.class == o.getClass()) {
            MatchedPoint other = (MatchedPoint)o;
            // Both location and attached must be non-null here and in hashCode, or the call throws
            // NullPointerException.
            if (!this.location.equals(other.location)) {
                return false;
            } else if (!this.attached.equals(other.attached)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int r = this.location.hashCode();
        r = 31 * r + this.attached.hashCode();
        return r;
    }

    @Override
    public String toString() {
        // Falls back to Object.toString while either point is null. Distance, timestamp and offset
        // are never printed.
        if (location == null || attached == null) {
            return super.toString();
        } else {
            StringBuilder sb = new StringBuilder("[");
            sb.append("isValidAttach:").append(this.validAttach).append(", ");
            sb.append("location:(").append(this.location.toString()).append("), ");
            sb.append("attached:(").append(this.attached.toString()).append("), ");
            sb.append("segmentIndex:").append(this.segmentIndex).append(", ");
            sb.append("prePointIndex:").append(this.prePointIndex).append(", ");
            sb.append("direction:").append(this.roadDirection).append(", ");
            sb.append("spped: ").append(this.velocity).append("]");
            return sb.toString();
        }
    }

    /**
     * Copies field by field; the two LatLng references are shared with other, not duplicated.
     */
    public MatchedPoint(MatchedPoint other) {
        this.location = other.location;
        this.validAttach = other.validAttach;
        this.attached = other.attached;
        this.segmentIndex = other.segmentIndex;
        this.prePointIndex = other.prePointIndex;
        this.roadDirection = other.roadDirection;
        this.velocity = other.velocity;
        this.distance = other.distance;
        this.timestamp = other.timestamp;
        this.offset = other.offset;
    }
}
