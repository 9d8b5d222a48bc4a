/*
 * Callback contract for navigation UI events: route search results and partial section updates,
 * navigation being prepared or cleared, route progress with the matched point, car marker
 * placement, traffic updates carrying points, statuses and distances, navigation start and stop,
 * hiding the intersection image, and the voice and night-mode toggles. It only declares methods;
 * implementers decide how each event is shown, and the order of calls is set by whoever dispatches
 * them.
 */
package com.tencent.map.ui;

import android.graphics.Bitmap;

import com.tencent.map.route.data2.MatchedPoint;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteProgress;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public interface NaviListener {
    /**
     * 路线搜索完成
     */
    void onRouteSearched(RouteInfo route);

    /**
     * 路径部分更新
     */
    void onRouteSectionsUpdated(List<RouteInfo> sections, int former);

    /**
     * 导航准备完毕
     */
    void onNaviPrepared();

    /**
     * 路线清除
     */
    void onNaviCleared();

    /**
     * 路线进度改变
     */
    void onNaviRouteChanged(MatchedPoint nearest, RouteProgress routeProgress);

    /**
     * 显示小车位置
     */
    void onShowCarMarker(Bitmap bitmap, LatLng latLng);

    /**
     * 交通信息更新
     */
    void onTrafficUpdated(String routeId, ArrayList<LatLng> points, ArrayList<Integer> trafficStatus, ArrayList<Integer> trafficDistances);

    /**
     * 开始导航时触发此回调
     */
    void onStartNavi();

    /**
     * 停止导航时触发此回调
     */
    void onStopNavi();

    /**
     * 隐藏路口放大图
     */
    void onIntersectionHidden();

    /**
     * 语音播报开关状态改变
     *
     * @param enable 是否使能
     */
    void onVoiceToggled(boolean enable);

    /**
     * 日夜模式改变
     *
     * @param night 是否为夜间模式
     */
    void onNightModeChanged(boolean night);
}
