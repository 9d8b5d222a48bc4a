/*
 * Exposes a route as a list of LatLng points and a list of RouteNode entries.
 */
package com.tencent.map.routeguidance.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface RoutePoints {

  List<LatLng> getRoutePoints();

  List<RouteNode> getRouteNodes();
}
