/*
 * Stands in for the SDK's traffic service (sdk-gateway.example, POST /nav/traffic), JCE over
 * HTTPS: the body is a Package (eCmd 10102, "CMD_TRAFFIC_ALL_ON_ROUTE_BATCH_SDK") whose busiBuff
 * is an AllOnRouteReqBatch; the answer is a Package whose busiBuff is an AllOnRouteResBatch with
 * one AllOnRouteRes per route asked for, in the same order.
 *
 * Traffic comes from what the cars report: each point of the batch's GPS trace (gpsBucket, on the
 * route its header names) counts for the nearest leg of that route; a leg whose points average
 * less than JAM_M_S is congested (event type 1), less than SLOW_M_S slow (event type 0), else
 * free-flowing (event type 12), as is a leg nobody reported on. A route the route service planned
 * (RouteGateway.routes()) gets one event per leg (shape 1, route points coorStart..coorEnd, their
 * positions in degrees: the middle of the whole Mercator metre the route gives for each; the
 * length in centimetres, the speed in km/h) and the time in seconds of
 * each leg from the one the request names (TrafficTimeReq.segmentIndex) on: free legs at
 * FREE_M_S, the others at the speed reported (at least 1 m/s). A route it doesn't know is
 * answered with on_route_res_succ and time_res_succ 0. Each batch is logged (batches()) as
 * "routes=<ids> points=<points of the GPS trace>" followed by " <leg>:<event type>" per leg of
 * the traced route.
 */
package standin;

import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.traffic.protocol.dynamicroute.AllOnRouteReq;
import com.tencent.map.traffic.protocol.dynamicroute.AllOnRouteRes;
import com.tencent.map.traffic.protocol.dynamicroute.OnRouteEvent;
import com.tencent.map.traffic.protocol.dynamicroute.OnRouteRes;
import com.tencent.map.traffic.protocol.dynamicroute.Segment;
import com.tencent.map.traffic.protocol.dynamicroute.TrafficTimeRes;
import com.tencent.map.traffic.protocol.traffic.AllOnRouteReqBatch;
import com.tencent.map.traffic.protocol.traffic.AllOnRouteResBatch;
import com.tencent.map.traffic.protocol.ugcUnit.gpsBucket;
import com.tencent.map.traffic.protocol.ugcUnit.gpsSpot;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrafficService {
    static final String HOST = "sdk-gateway.example";
    private static final int CMD = 10102;
    private static final String SUB_CMD = "CMD_TRAFFIC_ALL_ON_ROUTE_BATCH_SDK";
    static final double FREE_M_S = 10;
    static final double SLOW_M_S = 6;
    static final double JAM_M_S = 2;
    private static final int FREE = 12;
    private static final int SLOW = 0;
    private static final int JAM = 1;

    /** One route as planned: positions (degrees) of its points, and its legs' first points. */
    private static final class Route {
        double[] lat;
        double[] lng;
        int[] legStart;

        int legEnd(int leg) {
            return leg + 1 < legStart.length ? legStart[leg + 1] : lat.length - 1;
        }
    }

    private TrafficService() {
    }

    static void install(StandInServer server) {
        server.route(HOST, "/nav/traffic", TrafficService::traffic);
    }

    /** The batches asked for so far, oldest first (see the top). */
    public static List<String> batches() {
        return StandInServer.shared("traffic.batches", CopyOnWriteArrayList::new);
    }

    private static StandInServer.Reply traffic(StandInServer.Request request) {
        AllOnRouteReqBatch batch = new AllOnRouteReqBatch();
        String error = JcePackets.unpack(request.body, CMD, SUB_CMD, batch);
        if (error != null) {
            return JcePackets.reply(CMD, SUB_CMD, -1, error, null);
        }
        AllOnRouteResBatch answer = new AllOnRouteResBatch();
        answer.rsp = new ArrayList<>();
        StringBuilder log = new StringBuilder("routes=");
        List<AllOnRouteReq> requests = batch.req == null ? new ArrayList<>() : batch.req;
        for (AllOnRouteReq req : requests) {
            long routeId = req.onRouteReq == null ? 0 : req.onRouteReq.routeId;
            log.append(answer.rsp.isEmpty() ? "" : ",").append(routeId);
            Route route = route(routeId);
            double[] speeds = speeds(route, routeId, batch.gpsBucket);
            answer.rsp.add(answer(route, speeds == null ? null : states(speeds),
                    req.timeReq == null ? 0 : req.timeReq.segmentIndex, speeds));
        }
        gpsBucket bucket = batch.gpsBucket;
        log.append(" points=").append(bucket == null || bucket.gb_points == null ? 0 : bucket.gb_points.size());
        Route traced = bucket == null || bucket.gb_header == null ? null : route(bucket.gb_header.routeid);
        if (traced != null) {
            int[] states = states(speeds(traced, bucket.gb_header.routeid, bucket));
            for (int leg = 0; leg < states.length; leg++) {
                log.append(' ').append(leg).append(':').append(states[leg]);
            }
        }
        batches().add(log.toString());
        return JcePackets.reply(CMD, SUB_CMD, 0, "", answer);
    }

    private static AllOnRouteRes answer(Route route, int[] states, int fromLeg, double[] speeds) {
        AllOnRouteRes res = new AllOnRouteRes();
        if (route == null) {
            return res;
        }
        res.on_route_res_succ = 1;
        res.on_route_res = new OnRouteRes();
        res.on_route_res.events = new ArrayList<>();
        res.time_res_succ = 1;
        res.time_res = new TrafficTimeRes();
        res.time_res.segmentList = new ArrayList<>();
        res.time_res.segmentIndex = Math.max(0, Math.min(fromLeg, states.length - 1));
        for (int leg = 0; leg < states.length; leg++) {
            int start = route.legStart[leg];
            int end = route.legEnd(leg);
            double length = 0;
            for (int i = start; i < end; i++) {
                length += CoordinateUtil.distanceBetween(route.lat[i], route.lng[i], route.lat[i + 1], route.lng[i + 1]);
            }
            double speed = states[leg] == FREE ? FREE_M_S : Math.max(1, speeds[leg]);
            OnRouteEvent event = new OnRouteEvent();
            event.eventId = leg + 1;
            event.eventType = states[leg];
            event.shapeType = 1;
            event.informType = 0;
            event.speed = (int) Math.round(speed * 3.6);
            event.coorStart = start;
            event.coorEnd = end;
            event.len = Math.round(length * 100);
            event.x = route.lng[start];
            event.y = route.lat[start];
            event.endX = route.lng[end];
            event.endY = route.lat[end];
            event.msg = states[leg] == FREE ? "畅通" : states[leg] == SLOW ? "缓行" : "拥堵";
            res.on_route_res.events.add(event);
            if (leg >= res.time_res.segmentIndex) {
                Segment segment = new Segment();
                segment.trafficTime = (int) Math.ceil(length / speed);
                res.time_res.segmentList.add(segment);
            }
        }
        return res;
    }

    /** The traffic state of each leg from the speeds reported on it (see speeds). */
    private static int[] states(double[] speeds) {
        int[] states = new int[speeds.length];
        for (int leg = 0; leg < states.length; leg++) {
            states[leg] = Double.isNaN(speeds[leg]) || speeds[leg] >= SLOW_M_S ? FREE
                    : speeds[leg] >= JAM_M_S ? SLOW : JAM;
        }
        return states;
    }

    /** The mean speed (m/s) reported on each leg, NaN where nothing was reported. */
    private static double[] speeds(Route route, long routeId, gpsBucket bucket) {
        if (route == null) {
            return null;
        }
        double[] sum = new double[route.legStart.length];
        int[] count = new int[sum.length];
        if (bucket != null && bucket.gb_header != null && bucket.gb_header.routeid == routeId
                && bucket.gb_points != null) {
            long lng = bucket.gb_header.start_lon;
            long lat = bucket.gb_header.start_lat;
            for (gpsSpot spot : bucket.gb_points) {
                lng += spot.xoffset;
                lat += spot.yoffset;
                int leg = nearestLeg(route, lat / 1e6, lng / 1e6);
                sum[leg] += spot.speed / 100.0;
                count[leg]++;
            }
        }
        double[] speeds = new double[sum.length];
        for (int leg = 0; leg < sum.length; leg++) {
            speeds[leg] = count[leg] == 0 ? Double.NaN : sum[leg] / count[leg];
        }
        return speeds;
    }

    private static int nearestLeg(Route route, double lat, double lng) {
        int best = 0;
        double bestMetres = Double.MAX_VALUE;
        for (int leg = 0; leg < route.legStart.length; leg++) {
            for (int i = route.legStart[leg]; i < route.legEnd(leg); i++) {
                double off = WalkMap.toSegment(lat, lng, new double[]{route.lat[i], route.lng[i]},
                        new double[]{route.lat[i + 1], route.lng[i + 1]});
                if (off < bestMetres) {
                    bestMetres = off;
                    best = leg;
                }
            }
        }
        return best;
    }

    /** The route the route service planned under id, or null. */
    private static Route route(long id) {
        byte[] bytes = RouteGateway.routes().get(Long.toString(id));
        if (bytes == null) {
            return null;
        }
        CarRoute planned = JcePackets.read(bytes, new CarRoute());
        String[] values = planned.coors.split(",");
        Route route = new Route();
        int n = values.length / 2;
        route.lat = new double[n];
        route.lng = new double[n];
        double x = 0;
        double y = 0;
        for (int i = 0; i < n; i++) {
            double vx = Double.parseDouble(values[2 * i]);
            double vy = Double.parseDouble(values[2 * i + 1]);
            x = i == 0 ? vx : x + vx / 100;
            y = i == 0 ? vy : y + vy / 100;
            // The middle of the metre the point is in, so the position names that metre exactly.
            LatLng position = MapUtil2.mercatorToLatLng(x + 0.5, y + 0.5);
            route.lng[i] = position.longitude;
            route.lat[i] = position.latitude;
        }
        route.legStart = new int[planned.vSegs.size()];
        for (int leg = 0; leg < route.legStart.length; leg++) {
            route.legStart[leg] = planned.vSegs.get(leg).coorStart;
        }
        return route;
    }
}
