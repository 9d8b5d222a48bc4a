/*
 * Mutable IRoute implementation with public fields; the interface getters and setters read and
 * write those same fields, so a direct field write and a setter call are interchangeable.
 * getPoints and getSegments return the live lists themselves, so callers fill them in place rather
 * than replacing them.
 */
package com.tencent.map.route.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class Route implements IRoute {
    public int time = 0;

    /**
     * light, crosswalk, overpass and underpass have no accessors and are reachable only through
     * these public fields.
     */
    public int light = 0;

    public int crosswalk = 0;

    public int overpass = 0;

    public int underpass = 0;

    public int distance;

    /**
     * 热量值
     */
    public int kcal;

    /**
     * 出发点
     */
    public Poi from;

    /**
     * 目的地
     */
    public Poi to;

    /**
     * Starts null, unlike mRecommendMsg, which starts empty; getRouteId returns null until
     * setRouteId is called.
     */
    public String mRouteId;

    public ArrayList<LatLng> points = new ArrayList<>();

    public ArrayList<IRouteSegment> segments = new ArrayList<>();

    public String mRecommendMsg = "";

    @Override
    public int getDistance() {
        return distance;
    }

    @Override
    public ArrayList<LatLng> getPoints() {
        return points;
    }

    @Override
    public String getRecommendMsg() {
        return mRecommendMsg;
    }

    @Override
    public String getRouteId() {
        return mRouteId;
    }

    @Override
    public ArrayList<IRouteSegment> getSegments() {
        return segments;
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public void setRecommendMsg(String recommendMsg) {
        this.mRecommendMsg = recommendMsg;
    }

    @Override
    public void setRouteId(String routeId) {
        this.mRouteId = routeId;
    }

    @Override
    public void setTime(int time) {
        this.time = time;
    }
}
