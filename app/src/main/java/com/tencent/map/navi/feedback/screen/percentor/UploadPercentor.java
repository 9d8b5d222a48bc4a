/*
 * Gathers navigation context for feedback and uploads a file in three stages. Most state is static
 * and shared across instances: ids, start and end points, route options, a rolling track of
 * matched locations and the last three routes, filled by static setters and record methods and
 * reset by clearState. An instance wires TokenFetcher, CosUploader and FeedbackSubmitter to
 * callbacks that point back at it. upload stores the file and requests a token, TokenCallback
 * uploads the file, UploadCallback posts feedback, and EventCallback passes the result to the
 * listener.
 */
package com.tencent.map.navi.feedback.screen.percentor;

import android.content.Context;
import android.util.Log;

import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.callback.NaviCallback;
import com.tencent.map.navi.feedback.model.FeedbackRequest;
import com.tencent.map.navi.feedback.upload.CosUploader;
import com.tencent.map.navi.feedback.upload.FeedbackSubmitter;
import com.tencent.map.navi.feedback.upload.TokenFetcher;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadPercentor {
    public TokenFetcher uploader;
    public static String apiKey;
    public static String orderId;
    public static String userId;
    public static String adCode;
    public static boolean enabled;
    public static NaviPoi from;
    public static NaviPoi to;
    public static String sdkVersion = "v5.1.4";
    public static String routeSearchCondition;
    public static LinkedList<FeedbackRequest.TrackPoint> locationHistory = new LinkedList<>();
    /**
     * Newest route first, at most three entries, filled by recordRoute.
     */
    public static LinkedList<FeedbackRequest.Route2> routeHistory = new LinkedList<>();
    public static RouteInfo route;
    File mFile;
    CosUploader httpUploader;
    FeedbackSubmitter reporter;
    private NaviCallback listener;
    /**
     * This is static, so each new instance replaces the context that getContext returns and that
     * every earlier instance's upload passes on.
     */
    private static Context mContext;

    /**
     * The callbacks receive this instance so they can read mFile, httpUploader and reporter when
     * events arrive. All three helpers exist before any method can trigger them.
     */
    public UploadPercentor(Context context, NaviCallback listener) {
        mContext = context;
        this.listener = listener;
        uploader = new TokenFetcher( new TokenCallback(this));

        httpUploader = new CosUploader( new UploadCallback(this));

        reporter = new FeedbackSubmitter(mContext, new EventCallback(this, listener));


    }

    /**
     * Clears per-trip data only; apiKey, userId, adCode, enabled and sdkVersion are kept.
     */
    public static void clearState() {
        from = null;
        to = null;
        routeSearchCondition = null;
        orderId = null;
        locationHistory.clear();
        routeHistory.clear();
        route = null;
    }


    /**
     * 首点为绝对坐标，其后各点为与前一点的经纬度差值（乘以1E6取整）
     */
    public static String buildPolyline(RouteInfo route) {
        ArrayList<LatLng> points = route.points;
        StringBuilder builder = new StringBuilder();
        // Each difference is the previous point minus the current one, scaled by 1E6 and truncated
        // toward zero by the int cast. For example, (1.0, 2.0) followed by (1.5, 2.25) gives
        // "1.0,2.0,-500000,-250000". A null list or one with fewer than two points yields an empty
        // string.
        if (points != null && points.size() >= 2) {
            LatLng preLatLng = points.get(0);
            builder.append(preLatLng.latitude).append(",").append(preLatLng.longitude);
            for (int i = 1; i < points.size(); i++) {
                LatLng latLng = points.get(i);
                int latDiff = (int) ((preLatLng.latitude - latLng.latitude) * 1E6);
                int lonDiff = (int) ((preLatLng.longitude - latLng.longitude) * 1E6);
                builder.append(",").append(latDiff).append(",").append(lonDiff);
                // Advancing preLatLng makes each pair relative to the point just before it, not to
                // the first point.
                preLatLng = latLng;
            }
        }

        Log.d("polyline", builder.toString());
        return builder.toString();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setAdCode(String adCode) {
        UploadPercentor.adCode = adCode;

    }

    public static void setApiKey(String apiKey) {
        UploadPercentor.apiKey = apiKey;
    }

    public static void setOrderId(String orderId) {
        UploadPercentor.orderId = orderId;
    }

    public static void setUserId(String userId) {
        UploadPercentor.userId = userId;
    }

    public void reportProgress(int type) {
        reporter.sendFeedback(type);

    }



    /**
     * mFile is set first because TokenCallback and UploadCallback read it when the token and
     * upload results come back. A second call made before those arrive replaces the file they see.
     */
    public void upload(File file) {
        mFile = file;
        uploader.requestToken(file, mContext);

    }

    public static void setRouteOptions(CarRouteSearchOptions options) {
        if (options != null) {
            // Each flag becomes 1 or 0, e.g. avoiding highways only gives
            // "cond=0&nohighway=1&notoll=0&traffic=0". Null options keep the previous condition.
            routeSearchCondition = "cond=0&nohighway=" + (options.isAvoidHighwayEnabled() ? 1 : 0) + "&notoll=" + (options.isAvoidTollEnabled() ? 1 : 0) + "&traffic=" + (options.isAvoidCongestionEnabled() ? 1 : 0);
        }
        UploadPercentor.routeSearchCondition = routeSearchCondition;
    }

    public static void setFrom(NaviPoi from) {
        UploadPercentor.from = from;
    }

    public static void setTo(NaviPoi to) {
        UploadPercentor.to = to;
    }

    /**
     * from and to are filled only when both endpoints and both converted coordinates exist, while
     * route_id needs only the two endpoints. GPS points are copied through addGpsLocation, which
     * keeps the last 50.
     */
    private static void recordRoute(RouteInfo route, List<GpsLocation> gpsLocations) {
        FeedbackRequest.Route2 feedbackRoute = new FeedbackRequest.Route2();
        if (route.to != null && route.from != null) {
            LatLng from = MapUtil2.toLatLng(route.from.point);
            LatLng to = MapUtil2.toLatLng(route.to.point);
            if (from != null && to != null) {
                feedbackRoute.from = from.latitude + "," + from.longitude;
                feedbackRoute.to = to.latitude + "," + to.longitude;
            }
            feedbackRoute.route_id = route.getRouteId();
        }
        feedbackRoute.points = new LinkedList<FeedbackRequest.TrackPoint>();
        if (gpsLocations != null) {
            for (GpsLocation location : gpsLocations) {
                addGpsLocation(feedbackRoute.points, location);
            }
        }
        // If buildPolyline throws, the exception is dropped and this route is not added to the
        // history.
        try {
            feedbackRoute.polyline = buildPolyline(route);
            // This keeps at most three routes: once three are held, the oldest at the tail is
            // removed before the new one goes to the head.
            if (routeHistory.size() >= 3) {
                routeHistory.removeLast();
            }
            routeHistory.addFirst(feedbackRoute);

        }
        catch (Exception e) {
        }
    }

    public static void recordLocation(AttachedLocation location) {
        FeedbackRequest.TrackPoint trackPoint = new FeedbackRequest.TrackPoint();
        // Seconds since the epoch.
        trackPoint.timestamp = System.currentTimeMillis() / 1000L;
        trackPoint.bindLat = location.getAttachedLatitude();
        trackPoint.bindLng = location.getAttachedLongitude();
        trackPoint.lat = location.getLatitude();
        trackPoint.lng = location.getLongitude();
        trackPoint.bearing = location.getDirection();
        trackPoint.bindBearing = location.getRoadDirection();
        trackPoint.speed = location.getVelocity();
        trackPoint.pointIdx = location.getAttachedIndex();
        trackPoint.radius = location.getAccuracy();
        // Tags the point with the current route's id, or "-1" when no route has been set.
        if (route != null) {
            trackPoint.route_id = route.getRouteId();
        }
        else {
            trackPoint.route_id = "-1";
        }
        // Once 100 points are held, the oldest is dropped only if the first and last points are
        // more than 160 apart by MapUtil2.distanceBetween. Otherwise the new point is still added,
        // so the list can grow past 100 while the recorded points stay within that distance.
        if (locationHistory.size() >= 100) {
            FeedbackRequest.TrackPoint front = locationHistory.getFirst();
            FeedbackRequest.TrackPoint last = locationHistory.getLast();
            if (MapUtil2.distanceBetween(front.lat, front.lng, last.lat, last.lng) > 160) {
                locationHistory.removeFirst();
            }
        }

        locationHistory.addLast(trackPoint);
    }

    public static void setRoute(RouteInfo route, List<GpsLocation> gpsLocations) {
        if (route == null) {
            return;
        }
        // The static route is set before recordRoute runs, so addGpsLocation tags the GPS points
        // with this route's id. A null route leaves the previous route and the history unchanged.
        UploadPercentor.route = route;
        recordRoute(UploadPercentor.route, gpsLocations);
    }

    private static void addGpsLocation(LinkedList<FeedbackRequest.TrackPoint> trackPoints, GpsLocation location) {
        if (trackPoints == null) {
            return;
        }
        FeedbackRequest.TrackPoint trackPoint = new FeedbackRequest.TrackPoint();
        trackPoint.lat = location.getLatitude();
        trackPoint.lng = location.getLongitude();
        trackPoint.bearing = location.getDirection();
        trackPoint.speed = location.getVelocity();
        if (route != null) {
            trackPoint.route_id = route.getRouteId();
        }
        else {
            trackPoint.route_id = "-1";
        }
        // Caps each route's track at 50 points, dropping the oldest first.
        if (trackPoints.size() >= 50) {
            trackPoints.removeFirst();
        }
        trackPoints.addLast(trackPoint);
    }

}
