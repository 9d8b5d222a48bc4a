/*
 * Base route request holding start and end addresses, a start location and a PoiInfo for the road.
 */
package com.tencent.map.search;

import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.route.poi.PoiInfo;

public class SearchRequest {
    public String startAddress;
    public PoiInfo roadInfo;
    public GpsLocation startLocation;
    public String endAddress;
}
