/*
 * The work of the car guidance engine (libtxnavengine) that ShadowNavigationJNI stands in for,
 * plain: no road network, only the route it was given.
 *
 * setNavData keeps the route: the route bytes are a CarRouteRsp (as the route service answered
 * it), the map points a QRouteGuidanceSetMapPointsInParam naming the selected route. Each
 * setGPSPoint matches the fix (QRouteGuidanceSetGPSPointInParam) onto that route's line and
 * answers a QRouteGuidanceSetGPSPointOutParam with one item for the route: the matched point
 * (segmentIndex = the route point before it, -1 when the fix lies more than OFF_ROUTE_M from the
 * line), the next event (the turn at the end of the route segment driven on: its action code from
 * the segment's vIntersections, the route point of the turn, the segment's index as userTag,
 * metres to it and to the end, road and next road names) and a road-type hint (seghint [0]).
 * Each fix also tells the attached road net (nativeInitHmm) where the car is, so that it asks for
 * the data of that place (ShadowRoadNetJNI.locate).
 *
 * Up-calls, made through Events.send while the fix is handled (payload JCE, UTF-8):
 *   1   CallbackPlayTts  a turn prompt, once per turn when it is ANNOUNCE_M or less ahead; a
 *                        refusal (busy) is asked again at the next fix
 *   2   CallbackInt      off route: the fix is more than OFF_ROUTE_M from the line (value: its
 *                        distance in metres); once until a fix matches again; none after arrival
 *   21  RouteGuidanceEventPoint  a pass point reached (userTag: the index of the segment ending
 *                        there, segmentIndex: its route point)
 *   7   (none)           arrived: ARRIVAL_M or less left; once per route
 *   5   CallbackShowMapEnlargement  the enlarged picture of the turn ahead (nextEventPoint.userTag:
 *                        the segment ending there), at each fix ENLARGE_M or less before a turn
 *                        whose segment came with pictures (vBrs); 6 (none) hides it once passed
 *   9   RouteGuidanceLaneInfo  the lanes before a turn, once when LANE_M or less ahead, for a
 *                        segment with lanes (maxlanes): one letter per lane, left to right (arrow:
 *                        l left, z straight, r right, u U-turn, for the turn; flag and property
 *                        '0', no marks and no bus lanes); 10 (none) hides them once passed
 *   11  CallbackCamera   the speed camera of a segment (one at its middle when the segment has a
 *                        speed limit: accessory type 4, subType 3, speed = the limit), once when
 *                        CAMERA_M or less ahead; once passed 19 (CallbackCameraPassby, the fix's
 *                        speed) and 48 (none), which ends its display
 *   888 raw              the records (the GPS input kept since the last hand-over, each as a
 *                        4-byte length and the in-param bytes), at forceReflux
 * The other settings (navi mode, estrella, zero network, traffic, fence points, first point) are
 * not used.
 */
package engine;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCamera;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCameraPassby;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackInt;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPlayTts;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackShowMapEnlargement;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutItem;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceAccessoryPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceEventPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceLaneInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceMapPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceSegHint;
import com.tencent.map.ama.navigation.data.car.routeguidance.VoiceParam;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


final class DriveEngine {
    /** The engine's up-call (NavigationJNI.driveCallback); true when the Java side handled it. */
    interface Events {
        boolean send(int id, byte[] payload);
    }

    static final int EVENT_TTS = 1;
    static final int EVENT_OFF_ROUTE = 2;
    static final int EVENT_ARRIVED = 7;
    static final int EVENT_WAY_POINT = 21;
    static final int EVENT_SHOW_ENLARGEMENT = 5;
    static final int EVENT_HIDE_ENLARGEMENT = 6;
    static final int EVENT_LANES = 9;
    static final int EVENT_HIDE_LANES = 10;
    static final int EVENT_CAMERAS = 11;
    static final int EVENT_CAMERA_PASSED = 19;
    static final int EVENT_CAMERA_DONE = 48;
    static final int EVENT_REFLUX = 888;

    static final double OFF_ROUTE_M = 50;
    static final double ARRIVAL_M = 20;
    static final double ANNOUNCE_M = 300;
    static final double ENLARGE_M = 200;
    static final double LANE_M = 200;
    static final double CAMERA_M = 200;
    /** Accessory type and sub type of a speed camera. */
    static final int CAMERA = 4;
    static final int SPEED_CAMERA = 3;
    /** A pass point counts as passed this close before it. */
    static final double WAY_POINT_M = 5;
    /** A match this close before a route point is taken as at it (coordinates are whole metres). */
    static final double VERTEX_M = 2;

    private static final String ENCODING = "UTF-8";
    /** Mercator units per degree of longitude (the scale of route and map points). */

    /** One route segment as the route service sent it: points start..end, the turn at end. */
    static final class Segment {
        int start;
        int end;
        int action;
        String actionText;
        String roadName;
        int limitSpeed;
        int actionLength;
        /** The route service sent pictures of the turn at end. */
        boolean pictures;
        int lanes;
        /** Metres from the route's start to its camera, or -1. */
        double camera = -1;
    }

    private final Events events;

    /** The road net the app set, or 0. */
    long roadNet;

    // The route.
    private String routeId;
    private double[] xs;
    private double[] ys;
    /** Metres from the start to each route point. */
    private double[] along;
    private final List<Segment> segments = new ArrayList<>();
    /** Route points of the pass points, in order. */
    private int[] wayPoints = new int[0];

    // Progress along it.
    private int matchedIndex;
    private int nextWayPoint;
    private boolean offRoute;
    private boolean arrived;
    private final Set<Integer> announced = new HashSet<>();
    /** The segment whose picture, lanes, camera show (-1: none). */
    private int enlarged = -1;
    private int laned = -1;
    private int camera = -1;
    private final ByteArrayOutputStream records = new ByteArrayOutputStream();

    DriveEngine(Events events) {
        this.events = events;
    }

    /** Keeps the selected route of the answer; returns its length in metres (0: none). */
    int setNavData(byte[] routeBytes, int len, byte[] mapPointBytes, int mapLen) {
        CarRouteRsp rsp = decode(new CarRouteRsp(), routeBytes, len);
        QRouteGuidanceSetMapPointsInParam param =
                decode(new QRouteGuidanceSetMapPointsInParam(), mapPointBytes, mapLen);
        CarRoute route = null;
        if (rsp.vCarRoute != null) {
            for (CarRoute r : rsp.vCarRoute) {
                if (route == null || (r.routeid != null && r.routeid.equals(param.selected_route_id))) {
                    route = r;
                }
            }
        }
        segments.clear();
        announced.clear();
        enlarged = -1;
        laned = -1;
        camera = -1;
        matchedIndex = 0;
        nextWayPoint = 0;
        offRoute = false;
        arrived = false;
        routeId = null;
        if (route == null || !readPoints(route.coors) || route.vSegs == null || route.vSegs.isEmpty()) {
            return 0;
        }
        routeId = route.routeid;
        for (int i = 0; i < route.vSegs.size(); i++) {
            CarRouteSegment s = route.vSegs.get(i);
            Segment segment = new Segment();
            segment.start = Math.min(s.coorStart, xs.length - 1);
            segment.end = i + 1 < route.vSegs.size()
                    ? Math.min(route.vSegs.get(i + 1).coorStart, xs.length - 1) : xs.length - 1;
            segment.action = s.vIntersections == null || s.vIntersections.isEmpty() ? 0 : s.vIntersections.get(0);
            segment.actionText = s.action == null ? "" : s.action;
            segment.roadName = s.roadName == null ? "" : s.roadName;
            segment.limitSpeed = s.limspeed;
            segment.actionLength = s.action_length;
            segment.pictures = s.vBrs != null && !s.vBrs.isEmpty();
            segment.lanes = s.maxlanes;
            if (s.limspeed > 0) {
                segment.camera = (along[segment.start] + along[segment.end]) / 2;
            }
            segments.add(segment);
        }
        List<Integer> passIndexes = new ArrayList<>();
        if (rsp.info != null && rsp.info.pass != null) {
            for (PassPtInfo pass : rsp.info.pass) {
                if (pass != null && pass.coorstart >= 0 && pass.coorstart < xs.length) {
                    passIndexes.add(pass.coorstart);
                }
            }
        }
        wayPoints = passIndexes.stream().mapToInt(Integer::intValue).sorted().toArray();
        return (int) Math.round(along[along.length - 1]);
    }

    /** Matches one fix; returns the out-param bytes, or null without a route. */
    byte[] setGPSPoint(byte[] in, int len) {
        record(in, len);
        QRouteGuidanceSetGPSPointInParam param = decode(new QRouteGuidanceSetGPSPointInParam(), in, len);
        RouteGuidanceGPSPoint fix = param.gps_point;
        if (routeId == null || fix == null || fix.mapPoint == null) {
            return null;
        }
        if (roadNet != 0) {
            LatLng at = MapUtil2.mercatorToLatLng(fix.mapPoint.x, fix.mapPoint.y);
            ShadowRoadNetJNI.locate(roadNet, at.latitude, at.longitude);
        }
        QRouteGuidanceSetGPSPointOutItem item = new QRouteGuidanceSetGPSPointOutItem();
        item.route_id = routeId;
        double[] match = match(fix.mapPoint.x, fix.mapPoint.y);
        int index = (int) match[0];
        if (match[3] > OFF_ROUTE_M) {
            item.matched_point = gpsPoint(fix, -1, fix.mapPoint.x, fix.mapPoint.y, fix.heading);
            item.suggested_matched_point = item.matched_point;
            if (!offRoute && !arrived) {
                offRoute = true;
                CallbackInt value = new CallbackInt();
                value.value = (int) Math.round(match[3]);
                events.send(EVENT_OFF_ROUTE, value.toByteArray(ENCODING));
            }
        } else {
            offRoute = false;
            matchedIndex = index;
            double progress = along[index] + match[4];
            int k = segmentOf(index);
            Segment segment = segments.get(k);
            float heading = (float) heading(index);
            item.matched_point = gpsPoint(fix, index, (int) Math.round(match[1]), (int) Math.round(match[2]),
                    heading);
            item.suggested_matched_point = item.matched_point;
            item.next_event_point = event(k, progress);
            item.matched_seg_hint = hint(k);
            passWayPoints(progress);
            announce(k, item.next_event_point.distance);
            junction(k, item.next_event_point);
            camera(k, progress, fix);
            if (!arrived && along[along.length - 1] - progress <= ARRIVAL_M) {
                arrived = true;
                events.send(EVENT_ARRIVED, null);
            }
        }
        QRouteGuidanceSetGPSPointOutParam out = new QRouteGuidanceSetGPSPointOutParam();
        out.vec_set_gps_point_out_item = new ArrayList<>(Arrays.asList(item));
        return out.toByteArray(ENCODING);
    }

    /** Hands the records over (888) and starts new ones. */
    void forceReflux() {
        if (records.size() > 0) {
            byte[] data = records.toByteArray();
            records.reset();
            events.send(EVENT_REFLUX, data);
        }
    }

    private void record(byte[] in, int len) {
        records.write(ByteBuffer.allocate(4).putInt(len).array(), 0, 4);
        records.write(in, 0, len);
    }

    private void passWayPoints(double progress) {
        while (nextWayPoint < wayPoints.length
                && progress + WAY_POINT_M >= along[wayPoints[nextWayPoint]]) {
            int point = wayPoints[nextWayPoint++];
            RouteGuidanceEventPoint passed = new RouteGuidanceEventPoint();
            passed.type = 1;
            passed.segmentIndex = point;
            passed.userTag = segmentOf(Math.max(0, point - 1));
            events.send(EVENT_WAY_POINT, passed.toByteArray(ENCODING));
        }
    }

    private void announce(int k, int distance) {
        if (arrived || announced.contains(k) || distance > ANNOUNCE_M) {
            return;
        }
        Segment segment = segments.get(k);
        CallbackPlayTts tts = new CallbackPlayTts();
        tts.text = "前方" + distance + "米" + (k + 1 < segments.size()
                ? segment.actionText + "进入" + segments.get(k + 1).roadName : "到达目的地");
        tts.voice_param = new VoiceParam();
        tts.voice_param.priority = 1;
        if (events.send(EVENT_TTS, tts.toByteArray(ENCODING))) {
            announced.add(k);
        }
    }

    /** The picture and the lanes of the turn ahead; hides those of turns passed. */
    private void junction(int k, RouteGuidanceEventPoint next) {
        if (enlarged >= 0 && enlarged < k) {
            enlarged = -1;
            events.send(EVENT_HIDE_ENLARGEMENT, null);
        }
        if (laned >= 0 && laned < k) {
            laned = -1;
            events.send(EVENT_HIDE_LANES, null);
        }
        Segment segment = segments.get(k);
        if (arrived || k + 1 >= segments.size()) {
            return;
        }
        if (segment.pictures && next.distance <= ENLARGE_M) {
            enlarged = k;
            CallbackShowMapEnlargement show = new CallbackShowMapEnlargement();
            show.nextEventPoint = next;
            events.send(EVENT_SHOW_ENLARGEMENT, show.toByteArray(ENCODING));
        }
        if (segment.lanes > 0 && laned != k && next.distance <= LANE_M) {
            laned = k;
            RouteGuidanceLaneInfo lanes = new RouteGuidanceLaneInfo();
            lanes.arrow = lanes(segment.action, segment.lanes);
            lanes.flag = lanes.arrow.replaceAll(".", "0");
            lanes.property = lanes.flag;
            lanes.mapPoint = mapPoint(xs[segment.end], ys[segment.end]);
            lanes.startIndex = segment.end;
            events.send(EVENT_LANES, lanes.toByteArray(ENCODING));
        }
    }

    /** One letter per lane, left to right, for the action taken at the end of the road. */
    private static String lanes(int action, int count) {
        StringBuilder lanes = new StringBuilder();
        for (int i = 0; i < count; i++) {
            lanes.append('z');
        }
        if (action >= 2 && action <= 4) {
            lanes.setCharAt(0, 'l');
        } else if (action == 5) {
            lanes.setCharAt(0, 'u');
        } else if (action >= 6 && action <= 8) {
            lanes.setCharAt(count - 1, 'r');
        }
        return lanes.toString();
    }

    /** Tells of the camera of segment k ahead, and that it was passed. */
    private void camera(int k, double progress, RouteGuidanceGPSPoint fix) {
        if (camera >= 0 && progress >= segments.get(camera).camera) {
            CallbackCameraPassby passed = new CallbackCameraPassby();
            passed.camera = cameraPoint(camera);
            passed.gps_speed = fix.velocity;
            camera = -1;
            events.send(EVENT_CAMERA_PASSED, passed.toByteArray(ENCODING));
            events.send(EVENT_CAMERA_DONE, null);
        }
        double at = segments.get(k).camera;
        if (camera != k && at > progress && at - progress <= CAMERA_M) {
            camera = k;
            CallbackCamera cameras = new CallbackCamera();
            cameras.vec_accessory_point = new ArrayList<>(Arrays.asList(cameraPoint(k)));
            cameras.vec_accessory_point.get(0).distance = (int) Math.round(at - progress);
            events.send(EVENT_CAMERAS, cameras.toByteArray(ENCODING));
        }
    }

    private RouteGuidanceAccessoryPoint cameraPoint(int k) {
        Segment segment = segments.get(k);
        RouteGuidanceAccessoryPoint point = new RouteGuidanceAccessoryPoint();
        point.type = CAMERA;
        point.subType = SPEED_CAMERA;
        point.speed = segment.limitSpeed;
        point.segmentIndex = segment.start;
        point.eventIndex = k;
        int i = segment.start;
        while (i + 1 < segment.end && along[i + 1] < segment.camera) {
            i++;
        }
        double t = along[i + 1] == along[i] ? 0 : (segment.camera - along[i]) / (along[i + 1] - along[i]);
        point.mapPoint = mapPoint(xs[i] + t * (xs[i + 1] - xs[i]), ys[i] + t * (ys[i + 1] - ys[i]));
        return point;
    }

    private static RouteGuidanceMapPoint mapPoint(double x, double y) {
        RouteGuidanceMapPoint point = new RouteGuidanceMapPoint();
        point.x = (int) Math.round(x);
        point.y = (int) Math.round(y);
        return point;
    }

    private RouteGuidanceEventPoint event(int k, double progress) {
        Segment segment = segments.get(k);
        RouteGuidanceEventPoint event = new RouteGuidanceEventPoint();
        event.type = 1;
        event.intersection = segment.action;
        event.segmentIndex = segment.end;
        event.userTag = k;
        event.distance = (int) Math.round(Math.max(0, along[segment.end] - progress));
        event.totalDistanceLeft = (int) Math.round(Math.max(0, along[along.length - 1] - progress));
        event.actionLength = segment.actionLength;
        event.limSpeed = segment.limitSpeed;
        event.distance_of_ab = (int) Math.round(along[segment.end] - along[segment.start]);
        event.roadName = segment.roadName;
        event.nextRoadName = k + 1 < segments.size() ? segments.get(k + 1).roadName : "";
        return event;
    }

    private RouteGuidanceSegHint hint(int k) {
        Segment segment = segments.get(k);
        RouteGuidanceSegHint hint = new RouteGuidanceSegHint();
        hint.eventIndex = k;
        hint.seghint = new ArrayList<>(Arrays.asList(0));
        hint.seghintLength = (int) Math.round(along[segment.end] - along[segment.start]);
        hint.startX = (int) Math.round(xs[segment.start]);
        hint.startY = (int) Math.round(ys[segment.start]);
        hint.endX = (int) Math.round(xs[segment.end]);
        hint.endY = (int) Math.round(ys[segment.end]);
        hint.coorStart = segment.start;
        hint.coorEnd = segment.end;
        hint.seg_desc = segment.roadName;
        return hint;
    }

    private static RouteGuidanceGPSPoint gpsPoint(RouteGuidanceGPSPoint fix, int index, int x, int y, float heading) {
        RouteGuidanceGPSPoint point = new RouteGuidanceGPSPoint();
        point.segmentIndex = index;
        point.mapPoint = new RouteGuidanceMapPoint();
        point.mapPoint.x = x;
        point.mapPoint.y = y;
        point.locationAccuracy = fix.locationAccuracy;
        point.heading = heading;
        point.velocity = fix.velocity;
        point.timestamp = fix.timestamp;
        point.source = fix.source;
        return point;
    }

    /** The segment the route point belongs to (the last one starting at or before it). */
    private int segmentOf(int index) {
        int k = 0;
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).start <= index) {
                k = i;
            }
        }
        return k;
    }

    /**
     * The nearest point of the line to (x, y): {route point before it, x, y, metres off the line,
     * metres past that route point}. Looks ahead of the last match first, then along the whole
     * line when nothing ahead is near.
     */
    private double[] match(double x, double y) {
        double[] best = nearest(x, y, Math.max(0, matchedIndex - 1));
        if (best[3] > OFF_ROUTE_M && matchedIndex > 1) {
            double[] any = nearest(x, y, 0);
            if (any[3] < best[3]) {
                best = any;
            }
        }
        return best;
    }

    private double[] nearest(double x, double y, int from) {
        double[] best = null;
        for (int i = from; i + 1 < xs.length; i++) {
            double dx = xs[i + 1] - xs[i];
            double dy = ys[i + 1] - ys[i];
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : ((x - xs[i]) * dx + (y - ys[i]) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            double px = xs[i] + t * dx;
            double py = ys[i] + t * dy;
            double off = Math.hypot(x - px, y - py) * scale(py);
            if (best == null || off < best[3]) {
                double past = t * (along[i + 1] - along[i]);
                // The end of a line piece (within VERTEX_M) is the start of the next one.
                best = along[i + 1] - along[i] - past < VERTEX_M && i + 2 < xs.length
                        ? new double[]{i + 1, px, py, off, 0} : new double[]{i, px, py, off, past};
            }
        }
        return best;
    }

    /** Degrees clockwise from north of the line after route point index. */
    private double heading(int index) {
        int next = Math.min(index + 1, xs.length - 1);
        double degrees = Math.toDegrees(Math.atan2(xs[next] - xs[index], ys[next] - ys[index]));
        return (degrees + 360) % 360;
    }

    /** Reads the coordinates as RouteRspParser does: the first point whole, then differences times 100. */
    private boolean readPoints(String coors) {
        if (coors == null || coors.isEmpty()) {
            return false;
        }
        String[] values = coors.split(",");
        int n = values.length / 2;
        if (n < 2) {
            return false;
        }
        xs = new double[n];
        ys = new double[n];
        along = new double[n];
        for (int i = 0; i < n; i++) {
            double x = Double.parseDouble(values[2 * i]);
            double y = Double.parseDouble(values[2 * i + 1]);
            xs[i] = i == 0 ? x : xs[i - 1] + x / 100.0;
            ys[i] = i == 0 ? y : ys[i - 1] + y / 100.0;
            if (i > 0) {
                along[i] = along[i - 1] + metres(xs[i - 1], ys[i - 1], xs[i], ys[i]);
            }
        }
        return true;
    }

    /** Ground metres per Mercator unit at Mercator y. */
    private static double scale(double y) {
        return Math.cos(Math.toRadians(MapUtil2.mercatorToLatLng(0, y).latitude));
    }

    private static double metres(double x1, double y1, double x2, double y2) {
        LatLng a = MapUtil2.mercatorToLatLng(x1, y1);
        LatLng b = MapUtil2.mercatorToLatLng(x2, y2);
        return CoordinateUtil.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    private static <T extends JceStruct> T decode(T struct, byte[] data, int len) {
        JceInputStream in = new JceInputStream(Arrays.copyOf(data, Math.max(0, Math.min(len, data.length))));
        in.setServerEncoding(ENCODING);
        struct.readFrom(in);
        return struct;
    }
}
