/*
 * Mutable data holder for one guidance detail. Its three lists start empty instead of null, so
 * callers can add to them directly, and counter starts at 0. ArrowHint holds one arrow entry with
 * a type, two strings and a GeoPoint.
 */
package com.tencent.map.routeguidance.model;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public class RouteGuidanceDetail {
    public int actionLength;
    public int enterAction;
    public int intersection;
    public int formId;
    public ArrayList<ArrowHint> arrowList = new ArrayList<>();
    public ArrayList<String> stringList = new ArrayList<>();
    public ArrayList<Object> objectList = new ArrayList<>();
    public int counter = 0;

    /**
     * Static nested class, so arrow hints can be created without an enclosing RouteGuidanceDetail.
     */
    public static class ArrowHint {
        public int type;
        public String pattern;
        public String arrow;
        public GeoPoint point;
    }

    public int roadWidth;
    public String accessoryInfo;
    public int minlanes;
    public int maxlanes;
    public String tsection;
    public int prevInterDist;
    public int roadType;
    public int limheight;
    public int limspeed;
}
