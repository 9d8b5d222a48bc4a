/*
 * Callbacks through which guidance output reaches its user. They cover lifecycle events (start,
 * begin, pause, finish, arrival), matched positions with their guidance action, and road section,
 * lane, traffic, limit and speed updates. The off-route notice and raw data also arrive here. Each
 * method is a void notification except onCheckRoute.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.TtsMessage;
import com.tencent.map.route.data2.RouteEventPoint;
import com.tencent.map.route.data2.RouteHint;
import com.tencent.map.route.data2.RouteMarker;

import java.util.ArrayList;

/**
 * 导航回调
 */
public interface GuidanceCallback {

    /** 开始导航 */
    void onNavigationStart();

    void onBegin();

    void onFinish();

    void onBlocked();

    /** 暂停导航 */
    void onPause();

    /** 到达目的地 */
    void onArrivedDestination();

    void onProgress(int progress, int total);

    /** 经过途经点 */
    void onPassedWayPoint(int rideIndex);

    /** 转换地图模型 */
    void onMode(int mode);

    /** 隐藏路口放大图 */
    void onHideEnlargedIntersection();

    /** 隐藏引导车道信息 */
    void onHideGuidedLane();

    /** 路况信息 */
    void onTrafficInfo(RouteHint hint);

    /** 定位信息 */
    void onLocation(LocationInfo info);

    /** 地图点信息 */
    void onPointsUpdate(ArrayList<PointInfo> infos);

    void onEvent(int type, ArrayList<String> information, String tts);

    /** 引导信息 */
    void onGuidanceInfo(RoadGuidanceInfo info);

    void onInfo(RouteMarker marker);

    /** 匹配位置点 */
    void onMatched(MatchedPoint location, GuidanceAction action);

    void onPointUpdate(TypedPoint typedPoint);

    void onSectionUpdate(RoadSectionInfo sectionInfo);

    /** 路段信息 */
    void onSection(RoadSectionInfo info);

    /** 车道信息 */
    void onLaneInfo(RouteEventPoint info);

    /** 偏离路线 */
    void onOffRoute();

    void onPointEvent(TypedPoint end);

    /**
     * The only method with a result: its boolean goes back to whoever passes the TtsMessage.
     */
    boolean onCheckRoute(TtsMessage message);

    /** 收到原始数据 */
    void onRawData(byte[] data);

    /** 限速信息更新 */
    void onLimit(int limit);

    /** 速度更新 */
    void onSpeed(float speed);
}
