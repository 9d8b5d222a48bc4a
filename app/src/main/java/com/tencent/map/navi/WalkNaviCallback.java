/*
 * Events a walking-navigation session reports: start and stop, arrival, leaving the route, route
 * recalculation, location status and switching, and voice prompts.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.WalkRouteData;

import java.util.ArrayList;

public interface WalkNaviCallback {

    void onStartNavi();

    void onStopNavi();

    void onArrivedDestination();

    void onOffRoute();

    /**
     * The same requestId appears in the matching success or failure callback; cancellation carries
     * no id.
     */
    void onRecalculateRouteStarted(int requestId);

    void onRecalculateRouteSuccess(int requestId, ArrayList<WalkRouteData> routeList);

    void onRecalculateRouteCanceled();

    void onRecalculateRouteFailure(int requestId, int errorCode, String errorMsg);

    void onLocationStatusChanged(String provider, boolean isLocationEnable);

    void onLocationSwitched(String desc, boolean isLocationEnable);

    /**
     * The only callback that returns a value, an int, to its caller.
     */
    int onVoiceBroadcast(NaviTts naviTts);
}
