/*
 * Static converters between the engine's route-guidance structures and the app's map and route
 * types. Map points are integer Mercator coordinates converted through MapUtil2, while bubble
 * points are divided by 1e6. toLatLng, fromLatLng, toAccessoryPoint, toTrafficStatus and
 * toTrafficStatusList return null for null input. toSegHint, toBubble, toLaneInfo and toGpsPoint
 * read their argument directly, so null input throws.
 */
package com.tencent.map.routeguidance.convert;

import com.tencent.map.guidance.LocationInfo;
import com.tencent.map.guidance.RoadSectionInfo;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceAccessoryPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceBubble;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceLaneInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceMapPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceSegHint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceTrafficStatus;
import com.tencent.map.route.data2.RouteEventPoint;
import com.tencent.map.route.data2.RouteHint;
import com.tencent.map.route.data2.RouteMarker;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 所有与RouteGuidance相关的类型在这里转换
 */
public class RouteGuidanceConverter {


    /**
     * Passes the integer x and y to MapUtil2.mercatorToLatLng; a null point gives null.
     */
    public static LatLng toLatLng(RouteGuidanceMapPoint mapPoint) {
        if (mapPoint == null) {
            return null;
        }
        return MapUtil2.mercatorToLatLng(mapPoint.x, mapPoint.y);
    }

    /**
     * The (int) casts truncate toward zero, so a fractional Mercator value such as 12.7 becomes
     * 12. A round trip back through toLatLng can therefore shift slightly.
     */
    public static RouteGuidanceMapPoint toMapPoint(double latitude, double longitude) {
        double[] mercator = MapUtil2.toMercator(latitude, longitude);
        RouteGuidanceMapPoint mapPoint = new RouteGuidanceMapPoint();
        mapPoint.x = (int) mercator[0];
        mapPoint.y = (int) mercator[1];
        return mapPoint;
    }

    /**
     * Null in gives null out. Otherwise it defers to toMapPoint with the same truncation.
     */
    public static RouteGuidanceMapPoint fromLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return toMapPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Copies each field under the same or a matching name. Only mapPoint is transformed, from
     * Mercator to LatLng through toLatLng, so a null mapPoint becomes a null LatLng.
     */
    public static RoadSectionInfo toAccessoryPoint(RouteGuidanceAccessoryPoint point) {
        if (point == null) {
            return null;
        }
        RoadSectionInfo accessoryPoint = new RoadSectionInfo();
        accessoryPoint.type = point.type;
        accessoryPoint.segmentIndex = point.segmentIndex;
        accessoryPoint.roadType = point.roadType;
        accessoryPoint.distance = point.distance;
        accessoryPoint.name = point.name;
        accessoryPoint.mapPoint = toLatLng(point.mapPoint);
        accessoryPoint.subType = point.subType;
        accessoryPoint.speed = point.speed;
        accessoryPoint.nextSapaDist = point.nextSapaDist;
        accessoryPoint.tunnelLen = point.tunnelLen;
        accessoryPoint.eventIndex = point.eventIndex;
        accessoryPoint.userTag = point.userTag;
        accessoryPoint.accessoryIndex = point.accessoryIndex;
        accessoryPoint.uid = point.uid;
        accessoryPoint.fb_sign = point.fb_sign;
        accessoryPoint.isRisk = point.isRisk;

        accessoryPoint.innerCount = point.innerCount;
        accessoryPoint.innerUsage = point.innerUsage;
        accessoryPoint.innerType = point.innerType;
        accessoryPoint.section_id = point.section_id;
        accessoryPoint.section_length = point.section_length;

        accessoryPoint.busActiveTime = point.busActiveTime;
        accessoryPoint.tsection = point.tsection;
        accessoryPoint.accessoryInfo = point.accessoryInfo;
        accessoryPoint.light = point.light;


        return accessoryPoint;
    }


    /**
     * Null and empty lists both return null, not an empty list. A null element becomes a null
     * entry, because toTrafficStatus returns null for it.
     */
    public static ArrayList<RouteGuidanceTrafficStatus> toTrafficStatusList(ArrayList<RouteTrafficEvent> statuses) {
        if (statuses == null || statuses.size() <= 0) {
            return null;
        }
        ArrayList<RouteGuidanceTrafficStatus> routeTrafficEvents = new ArrayList<>();
        for (RouteTrafficEvent item : statuses) {
            routeTrafficEvents.add(toTrafficStatus(item));
        }
        return routeTrafficEvents;
    }

    /**
     * seghint is assigned to segmentIndexes, and seg_desc to segDesc; all other fields are copied
     * under the same names.
     */
    public static RouteHint toSegHint(RouteGuidanceSegHint hint) {
        RouteHint routeHint = new RouteHint();
        routeHint.eventIndex = hint.eventIndex;
        routeHint.segmentIndexes = hint.seghint;
        routeHint.seghintLength = hint.seghintLength;
        routeHint.startX = hint.startX;
        routeHint.startY = hint.startY;
        routeHint.endX = hint.endX;
        routeHint.endY = hint.endY;
        routeHint.coorStart = hint.coorStart;
        routeHint.coorEnd = hint.coorEnd;
        routeHint.segHintType = hint.segHintType;
        routeHint.segDesc = hint.seg_desc;
        return routeHint;
    }

    /**
     * x divided by 1e6 becomes the latitude and y the longitude; for example x = 39900000 gives
     * 39.9. The two size fields feed eventType and shapeType, and _GPSSegmenegIndex feeds eventId.
     */
    public static RouteEventPoint toBubble(RouteGuidanceBubble bubble) {
        RouteEventPoint trafficEvent = new RouteEventPoint();
        trafficEvent.location = new LatLng(bubble._trafficBubblePoint.x / 1e6, bubble._trafficBubblePoint.y / 1e6);
        trafficEvent.eventType = bubble._vecTrafficStatusPointsHebingCommonSize;
        trafficEvent.shapeType = bubble._vecTrafficStatusPointsHebingBubbleSize;
        trafficEvent.eventId = bubble._GPSSegmenegIndex;
        trafficEvent.passtime = bubble._passtime;
        trafficEvent.distance = bubble.distance;
        trafficEvent.coorStart = bubble._coorStart;
        trafficEvent.coorEnd = bubble._coorEnd;
        return trafficEvent;
    }

    /**
     * The start and end points are converted back from LatLng to Mercator through fromLatLng, so
     * null points stay null.
     */
    public static RouteGuidanceTrafficStatus toTrafficStatus(RouteTrafficEvent trafficEvent) {
        if (trafficEvent == null) {
            return null;
        }
        RouteGuidanceTrafficStatus routeTrafficEvent = new RouteGuidanceTrafficStatus();
        routeTrafficEvent.eventId = trafficEvent.eventId;
        routeTrafficEvent.eventType = trafficEvent.eventType;
        routeTrafficEvent.informType = trafficEvent.informType;
        routeTrafficEvent.shapeType = trafficEvent.shapeType;
        routeTrafficEvent.speed = trafficEvent.speed;
        routeTrafficEvent.coorStart = trafficEvent.coorStart;
        routeTrafficEvent.coorEnd = trafficEvent.coorEnd;
        // The start and end points may be null; the result then keeps null, not a zero point.
        routeTrafficEvent.startPoint = fromLatLng(trafficEvent.startPoint);
        routeTrafficEvent.endPoint = fromLatLng(trafficEvent.endPoint);
        routeTrafficEvent.msg = trafficEvent.msg;
        return routeTrafficEvent;
    }

    /**
     * The lane fields are stored in the marker's generic slots: flag in the title, arrow in the
     * subtitle, property in the label and startIndex in the type.
     */
    public static RouteMarker toLaneInfo(RouteGuidanceLaneInfo laneInfo) {
        RouteMarker marker = new RouteMarker();
        marker.setTitle(laneInfo.flag);
        marker.setSubtitle(laneInfo.arrow);
        marker.setLabel(laneInfo.property);
        marker.setLocation(toLatLng(laneInfo.mapPoint));
        marker.setType(laneInfo.startIndex);
        return marker;
    }

    /**
     * Both gpsPoint and its mapPoint must be non-null. The point is converted from Mercator with
     * the same MapUtil2 call as toLatLng.
     */
    public static LocationInfo toGpsPoint(RouteGuidanceGPSPoint gpsPoint) {
        LocationInfo location = new LocationInfo();
        LatLng latLng = MapUtil2.mercatorToLatLng(gpsPoint.mapPoint.x, gpsPoint.mapPoint.y);
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        location.setAccuracy(gpsPoint.locationAccuracy);
        location.setDirection(gpsPoint.heading);
        location.setVelocity(gpsPoint.velocity);
        // The engine's timestamp is in seconds; LocationInfo keeps milliseconds.
        location.setTime(gpsPoint.timestamp * 1000);
        return location;
    }
}
