/*
 * Stands in for the walking guidance engine (libtxwalkengine) behind
 * com.tencent.map.engine.walk.WalkEngineJNI: a Robolectric shadow of its native methods, doing the
 * plain work app.navi.guide.GuidanceEngine reads. nativeSetNavData keeps the Route and returns its
 * length in metres. nativeSetGPSPoint matches the fix onto the route line (the nearest point of the
 * part not yet walked, lifts aside; floors named by the fix and the segment must agree) and fills the out
 * objects: the matched point (indices, position, road bearing, building and floor of the segment),
 * the next action (the next segment's action, or 1000 at the end, with the distance to it, the
 * distance left, the road names and a landmark within 30 m) and the action after it. It calls
 * WalkEngineJNI.callback as the library does: 2 once when a fix is farther than 30 m from the line
 * (off route, the out indices stay -1), 1 once when less than 10 m are left (arrived), and 3 with
 * a tip text (platform charset) on entering a segment (not a lift) and again 20 m before its action.
 */
package engine;

import com.tencent.map.engine.data.GuidanceEventPoint;
import com.tencent.map.engine.data.GuidanceGPSPoint;
import com.tencent.map.engine.walk.WalkEngineJNI;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.route.data.IRouteSegment;
import com.tencent.map.route.data.LandMarker;
import com.tencent.map.route.data.Route;
import com.tencent.map.route.data.RouteSegment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import navi.walk.route.RouteConverter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.WalkMap;


@Implements(WalkEngineJNI.class)
public class ShadowWalkEngineJNI {
    private static final int ARRIVED = 1;
    private static final int OFF_ROUTE = 2;
    private static final int TIP = 3;
    private static final int ACTION_ARRIVED = 1000;

    private static final double OFF_ROUTE_METRES = 30;
    private static final double ARRIVAL_METRES = 10;
    private static final double APPROACH_METRES = 20;
    private static final double LANDMARK_METRES = 30;

    private static long lastHandle;

    @RealObject
    private WalkEngineJNI real;

    private final Map<Long, Session> sessions = new HashMap<>();

    /** One engine: the route and how far along it the walk is. */
    private static final class Session {
        List<LatLng> points = new ArrayList<>();
        List<RouteSegment> segments = new ArrayList<>();
        /** distance along the route to each point */
        double[] along = new double[0];
        int lastPoint;
        int tippedSegment = -1;
        boolean approachTipped;
        boolean offRoute;
        boolean arrived;
    }

    /** No library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long nativeInitEngine(String config) {
        long handle;
        synchronized (ShadowWalkEngineJNI.class) {
            handle = ++lastHandle;
        }
        sessions.put(handle, new Session());
        return handle;
    }

    @Implementation
    protected void nativeDestroyEngine(long handle) {
        sessions.remove(handle);
    }

    @Implementation
    protected int nativeSetNavData(long handle, Route route) {
        if (!sessions.containsKey(handle)) {
            return 0;
        }
        Session s = new Session();
        s.points.addAll(route.points);
        for (IRouteSegment segment : route.segments) {
            s.segments.add((RouteSegment) segment);
        }
        s.along = new double[s.points.size()];
        for (int i = 1; i < s.points.size(); i++) {
            s.along[i] = s.along[i - 1] + distance(s.points.get(i - 1), s.points.get(i));
        }
        sessions.put(handle, s);
        return s.points.isEmpty() ? 0 : (int) Math.round(s.along[s.points.size() - 1]);
    }

    @Implementation
    protected void nativeSetGPSPoint(long handle, GuidanceGPSPoint gps, GuidanceGPSPoint matched,
                                     GuidanceEventPoint event, GuidanceEventPoint nextEvent) {
        Session s = sessions.get(handle);
        if (s == null || s.points.size() < 2 || s.segments.isEmpty() || s.arrived) {
            return;
        }
        LatLng fix = new LatLng(gps.getLatitude(), gps.getLongitude());
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        double bestT = 0;
        for (int i = s.lastPoint; i + 1 < s.points.size(); i++) {
            double[] ab = plane(s.points.get(i), s.points.get(i + 1));
            double[] ap = plane(s.points.get(i), fix);
            double length2 = ab[0] * ab[0] + ab[1] * ab[1];
            if (length2 == 0) {
                // a lift: nobody walks it
                continue;
            }
            double t = Math.max(0, Math.min(1, (ap[0] * ab[0] + ap[1] * ab[1]) / length2));
            double d = Math.hypot(ap[0] - t * ab[0], ap[1] - t * ab[1]);
            RouteSegment segment = s.segments.get(segmentOf(s, i));
            if (!gps.getFloorName().isEmpty() && !segment.getBuildingId().isEmpty()
                    && !gps.getFloorName().equals(segment.getStartFloorName())
                    && !gps.getFloorName().equals(segment.getEndFloorName())) {
                d += OFF_ROUTE_METRES;
            }
            if (d < bestDistance) {
                best = i;
                bestDistance = d;
                bestT = t;
            }
        }
        LatLng a = s.points.get(best);
        LatLng b = s.points.get(best + 1);
        int segmentIndex = segmentOf(s, best);
        RouteSegment segment = s.segments.get(segmentIndex);
        LatLng on = new LatLng(a.latitude + bestT * (b.latitude - a.latitude),
                a.longitude + bestT * (b.longitude - a.longitude));
        matched.setLatitude(on.latitude);
        matched.setLongitude(on.longitude);
        matched.setHeading((float) bearing(a, b));
        matched.setVelocity(gps.getVelocity());
        matched.setTimestamp(gps.getTimestamp());
        matched.setAccuracy(gps.getAccuracy());
        matched.setSource(gps.getSource());
        matched.setBuildingId(segment.getBuildingId());
        matched.setFloorName(bestT < 0.5 ? segment.getStartFloorName() : segment.getEndFloorName());
        event.setPointIndex(-1);
        event.setSegmentIndex(-1);
        if (bestDistance > OFF_ROUTE_METRES) {
            matched.matchedType = 1;
            if (!s.offRoute) {
                s.offRoute = true;
                callback(OFF_ROUTE, new byte[0]);
            }
            return;
        }
        s.offRoute = false;
        s.lastPoint = best;
        matched.matchedType = 0;
        matched.setPrePointIndex(best);
        matched.setSegmentIndex(segmentIndex);

        double walked = s.along[best] + bestT * (s.along[best + 1] - s.along[best]);
        double left = s.along[s.points.size() - 1] - walked;
        int last = s.segments.size() - 1;
        int action;
        int subAction = 0;
        int eventPoint;
        String nextName = "";
        if (segmentIndex < last) {
            RouteSegment next = s.segments.get(segmentIndex + 1);
            action = next.getActionType();
            eventPoint = next.getFromIndex();
            if (next.getLinkType() == 21 || next.getLinkType() == 22) {
                nextName = next.getDoor() != null ? next.getDoor().getBuildingName() : "";
            } else if (action >= 9 && action <= 13) {
                subAction = next.getEndFloor() > next.getStartFloor() ? 1 : 2;
                nextName = next.getEndFloorName();
            } else {
                nextName = next.getRoadName();
            }
            nextEvent.setActionType(segmentIndex + 1 < last ? s.segments.get(segmentIndex + 2).getActionType() : ACTION_ARRIVED);
            nextEvent.setPointIndex(segmentIndex + 1 < last ? s.segments.get(segmentIndex + 2).getFromIndex() : s.points.size() - 1);
            nextEvent.setSegmentIndex(segmentIndex + 1);
        } else {
            action = ACTION_ARRIVED;
            eventPoint = s.points.size() - 1;
        }
        int toAction = (int) Math.round(s.along[eventPoint] - walked);
        event.setPointIndex(eventPoint);
        event.setSegmentIndex(segmentIndex);
        event.setActionType(action);
        event.setActionSubType(subAction);
        event.setDistance(toAction);
        event.setTotalLeftDistance((int) Math.round(left));
        event.setRoadName(segment.getRoadName());
        event.setRoadLength(segment.getRoadLength());
        event.setNextRoadName(nextName);
        event.setKeyPointName(landmarkNear(segment, on));

        if (left < ARRIVAL_METRES) {
            s.arrived = true;
            callback(ARRIVED, new byte[0]);
            return;
        }
        String actionText = actionText(action, subAction, nextName);
        boolean riding = segment.getLinkType() > 0 && segment.getLinkType() < 21;
        if (segmentIndex != s.tippedSegment) {
            s.tippedSegment = segmentIndex;
            s.approachTipped = toAction <= APPROACH_METRES;
            if (!riding) {
                String road = segment.getRoadName().isEmpty() ? "" : "沿" + segment.getRoadName();
                tip(road + "直行" + toAction + "米[p0]" + actionText);
            }
        } else if (!s.approachTipped && toAction <= APPROACH_METRES) {
            s.approachTipped = true;
            tip("前方" + toAction + "米" + actionText);
        }
    }

    private void tip(String text) {
        byte[] data = text.getBytes(Charset.defaultCharset());
        callback(TIP, data);
    }

    private void callback(int type, byte[] data) {
        ReflectionHelpers.callInstanceMethod(real, "callback", ClassParameter.from(int.class, type),
                ClassParameter.from(byte[].class, data), ClassParameter.from(int.class, data.length));
    }

    private static String actionText(int action, int subAction, String nextName) {
        if (action == ACTION_ARRIVED) {
            return "到达目的地";
        } else if (action == 16) {
            return "进入" + nextName;
        } else if (action == 17) {
            return "离开" + nextName;
        }
        return RouteConverter.getActionText(action, subAction, nextName);
    }

    /** The segment holding the line from point i to point i + 1. */
    private static int segmentOf(Session s, int point) {
        for (int i = 0; i < s.segments.size(); i++) {
            if (point >= s.segments.get(i).getFromIndex() && point < s.segments.get(i).getToIndex()) {
                return i;
            }
        }
        return s.segments.size() - 1;
    }

    private static String landmarkNear(RouteSegment segment, LatLng point) {
        String name = "";
        double nearest = LANDMARK_METRES;
        if (segment.getLandMarkers() != null) {
            for (LandMarker marker : segment.getLandMarkers()) {
                double d = distance(point, new LatLng(marker.latitude, marker.longitude));
                if (d <= nearest) {
                    nearest = d;
                    name = marker.name;
                }
            }
        }
        return name;
    }

    private static double distance(LatLng a, LatLng b) {
        return CoordinateUtil.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    private static double bearing(LatLng a, LatLng b) {
        double[] v = plane(a, b);
        return v[0] == 0 && v[1] == 0 ? 0 : (Math.toDegrees(Math.atan2(v[0], v[1])) + 360) % 360;
    }

    /** Metres east and north of origin. */
    private static double[] plane(LatLng origin, LatLng p) {
        return WalkMap.plane(new double[]{origin.latitude, origin.longitude}, p.latitude, p.longitude);
    }
}
