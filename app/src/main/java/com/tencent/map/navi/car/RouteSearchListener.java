/*
 * Passes the result of an initial route search to the manager's routeCallback. On success it first
 * stores the routes and raw bytes on the manager, then converts them to RouteData through
 * NaviUtil2. Failures pass the code and message through unchanged. Both callbacks are skipped when
 * routeCallback is null.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navutil.NaviUtil2;
import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.map.search.SearchCallback;

import java.util.ArrayList;

class RouteSearchListener implements SearchCallback {
    final TencentCarNaviManager naviManager;

    RouteSearchListener(TencentCarNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    public void onRouteResult(ArrayList<RouteWrapper> routes, byte[] data) {
        // Saved even when routeCallback is null, so the manager still holds the routes.
        naviManager.routeWrappers = routes;
        naviManager.mData = data;

        if (naviManager.routeCallback != null) {
            ArrayList<RouteData> routeList = NaviUtil2.toRouteDataList(routes);
            naviManager.routeCallback.onRouteSearchSuccess(routeList);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        if (naviManager.routeCallback != null) {
            naviManager.routeCallback.onRouteSearchFailure(errorCode, errorMessage);
        }
    }
}
