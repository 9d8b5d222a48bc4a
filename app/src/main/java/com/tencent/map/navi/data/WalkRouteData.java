/*
 * Holds one planned walking route: id, calories, distance, counts of traffic lights, crosswalks,
 * overpasses and underpasses, time, and lists of points, steps and render lines. The fields are
 * public and the accessors add no checks, so direct access and getters see the same values. The
 * constructor leaves all three lists null until their setters run.
 */
package com.tencent.map.navi.data;

import com.tencent.map.navi.data.line.Line;
import com.tencent.map.navi.data.step.Step;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class WalkRouteData {
    public String routeId; // 路径id
    public int kcal;
    public int mDistance;
    public int light;
    public int crosswalk;
    public int overpass;
    public int underpass;
    public int time;
    /**
     * Null until setRoutePoints is called, so callers iterating it need a null check.
     */
    public ArrayList<LatLng> routePoints;
    public ArrayList<Step> steps;
    public ArrayList<Line> renderLines;

    public WalkRouteData() {
        routeId = "";
        kcal = 0;
        mDistance = 0;
        light = 0;
        crosswalk = 0;
        overpass = 0;
        underpass = 0;
        // Java already defaults ints to 0, so routeId = "" is the only assignment here that
        // changes the starting state.
        time = 0;
    }

    public int getCrosswalk() {
        return crosswalk;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getKcal() {
        return kcal;
    }

    public int getLight() {
        return light;
    }

    public int getOverpass() {
        return overpass;
    }

    public ArrayList<Line> getRenderLines() {
        return renderLines;
    }

    public String getRouteId() {
        return routeId;
    }

    public ArrayList<LatLng> getRoutePoints() {
        return routePoints;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are visible here.
     */
    public ArrayList<Step> getSteps() {
        return steps;
    }

    public int getTime() {
        return time;
    }

    public int getUnderpass() {
        return underpass;
    }

    public void setCrosswalk(int crosswalk) {
        this.crosswalk = crosswalk;
    }

    public void setDistance(int distance) {
        this.mDistance = distance;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setOverpass(int overpass) {
        this.overpass = overpass;
    }

    public void setRenderLines(ArrayList<Line> renderLines) {
        this.renderLines = renderLines;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRoutePoints(ArrayList<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public void setSteps(ArrayList<Step> steps) {
        this.steps = steps;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUnderpass(int underpass) {
        this.underpass = underpass;
    }
}
