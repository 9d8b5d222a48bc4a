/*
 * Plain holder for one planned route: id, toll fee, time, distance, closure and limit info, route
 * points, recommendation message, traffic index list, traffic-light count and data status. The
 * constructor only gives routeId and the traffic list non-null defaults, so route points, distance
 * info and recommendation message start null. Setters store whatever they receive, null included.
 */
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteData {
    private String routeId; // 路径id
    private int fee;    // 过路费

    private int mTime;   // 时间
    private int mDistance;   // 距离
    private String mDistanceInfo; // 距离信息
    private int mCloseInfo; // 封路信息
    private int mLimitInfo; // 限行信息
    private List<LatLng> mRoutePoints; // 路径点数组
    private String mRecommendMsg; // 推荐信息

    private ArrayList<Integer> mTrafficIndexList; // 路况索引列表
    private int trafficLightNumber; // 路线上红绿灯数量

    /**
     * Defaults to 0. RecalculateRouteListener.onClientError sets it to 1 on an otherwise empty
     * placeholder route.
     */
    private int mDataStatus; // 路线规划的数据状态

    public RouteData() {
        routeId = "";
        // Gives a new object an empty traffic list, though setTrafficIndexList(null) can still
        // make it null.
        mTrafficIndexList = new ArrayList<>();
    }

    public int getCloseInfo() {
        return mCloseInfo;
    }

    public int getDataStatus() {
        return mDataStatus;
    }

    public int getDistance() {
        return mDistance;
    }

    public String getDistanceInfo() {
        return mDistanceInfo;
    }

    public int getFee() {
        return fee;
    }

    public int getLimitInfo() {
        return mLimitInfo;
    }

    public String getRecommendMsg() {
        return mRecommendMsg;
    }

    public String getRouteId() {
        return routeId;
    }

    /**
     * Null until setRoutePoints is called.
     */
    public List<LatLng> getRoutePoints() {
        return mRoutePoints;
    }

    public int getTime() {
        return mTime;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<Integer> getTrafficIndexList() {
        return mTrafficIndexList;
    }

    public int getTrafficLightNumber() {
        return trafficLightNumber;
    }

    public void setCloseInfo(int closeInfo) {
        this.mCloseInfo = closeInfo;
    }

    public void setDataStatus(int dataStatus) {
        this.mDataStatus = dataStatus;
    }

    public void setDistance(int distance) {
        this.mDistance = distance;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.mDistanceInfo = distanceInfo;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setLimitInfo(int limitInfo) {
        this.mLimitInfo = limitInfo;
    }

    public void setRecommendMsg(String recommendMsg) {
        this.mRecommendMsg = recommendMsg;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRoutePoints(List<LatLng> points) {
        this.mRoutePoints = points;
    }

    public void setTime(int time) {
        this.mTime = time;
    }

    public void setTrafficIndexList(ArrayList<Integer> trafficIndexList) {
        this.mTrafficIndexList = trafficIndexList;
    }

    public void setTrafficLightNumber(int trafficLightNumber) {
        this.trafficLightNumber = trafficLightNumber;
    }
}
