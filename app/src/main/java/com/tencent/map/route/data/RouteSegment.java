/*
 * Mutable IRouteSegment implementation that carries turn guidance and indoor-map details (floors,
 * door, building, landmarks) alongside the road name, length and point-index range required by the
 * interface. Every field is public, and each getter or setter reads or writes its field directly
 * with no checks, so field access and accessor calls are interchangeable. The interface methods
 * cover only the index range, road name and road length; everything else is reachable through this
 * class's own members.
 */
package com.tencent.map.route.data;

import java.util.ArrayList;

/**
 * 路段信息
 */
public class RouteSegment implements IRouteSegment {

    /**
     * 路段引导信息
     */
    public String action = "";

    /**
     * 室内地图引导提示信息
     */
    public String textInfo = "";

    /**
     * 室内地图引导类型
     */
    public int actionType;

    /**
     * 路段起始形状点索引
     */
    public int fromIndex;

    /**
     * 路段终止形状点索引
     */
    public int toIndex;

    /**
     * 路段长度
     */
    public int roadLength;

    /**
     * 路名
     */
    public String roadName = "";

    public int linkType;

    /**
     * 室内地图楼层索引信息
     */
    public int startFloor;

    /**
     * Ints default to 0 until set, so a floor of 0 cannot be told apart from an unset one.
     */
    public int endFloor;

    /**
     * Both floor names start null, unlike action, textInfo and roadName, which start empty.
     */
    public String startFloorName;

    public String endFloorName;

    /**
     * Null until setDoor is called; toString then prints door=null instead of throwing.
     */
    public Door door;

    /**
     * Also starts null, while Poi.buildingId starts empty.
     */
    public String buildingId;

    /**
     * Starts null rather than an empty list.
     */
    public ArrayList<LandMarker> landMarkers;

    public String getAction() {
        return action;
    }

    public int getActionType() {
        return actionType;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public Door getDoor() {
        return door;
    }

    public int getEndFloor() {
        return endFloor;
    }

    public String getEndFloorName() {
        return endFloorName;
    }

    @Override
    public int getFromIndex() {
        return fromIndex;
    }

    public ArrayList<LandMarker> getLandMarkers() {
        return landMarkers;
    }

    public int getLinkType() {
        return linkType;
    }

    @Override
    public int getRoadLength() {
        return roadLength;
    }

    @Override
    public String getRoadName() {
        return roadName;
    }

    public int getStartFloor() {
        return startFloor;
    }

    public String getStartFloorName() {
        return startFloorName;
    }

    public String getTextInfo() {
        return textInfo;
    }

    @Override
    public int getToIndex() {
        return toIndex;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setDoor(Door door) {
        this.door = door;
    }

    public void setEndFloor(int endFloor) {
        this.endFloor = endFloor;
    }

    public void setEndFloorName(String endFloorName) {
        this.endFloorName = endFloorName;
    }

    @Override
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here; passing
     * null restores the initial state.
     */
    public void setLandMarkers(ArrayList<LandMarker> landMarkers) {
        this.landMarkers = landMarkers;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    @Override
    public void setRoadLength(int roadLength) {
        this.roadLength = roadLength;
    }

    @Override
    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setStartFloor(int startFloor) {
        this.startFloor = startFloor;
    }

    public void setStartFloorName(String startFloorName) {
        this.startFloorName = startFloorName;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    @Override
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    @Override
    public String toString() {
        // Leaves out landMarkers; null strings print as the text null inside quotes, for example
        // startFloorName='null'.
        return "RouteSegment{" +
                "action='" + action + '\'' +
                ", textInfo='" + textInfo + '\'' +
                ", actionType=" + actionType +
                ", fromIndex=" + fromIndex +
                ", toIndex=" + toIndex +
                ", roadLength=" + roadLength +
                ", roadName='" + roadName + '\'' +
                ", linkType=" + linkType +
                ", startFloor=" + startFloor +
                ", endFloor=" + endFloor +
                ", startFloorName='" + startFloorName + '\'' +
                ", endFloorName='" + endFloorName + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", door=" + door +
                '}';
    }
}
