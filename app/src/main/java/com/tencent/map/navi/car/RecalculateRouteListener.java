/*
 * Receives the outcome of a route recalculation and passes it to the manager's naviCallback,
 * converting RouteWrapper lists to RouteData through NaviUtil2. On success it first stores the
 * routes and raw bytes on the manager. Server errors become failure callbacks, while client errors
 * are reported as a success carrying one placeholder route. Every callback is skipped when
 * naviCallback is null.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navutil.NaviUtil2;
import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.map.search.SearchListener;

import java.util.ArrayList;

class RecalculateRouteListener implements SearchListener {
    final TencentCarNaviManager naviManager;

    RecalculateRouteListener(TencentCarNaviManager naviManager) {
        this.naviManager = naviManager;
    }

    @Override
    public void onSuccess(int requestId, ArrayList<RouteWrapper> routes, byte[] data) {
        // Stored before the null check, so the manager keeps the latest result even when nobody is
        // listening.
        naviManager.routeWrappers = routes;
        naviManager.mData = data;

        if (naviManager.naviCallback != null) {
            ArrayList<RouteData> routeList = NaviUtil2.toRouteDataList(routes);
            naviManager.naviCallback.onRecalculateRouteSuccess(requestId, routeList);
        }
    }

    @Override
    public void onServerError(int requestId, int returnCode, String msg) {
        if (naviManager.naviCallback != null) {
            naviManager.naviCallback.onRecalculateRouteFailure(requestId, returnCode, msg);
        }
    }

    @Override
    public void onClientError(int requestId, int errorCode, String msg) {
        if (naviManager.naviCallback != null) {
            // 回调一条数据状态为1的空路线
            ArrayList<RouteData> routeList = new ArrayList<>();
            // The placeholder has only dataStatus set to 1, and everything else keeps RouteData
            // defaults. Because it arrives through onRecalculateRouteSuccess, a listener needs
            // getDataStatus to tell it from a real route.
            RouteData routeData = new RouteData();
            routeData.setDataStatus(1);
            routeList.add(routeData);
            naviManager.naviCallback.onRecalculateRouteSuccess(requestId, routeList);
        }
    }

    @Override
    public void onStateChanged(int requestId) {
        if (naviManager.naviCallback != null) {
            naviManager.naviCallback.onRecalculateRouteStarted(requestId);
        }
    }
}
