/*
 * Stands in for the car route service (route-gateway.example, POST /nav/route; CarRouteRequest's
 * URL), JCE over HTTPS. The body is a Package (eCmd 10101, "CMD_ROUTE_CAR_SNS") whose busiBuff is
 * a CarRouteReq; the answer is a Package whose Header.stResult.iErrCode is 0 and whose busiBuff is
 * a CarRouteRsp (info.type 44).
 *
 * The route is computed from the request: a line from the start through the pass points, in
 * their order, to the destination; one segment per leg, named after its heading and number
 * (北一路, 东二路, ...), its length by haversine, the turn to take at its end worked out from the
 * change of heading (the last leg ends in arrival, 60), one free-flowing traffic span (colour 0)
 * per leg; the time in minutes at a fixed 36 km/h. Coordinates are in the form RouteRspParser
 * decodes: Mercator metres, the first point whole and the others as differences times 100. Each
 * pass point is reported at the route point it became (PassPtInfo.coorstart). Every road has
 * LANES lanes and a 40 km/h limit; each turn comes with its pictures (BR, type PATTERN_TYPE): a
 * pattern and an arrow that JunctionPictures draws, named by the headings in and out. The routes
 * planned are kept (routes(): route id -> CarRoute bytes) for the traffic service.
 *
 * Requests it can't serve get the errors the parser maps: a missing start or destination (none,
 * or left at 0,0) iErrNo -9003, more than 10 pass points or a missing one -9000, a point beyond
 * the map (more than 85° of latitude) info.error -10, a drive of more than 1000 km info.error
 * 97. A body that is not such a Package gets a Header error (iErrCode -1).
 */
package standin;

import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.Traffic;
import com.tencent.map.navutil.CoordinateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RouteGateway {
    static final String HOST = "route-gateway.example";
    private static final int CMD = 10101;
    private static final String SUB_CMD = "CMD_ROUTE_CAR_SNS";
    private static final int MAX_PASS_POINTS = 10;
    private static final double SPEED_M_PER_S = 10;
    private static final double MAX_ROUTE_M = 1_000_000;
    private static final double MAX_MAP_LATITUDE = 85;
    /** Metres per degree of longitude on the Mercator scale of the route coordinates. */
    private static final double M_PER_DEGREE = 20037508.34 / 180;
    private static final String[] ACTIONS = {"", "直行", "左前方转弯", "左转", "左后方转弯", "掉头",
            "右后方转弯", "右转", "右前方转弯"};
    private static final int ARRIVAL = 60;
    static final int LANES = 3;
    /** BR.type of a junction drawn as a pattern (IntersectionEnlarger: types 14 and 15). */
    static final int PATTERN_TYPE = 14;
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "十一"};

    private RouteGateway() {
    }

    static void install(StandInServer server) {
        server.route(HOST, "/nav/route", RouteGateway::route);
        JunctionPictures.install(server);
    }

    /** The routes planned so far: route id -> the CarRoute's JCE bytes (UTF-8). */
    static Map<String, byte[]> routes() {
        return StandInServer.shared("routes", ConcurrentHashMap::new);
    }

    private static StandInServer.Reply route(StandInServer.Request request) {
        CarRouteReq req = new CarRouteReq();
        String error = JcePackets.unpack(request.body, CMD, SUB_CMD, req);
        return error != null ? JcePackets.reply(CMD, SUB_CMD, -1, error, null)
                : JcePackets.reply(CMD, SUB_CMD, 0, "", plan(req));
    }

    static CarRouteRsp plan(CarRouteReq req) {
        CarRouteRsp rsp = new CarRouteRsp();
        rsp.info = new Info();
        Point start = req.start == null ? null : req.start.point;
        Point dest = req.dest == null ? null : req.dest.point;
        if (!isPlace(start) || !isPlace(dest)) {
            rsp.iErrNo = -9003;
            return rsp;
        }
        List<Point> pass = new ArrayList<>();
        if (req.pass != null) {
            for (SimplePOIRequestInfo p : req.pass) {
                if (p == null || !isPlace(p.point)) {
                    rsp.iErrNo = -9000;
                    return rsp;
                }
                pass.add(p.point);
            }
        }
        if (pass.size() > MAX_PASS_POINTS) {
            rsp.iErrNo = -9000;
            return rsp;
        }
        List<Point> points = new ArrayList<>();
        points.add(start);
        points.addAll(pass);
        points.add(dest);
        double total = 0;
        for (int i = 0; i < points.size(); i++) {
            if (Math.abs(points.get(i).latitude / 1e6) > MAX_MAP_LATITUDE) {
                rsp.info.error = -10;
                return rsp;
            }
            if (i > 0) {
                total += metres(points.get(i - 1), points.get(i));
            }
        }
        if (total > MAX_ROUTE_M) {
            rsp.info.error = 97;
            return rsp;
        }

        String routeId = routeId(req, points);
        CarRoute route = new CarRoute();
        route.routeid = routeId;
        route.coors = coors(points);
        route.vSegs = new ArrayList<>();
        route.vTrafs = new ArrayList<>();
        route.vKeyroads = new ArrayList<>();
        int distance = 0;
        for (int leg = 0; leg + 1 < points.size(); leg++) {
            double heading = bearing(points.get(leg), points.get(leg + 1));
            int length = (int) Math.round(metres(points.get(leg), points.get(leg + 1)));
            int turn = leg + 2 < points.size()
                    ? turn(heading, bearing(points.get(leg + 1), points.get(leg + 2))) : ARRIVAL;
            CarRouteSegment segment = new CarRouteSegment();
            segment.coorStart = leg;
            segment.roadLength = length;
            segment.roadName = roadName(heading, leg);
            segment.direction = direction(heading);
            segment.action = turn == ARRIVAL ? "到达终点" : ACTIONS[turn];
            segment.vIntersections = new ArrayList<>(Collections.singletonList(turn));
            segment.action_length = Math.min(50, length);
            segment.limspeed = 40;
            segment.maxlanes = LANES;
            segment.minlanes = LANES;
            if (turn != ARRIVAL) {
                BR pictures = new BR();
                int in = (int) Math.round(heading) % 360;
                int out = (int) Math.round(bearing(points.get(leg + 1), points.get(leg + 2))) % 360;
                pictures.pattern = JunctionPictures.url("pattern", in, out, "webp");
                pictures.arrow = JunctionPictures.url("arrow", in, out, "png");
                pictures.point = points.get(leg + 1);
                pictures.type = PATTERN_TYPE;
                segment.vBrs = new ArrayList<>(Collections.singletonList(pictures));
            }
            segment.textInfo = "沿" + segment.roadName + "行驶" + length + "米，" + (turn == ARRIVAL ? "到达终点"
                    : segment.action + "进入" + roadName(bearing(points.get(leg + 1), points.get(leg + 2)), leg + 1));
            route.vSegs.add(segment);
            route.vKeyroads.add(segment.roadName);
            Traffic span = new Traffic();
            span.color = 0;
            span.from = leg;
            span.to = leg + 1;
            route.vTrafs.add(span);
            distance += length;
        }
        route.distance = distance;
        route.time = Math.max(1, (int) Math.ceil(distance / SPEED_M_PER_S / 60));
        route.tag = req.traffic == 1 ? "躲避拥堵" : req.nohighway == 1 ? "不走高速"
                : req.notoll == 1 ? "避免收费" : "推荐";

        rsp.info.type = 44;
        rsp.info.start = poi(start, req.start.uid);
        rsp.info.dest = poi(dest, req.dest.uid);
        rsp.info.pass = new ArrayList<>();
        for (int i = 0; i < pass.size(); i++) {
            PassPtInfo info = new PassPtInfo();
            info.point = pass.get(i);
            info.adsorbPt = pass.get(i);
            info.name = "途经点" + (i + 1);
            info.coorstart = i + 1;
            rsp.info.pass.add(info);
        }
        rsp.nav_session_id = "s" + routeId;
        rsp.vCarRoute = new ArrayList<>(Collections.singletonList(route));
        routes().put(routeId, route.toByteArray(JcePackets.ENCODING));
        return rsp;
    }

    private static boolean isPlace(Point p) {
        return p != null && Math.abs(p.latitude) <= 90_000_000 && Math.abs(p.longitude) <= 180_000_000
                && !(p.latitude == 0 && p.longitude == 0);
    }

    private static SimplePOIResultInfo poi(Point p, String uid) {
        SimplePOIResultInfo info = new SimplePOIResultInfo();
        info.point = p;
        info.query = "";
        info.uid = uid == null ? "" : uid;
        return info;
    }

    /** The same request gives the same id; a reroute (other route ids, reason) another one. */
    private static String routeId(CarRouteReq req, List<Point> points) {
        StringBuilder key = new StringBuilder();
        for (Point p : points) {
            key.append(p.longitude).append(',').append(p.latitude).append(';');
        }
        key.append(req.reason).append(req.routeid).append(req.now_routeid).append(req.nohighway)
                .append(req.notoll).append(req.traffic);
        return Long.toString(Long.parseLong(Digests.sha256("route", key.toString()).substring(0, 12), 16));
    }

    private static String coors(List<Point> points) {
        StringBuilder sb = new StringBuilder();
        long lastX = 0;
        long lastY = 0;
        for (int i = 0; i < points.size(); i++) {
            double lat = points.get(i).latitude / 1e6;
            long x = Math.round(points.get(i).longitude / 1e6 * M_PER_DEGREE);
            long y = Math.round(Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180)
                    * M_PER_DEGREE);
            if (i == 0) {
                sb.append(x).append(',').append(y);
            } else {
                sb.append(',').append((x - lastX) * 100).append(',').append((y - lastY) * 100);
            }
            lastX = x;
            lastY = y;
        }
        return sb.toString();
    }

    static double metres(Point a, Point b) {
        return CoordinateUtil.distanceBetween(a.latitude / 1e6, a.longitude / 1e6, b.latitude / 1e6, b.longitude / 1e6);
    }

    /** Degrees clockwise from north, 0 to 360. */
    private static double bearing(Point a, Point b) {
        return WalkMap.bearing(a.latitude / 1e6, a.longitude / 1e6, b.latitude / 1e6, b.longitude / 1e6);
    }

    /** The action of going from heading in to heading out: 1 straight, 2-4 left, 5 U-turn, 6-8 right. */
    private static int turn(double in, double out) {
        double change = ((out - in) % 360 + 540) % 360 - 180;
        double size = Math.abs(change);
        if (size < 20) {
            return 1;
        }
        if (size >= 170) {
            return 5;
        }
        int sharpness = size < 60 ? 0 : size < 135 ? 1 : 2;
        return change < 0 ? 2 + sharpness : 8 - sharpness;
    }

    private static String direction(double heading) {
        return heading >= 315 || heading < 45 ? "北" : heading < 135 ? "东" : heading < 225 ? "南" : "西";
    }

    private static String roadName(double heading, int leg) {
        return direction(heading) + NUMBERS[leg % NUMBERS.length] + "路";
    }
}
