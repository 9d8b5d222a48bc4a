package com.tencent.map.navi.data;

import android.graphics.Bitmap;

/**
 * 导航面板显示信息: turn icon, distances, remaining time, road names and speeds. The car manager
 * keeps one instance and refreshes it on every guidance change; the walk data extends it.
 */
public class NavigationData {

    private Bitmap turnIcon;
    /**
     * 到下一转向点的距离(米)
     */
    private int distanceToNextRoad;
    /**
     * 剩余距离(米)和剩余时间
     */
    private int leftDistance;
    private int leftTime;
    private String currentRoadName;
    private String nextRoadName;
    /**
     * 当前车速和限速(km/h)
     */
    private int currentSpeed;
    private int limitSpeed;

    public Bitmap getTurnIcon() {
        return turnIcon;
    }

    public void setTurnIcon(Bitmap turnIcon) {
        this.turnIcon = turnIcon;
    }

    public int getDistanceToNextRoad() {
        return distanceToNextRoad;
    }

    public void setDistanceToNextRoad(int distanceToNextRoad) {
        this.distanceToNextRoad = distanceToNextRoad;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public void setCurrentRoadName(String currentRoadName) {
        this.currentRoadName = currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(int currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }
}
