package com.tencent.map.navi;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 汽车导航回调。The dispatcher calls these on the main thread, except onVoiceBroadcast, which runs
 * on the guidance thread because its result goes back to the engine.
 */
public interface TencentNaviCallback {

    /** 开始导航 */
    void onStartNavi();

    /** 停止导航 */
    void onStopNavi();

    /** 偏航 */
    void onOffRoute();

    /**
     * 开始重新算路. requestId is the reroute reason (1 off route, 2 slow route) and comes back with
     * the success or failure of the same reroute.
     */
    void onRecalculateRouteStarted(int requestId);

    /**
     * 重新算路成功. A single route with data status 1 means the current route is kept.
     */
    void onRecalculateRouteSuccess(int requestId, ArrayList<RouteData> routeList);

    void onRecalculateRouteFailure(int requestId, int errorCode, String errorMsg);

    /** 回到原路线，重新算路取消 */
    void onRecalculateRouteCanceled();

    /**
     * 语音播报. A non-zero return tells the engine the text is handled.
     */
    int onVoiceBroadcast(NaviTts naviTts);

    /** 到达目的地 */
    void onArrivedDestination();

    /** 道路类型变化 */
    void onUpdateRoadType(int roadType);

    /** 经过途经点 */
    void onPassedWayPoint(int passPointIndex);

    /** 吸附点更新 */
    void onUpdateAttachedLocation(AttachedLocation location);

    /** 点击跟随路线 */
    void onFollowRouteClick(String routeId, ArrayList<LatLng> routePoints);
}
