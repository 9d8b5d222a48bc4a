/*
 * Receives a walking route search result: a route list, or a failure code with message.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.WalkRouteData;

import java.util.ArrayList;

public interface RouteSearchCallback {

  void onRouteSearchSuccess(ArrayList<WalkRouteData> routeList);

  void onRouteSearchFailure(int failCode, String errorMsg);
}
