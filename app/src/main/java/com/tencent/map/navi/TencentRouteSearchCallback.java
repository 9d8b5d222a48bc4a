package com.tencent.map.navi;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Success delivers the car routes in the order chosen by the route options; failure gives a code
 * and message instead.
 */
public interface TencentRouteSearchCallback {

  void onRouteSearchSuccess(ArrayList<RouteData> routeList);

  void onRouteSearchFailure(int errorCode, String errorMsg);
}
