/*
 * Pairs a LatLng with an int index. These start as null and 0.
 */
package com.tencent.map.routeguidance.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class RouteNode {

  public LatLng point = null;
  public int index = 0;
}
