package com.tencent.map.search.route;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.search.SearchPayload;

import java.util.ArrayList;

/**
 * Result of a car route search. type 2 carries the planned routes; type 7 means the start lies
 * within the start-road bounds, so no new route is needed (bounds holds them). rsp is the reply
 * struct and data its encoded bytes, which the guidance engine takes.
 */
public class RouteSearchResult extends SearchPayload {
    public ArrayList<RouteInfo> routes;
    public ArrayList<ArrayList<GeoPoint>> bounds;
    public String hintText;
    public byte[] data;
}
