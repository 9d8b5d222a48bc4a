/*
 * Fluent builder for a driving route request: each setter stores one value and returns the same
 * instance, so calls can be chained from create(), and getters read the values back. It extends
 * the base request with vehicle type, via count, congestion level, existing route nodes, earlier
 * locations, heading angle, current index, start road type and three avoidance flags. Lists are
 * kept by reference, so later changes to a passed list show through the getters.
 */
package com.tencent.map.search.route;

import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.route.data2.RouteNode;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.search.SearchRequest;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteRequest extends SearchRequest {

    private int vehicleType;
    private int viaCount;
    private int congestionLevel;
    private ArrayList<RouteNode> routes;
    /**
     * Request mode defaults to 1 until setMode is called.
     */
    private int mode = 1;
    private List<GpsLocation> preLocations;
    /**
     * getAngle returns -1.0 until setAngle is called.
     */
    private float mAngle = -1.0F;
    private int currentIndex;
    private int startRoadType;
    private boolean mAvoidCongestionEnabled;
    private boolean mAvoidHighwayEnabled;
    private boolean mAvoidTollEnabled;

    /**
     * Turns every avoidance flag off, matching the field defaults; other fields keep their Java
     * defaults (0 or null) except mode and angle.
     */
    public static DrivingRouteRequest create() {
        DrivingRouteRequest request = new DrivingRouteRequest();
        request.mAvoidTollEnabled = false;//默认不选中不走收费
        request.mAvoidHighwayEnabled = false;
        request.mAvoidCongestionEnabled = false;
        return request;
    }

    /**
     * Writes the inherited SearchRequest field, so base-class readers see the same value.
     */
    public DrivingRouteRequest setStartLocation(GpsLocation gpsLoc) {
        startLocation = gpsLoc;
        return this;
    }

    public DrivingRouteRequest setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public DrivingRouteRequest setCongestionLevel(int congestionLevel) {
        this.congestionLevel = congestionLevel;
        return this;
    }

    /**
     * Values are stored as given with no range checks, here and in the other setters.
     */
    public DrivingRouteRequest setViaCount(int viaCount) {
        this.viaCount = viaCount;
        return this;
    }

    public DrivingRouteRequest setVehicleType(int type) {
        vehicleType = type;
        return this;
    }

    public DrivingRouteRequest setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public DrivingRouteRequest setStartAddress(String addr) {
        startAddress = addr;
        return this;
    }

    public DrivingRouteRequest setEndAddress(String addr) {
        endAddress = addr;
        return this;
    }

    //是否避开拥堵，默认为false 不避让
    public DrivingRouteRequest avoidCongestion(boolean avoidCongestion) {
        mAvoidCongestionEnabled = avoidCongestion;
        return this;
    }

    public DrivingRouteRequest avoidHighway(boolean avoidHighway) {
        mAvoidHighwayEnabled = avoidHighway;
        return this;
    }

    //是否默认不行收费路线，默认为FALSE,允许走收费道路
    public DrivingRouteRequest avoidToll(boolean avoidToll) {
        mAvoidTollEnabled = avoidToll;
        return this;
    }

    //获取路线起点
    public GpsLocation getStartLocation() {
        return startLocation;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public PoiInfo getRoadInfo() {
        return roadInfo;
    }

    public int getCongestionLevel() {
        return congestionLevel;
    }

    public int getViaCount() {
        return viaCount;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Null until setRoutes is called.
     */
    public ArrayList<RouteNode> getRoutes() {
        return routes;
    }

    public DrivingRouteRequest setRoutes(ArrayList<RouteNode> routes) {
        this.routes = routes;
        return this;
    }

    public float getAngle() {
        return mAngle;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Null unless preLocations was called.
     */
    public List<GpsLocation> getPreLocations() {
        return preLocations;
    }

    public int getStartRoadType() {
        return startRoadType;
    }

    public DrivingRouteRequest setAngle(float angle) {
        mAngle = angle;
        return this;
    }

    public boolean isAvoidCongestionEnabled() {
        return mAvoidCongestionEnabled;
    }

    public boolean isAvoidHighwayEnabled() {
        return mAvoidHighwayEnabled;
    }

    public boolean isAvoidTollEnabled() {
        return mAvoidTollEnabled;
    }

    /**
     * Named without the set prefix, unlike most setters; it stores the caller's list itself.
     */
    public DrivingRouteRequest preLocations(List<GpsLocation> preLocations) {
        this.preLocations = preLocations;
        return this;
    }

    public DrivingRouteRequest startRoadType(int startRoadType) {
        this.startRoadType = startRoadType;
        return this;
    }

    /**
     * Also writes an inherited field, read back by getRoadInfo.
     */
    public DrivingRouteRequest setRoadInfo(PoiInfo roadInfo) {
        this.roadInfo = roadInfo;
        return this;
    }
}
