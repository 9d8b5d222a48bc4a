/*
 * A PoiInfo with an index into route points and another GeoPoint.
 */
package com.tencent.map.route.data2;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.route.poi.PoiInfo;

public class RouteNode extends PoiInfo {
    public int pointIndex;
    public GeoPoint geoPoint;
}
