/*
 * Map point tagged with an int type and compared by value. equals needs the same type and equal
 * mapPoints, and two null mapPoints count as equal.
 */
package com.tencent.map.guidance;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 路况点
 */
public class TypedPoint {
    /** 类型 */
    public int    type;
    /** 地图点 */
    public LatLng mapPoint;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null && TypedPoint.class == o.getClass()) {
            TypedPoint other = (TypedPoint)o;
            if (this.type != other.type) {
                return false;
            }
            if (this.mapPoint != null ? !this.mapPoint.equals(other.mapPoint) : other.mapPoint != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int r = this.type;
        // A null mapPoint adds 0, which matches equals; type 2 with no point hashes to 62.
        r = 31 * r + (this.mapPoint != null ? this.mapPoint.hashCode() : 0);
        return r;
    }

}
