/*
 * Receives traffic results for one route, named by its id: raw events go to onTrafficEvents and
 * per-segment data to onTrafficItems.
 */
package com.tencent.map.navi.traffic;

import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.map.route.data2.RouteTrafficSegment;

import java.util.ArrayList;

public interface TrafficListener {

    void onTrafficEvents(String routeId, ArrayList<RouteTrafficEvent> events);

    void onTrafficItems(String routeId, ArrayList<RouteTrafficSegment> segments);

}
