/*
 * Describes one planned route: its shape as an ordered list of coordinates, segments whose from
 * and to indices point into that list, total time and distance, an id and a recommendation text,
 * plus integer codes for route type and traffic level.
 */
package com.tencent.map.route.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 路径信息
 */
public interface IRoute {
    public static final int ROUTE_TYPE_BUS = 0;
    public static final int ROUTE_TYPE_CAR = 1;
    public static final int ROUTE_TYPE_WALK = 2;
    public static final int ROUTE_TYPE_BIKE = 4;

    /**
     * 拥堵指数的颜色等级
     */
    public static final int TRAFFIC_LIGHT = 0;
    public static final int TRAFFIC_HEAVY = 1;
    public static final int TRAFFIC_BLOCK = 2;
    public static final int TRAFFIC_NONE = 3;
    public static final int TRAFFIC_DARK_RED = 4;

    public ArrayList<LatLng> getPoints();

    /**
     * Each segment's from and to indices refer to positions in the list returned by getPoints.
     */
    public ArrayList<IRouteSegment> getSegments();

    public void setTime(int time);

    public int getTime();

    public void setDistance(int distance);

    public int getDistance();

    public String getRouteId();

    public void setRouteId(String routeId);

    public String getRecommendMsg();

    public void setRecommendMsg(String recommendMsg);
}
