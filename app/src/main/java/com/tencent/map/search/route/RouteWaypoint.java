/*
 * Describes one via point of a car route request, including the pass flag, bound and scale that
 * buildRequestInfo reads.
 */
package com.tencent.map.search.route;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.route.poi.PoiInfo;

public class RouteWaypoint {
    public int priority;
    public String label;
    public PoiInfo pass;
    public byte passTag;
    public GeoPoint boundStart;
    public GeoPoint boundEnd;
    public int scale;

    public RouteWaypoint() {
        priority = 1;
        label = "";
    }

    /**
     * Copies the point's basic info and sets passTag to 0.
     */
    public RouteWaypoint(PoiInfo point) {
        priority = 1;
        label = "";
        pass = point.copyBasicInfo();
        passTag = 0;
    }
}
