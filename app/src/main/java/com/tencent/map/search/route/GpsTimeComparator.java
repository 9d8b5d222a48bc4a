/*
 * Orders GPS fixes by time, newest first, so CarRouteRequest can sort its trace before trimming
 * it.
 */
package com.tencent.map.search.route;

import com.tencent.map.navi.data.GpsLocation;

import java.util.Comparator;

class GpsTimeComparator implements Comparator<GpsLocation> {
    final CarRouteRequest request;

    GpsTimeComparator(CarRouteRequest request) {
        this.request = request;
    }

    @Override
    public int compare(GpsLocation o1, GpsLocation o2) {
        return (int) (o2.getTime() - o1.getTime());
    }
}
