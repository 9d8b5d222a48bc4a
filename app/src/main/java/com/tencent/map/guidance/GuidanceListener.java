package com.tencent.map.guidance;

import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.map.route.data2.RouteTrafficSegment;

import java.util.ArrayList;

public interface GuidanceListener {

    /**
     * Gives this listener the GuidanceCallback it is paired with.
     */
    void setGuidanceCallback(GuidanceCallback callback);

    /** 开始导航 */
    void onNavStart();

    /** 收到原始数据 */
    void onRawData(byte[] data);

    /** Sets the engine up; guid is the session id it logs. */
    void init(String guid);

    /** 收到导航信息 */
    void onRouteInfo(String json, ArrayList<RouteTrafficEvent> list);

    /** 收到路线 */
    void onRouteData(byte[] data, ArrayList<String> names, RouteInfo route, int from);

    /** 收到路况点 */
    void onPoints(ArrayList<RouteTrafficSegment> segments);

    /**
     * 位置更新
     * @param info
     */
    void onLocationUpdate(LocationInfo info);

    /**
     * pos固着
     * @param info
     */
    void onLocationFixed(LocationInfo info);

    /** 重算路线 */
    void setRerouting(boolean rerouting);

    /** Night (true) or day mode of the guidance. */
    void setNightMode(boolean night);

    /** 收到路线response */
    void onRouteResponse(RouteInfo route, int from);

    /** 释放 */
    void release();
}
