/*
 * Aggregates what is known about one planned route. That covers its endpoints, node POIs, shape
 * points, segments, point indexes and traffic segments, plus summary figures such as distance,
 * time, fee and counts of lights, crossings, cameras and highways. Most fields are public and
 * filled directly, and RouteWrapper reads them behind null checks.
 */
package com.tencent.map.route.data2;

import com.tencent.map.route.poi.PoiInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteInfo {
    public PoiInfo from;
    public PoiInfo to;
    public ArrayList<RouteNode> nodes = new ArrayList<RouteNode>();
    public String description = "";

    public String args;
    public int distance;
    public int time = 0;
    public String distanceInfo = "";
    public int light = 0;
    /**
     * 人行横道
     */
    public int crosswalk = 0;
    /**
     * 天桥
     */
    public int overpass = 0;
    /**
     * 地下通道
     */
    public int underpass = 0;
    /**
     * 信号灯数量
     */
    public int trafficLightNumber = 0;
    public int fee = 0;

    public int roadLevel;
    public int trafficLevel;
    public String[] roadNames;

    public ArrayList<LatLng> points = new ArrayList<LatLng>();
    public ArrayList<RouteSegment2> segments = new ArrayList<RouteSegment2>();
    public ArrayList<Integer> pointIndexes = new ArrayList<Integer>();
    /**
     * Unlike the other lists this one starts null, so readers must check it before use.
     */
    public ArrayList<RouteTrafficSegment> trafficSegments;
    /**
     * Starts at -1, outside any valid list index.
     */
    public int selectedIndex = -1;
    public int mode = 0;
    public boolean hasTraffic = false;
    public int version = 101;
    public boolean isRecommended = false;
    public String routeTag = "";
  public String hintText;
  public int cameraCount;
  public int highwayCount;

  public int type;

  private String mRouteId;

  public String getRouteId() {
    return mRouteId;
  }

  public void setRouteId(String mRouteId) {
    this.mRouteId = mRouteId;
  }
}
