/*
 * Converts between latitude/longitude and an integer Mercator-metre grid whose zero sits at
 * longitude 0 on the equator, and measures distance and bearing between coordinates. Going to the
 * grid, the lng/lat helpers add the LL2MC and ORIGIN_Y offsets and cast to int, and the toMeter
 * helpers then subtract those offsets again. Going back, the fromMeter helpers add the offsets
 * before xToLng and yToLat remove them. Distances come from a haversine on a 6371 km sphere, and
 * bearings come from Android's Location.distanceBetween.
 */
package com.tencent.map.navutil;

import android.graphics.Point;
import android.location.Location;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The int coordinates are Mercator metres with the origin moved to (LL2MC, ORIGIN_Y), so longitude 0
 * on the equator is (0, 0).
 */
public class CoordinateUtil {
    /**
     * Equals about 20037508.34 / 180, so it turns degrees of longitude into metres along the
     * equator and back.
     */
    static final double MC2LL_X = 111319.49077777778d;
    static final double LL2MC = 20037508.0d;
    static final int ORIGIN_Y = 30240971;

    private static int toMeterX(int x) {
        return x - (int) LL2MC;
    }

    private static int toMeterY(int y) {
        return y - ORIGIN_Y;
    }

    private static double xToLng(int x) {
        return (x - (int) LL2MC) / MC2LL_X;
    }

    // 114.59155902616465 = 360 / PI
    private static double yToLat(int y) {
        // Inverse of latToMeterY: for y equal to ORIGIN_Y the exponent is 0, atan(1) times 360/PI
        // is 90, and the result is latitude 0.
        return Math.atan(Math.exp((y - ORIGIN_Y) / MC2LL_X * (Math.PI / 180d))) * 114.59155902616465 - 90d;
    }

    public static float distanceBetweenPoints(LatLng p1, LatLng p2) {
        return (float) distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }

    /**
     * {@link Location#distanceBetween(double, double, double, double, float[])}；results
     * 数组length大于等于3，则会保存 长度,方位,终点方位
     */
    public static void distanceBetween(double startLatitude, double startLongitude,
            double endLatitude, double endLongitude, float[] results) {
        if (results == null || results.length < 1) {
            throw new IllegalArgumentException("results is null or has length < 1");
        }
        // The platform fills the bearing slots (results[1], and results[2] when the array is long
        // enough). Its distance in results[0] is then replaced by the haversine value, so both
        // distanceBetween methods agree on distance.
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        results[0] = (float) CoordinateUtil.distanceBetween(startLatitude, startLongitude,
            endLatitude, endLongitude);
    }

    /** 以米为单位计算两经纬度之间的距离 */
    public static double distanceBetween(double startLatitude, double startLongitude,
            double endLatitude, double endLongitude) {
        double dLat = deg2rad(endLatitude - startLatitude);
        double dLng = deg2rad(endLongitude - startLongitude);

        double rLat1 = deg2rad(startLatitude);
        double rLat2 = deg2rad(endLatitude);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLng / 2) * Math.sin(dLng / 2)
            * Math.cos(rLat1) * Math.cos(rLat2);
        // c is the central angle in radians; times the 6371 km radius and then 1000 it becomes
        // metres.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = 6371.0 * c;
        return d * 1000;
    }

    private static double deg2rad(double deg) {
        return deg * Math.PI / 180;
    }

    private static int fromMeterX(int x) {
        return x + (int) LL2MC;
    }

    private static int fromMeterY(int y) {
        return y + ORIGIN_Y;
    }

    private static int latToMeterY(double lat) {
        // The equator maps exactly to ORIGIN_Y because ln(tan 45°) = 0. At ±90 the value is infinite,
        // and the int cast clamps it to Integer.MAX_VALUE or MIN_VALUE.
        return (int) (Math.log(Math.tan((lat + 90d) * (Math.PI / 360d)))
                / (Math.PI / 180d) * MC2LL_X + ORIGIN_Y);
    }

    private static int lngToMeterX(double lng) {
        return (int) (lng * MC2LL_X + LL2MC);
    }

    public static GeoPoint toGeoPoint(int x, int y) {
        x = fromMeterX(x);
        y = fromMeterY(y);
        double lat = yToLat(y);
        double lng = xToLng(x);
        // The E6 values are truncated toward zero, so x = 111319 gives longitude 0.9999956 and
        // longitudeE6 999995.
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    public static LatLng toLatLng(int x, int y) {
        x = fromMeterX(x);
        y = fromMeterY(y);
        double lat = yToLat(y);
        double lng = xToLng(x);
        return new LatLng(lat, lng);
    }

    public static Point toPoint(int lngE6, int latE6) {
        double lng = lngE6 / 1E6;
        double lat = latE6 / 1E6;
        // The offset is added before the int cast, so the truncation floors. Longitude -1.0 gives
        // (int) 19926188.51 = 19926188, and toMeterX then yields -111320, while 1.0 yields 111319.
        int x = lngToMeterX(lng);
        int y = latToMeterY(lat);
        x = toMeterX(x);
        y = toMeterY(y);
        return new Point(x, y);
    }

    public static float getDirection(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0;
        }
        float[] results = new float[3];
        distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
        // Index 1 holds the initial bearing in degrees written by Location.distanceBetween; null
        // endpoints give 0.
        return results[1];
    }

}
