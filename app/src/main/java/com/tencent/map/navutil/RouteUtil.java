/*
 * Finds which route segment holds a point index, and supplies a fixed speed conversion factor.
 */
package com.tencent.map.navutil;

import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteSegment2;

public class RouteUtil {

    public static int findSegmentIndex(RouteInfo routeInfo, int pointIndex) {
        int segmentIndex = -1;
        if (routeInfo == null || routeInfo.segments == null || routeInfo.segments.size() == 0) {
            return segmentIndex;
        }
        
        int segCount = routeInfo.segments.size();
        // With segments [0,10) and [10,20), index 15 gives 1. An index with no match, such as 25,
        // leaves the last index, 1, and a null or empty list gives -1.
        for (int i = 0; i < segCount; i++) {
            segmentIndex++;
            RouteSegment2 segment = routeInfo.segments.get(i);
            if (segment.getStartNum() <= pointIndex && pointIndex < segment.getEndNum()) {
                break;
            }
        }
        return segmentIndex;
    }
    
    /**
     * 速度换算系数
     */
    public static float getSpeedTransformRate() {
        return 3.7799997f;
    }
}
