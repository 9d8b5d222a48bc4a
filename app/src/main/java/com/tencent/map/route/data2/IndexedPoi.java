/*
 * A PoiInfo tagged with the index of its route point.
 */
package com.tencent.map.route.data2;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.route.poi.PoiInfo;

public class IndexedPoi extends PoiInfo{
    public int pointIndex;

    public IndexedPoi(int index, int y, int x, String name) {
        this.name = name;
        // Parameters arrive y-first, but GeoPoint takes x first.
        point = new GeoPoint(x, y);
        pointIndex = index;
    }
}
