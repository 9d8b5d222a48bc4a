/*
 * Orders RouteTrafficSegment objects by ascending segmentIndex, so sorting with it puts lower
 * segment indexes first.
 */
package com.tencent.map.navi.traffic;

import com.tencent.map.route.data2.RouteTrafficSegment;

import java.util.Comparator;

class SegmentIndexComparator implements Comparator<RouteTrafficSegment> {
    final RouteTrafficRequester requester;

    SegmentIndexComparator(RouteTrafficRequester requester) {
        this.requester = requester;
    }

    public int compare(RouteTrafficSegment t0, RouteTrafficSegment t1) {
        int indexA = t0.segmentIndex;
        int indexB = t1.segmentIndex;
        // Comparing with < and > instead of subtracting avoids int overflow when indexes lie far
        // apart, e.g. Integer.MIN_VALUE against 1.
        if (indexA < indexB) {
            return -1;
        }
        if (indexA > indexB) {
            return 1;
        }
        return 0;
    }
}
