/*
 * Stands in for the app's backend (RemoteService: api.venue.example, gateway.example,
 * service.example), REST with JSON answers, each computed from the request and the data file
 * (Venue):
 * - the WeChat sign-in's user id (androidWechatlogin): the same id for the same unionid every
 *   time, derived from it; the answer carries it in "err", as the app reads it;
 * - routes from origin to destination ("lat,lng"): walk, drive, transit (one plan per bus or
 *   rail line of the data file that comes near both ends, riding from the stop nearest the origin
 *   to the stop nearest the destination; none when the walks to and from the stops are too long)
 *   and shuttle (to the nearest shuttle point, then its shuttle line to the destination); lines are
 *   straight, distances haversine, durations in minutes at a fixed speed per mode; the route
 *   answers carry the map service's JSON as a string, as the app reads them;
 * - lists measured from the origin, nearest first: taxi stands, the parking lots to drive to
 *   (reserveDrive: the user's reserved lots first, durations in seconds), the nearest shuttle
 *   point, the way points to a parking lot (parkingDrive); the parking lots of a zone type with the
 *   user's reservations; the user's parked cars; config's walking limit;
 * - road event reports (map/event): a complete report is stored and acknowledged with
 *   {"err":"true"}; an incomplete one (no user, no detail, a bad type, place or time) with "false".
 * A request without a readable place gets HTTP 400.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppBackend {
    static final String API = "api.venue.example";
    static final String GATEWAY = "gateway.example";
    static final String SERVICE = "service.example";
    /** Metres a minute. */
    private static final double WALK = 70;
    private static final double DRIVE = 500;
    private static final double BUS = 300;
    private static final double RAIL = 600;

    private AppBackend() {
    }

    static void install(StandInServer server) {
        server.route(GATEWAY, "/px/func/welogin/androidWechatlogin", AppBackend::androidWechatlogin);
        server.route(API, "/walk", r -> route(r, (o, d) -> wrap("walkLine", str(walkLine(o, d)), o, d)));
        server.route(API, "/drive", r -> route(r, (o, d) -> wrap("oneLine", str(driveLine(o, d)), o, d)));
        server.route(API, "/transit", r -> route(r, (o, d) -> wrap("transitLine", str(transitLine(o, d)), o, d)));
        server.route(API, "/shuttle", r -> route(r, AppBackend::shuttle));
        server.route(API, "/taxiInfo", AppBackend::taxiInfo);
        server.route(API, "/shuttlePoint", AppBackend::shuttlePoint);
        server.route(API, "/parkingDrive", AppBackend::parkingDrive);
        server.route(API, "/config", AppBackend::config);
        server.route(API, "/reserveDrive", AppBackend::reserveDrive);
        server.route(SERVICE, "/reservedCar", AppBackend::reservedCar);
        server.route(GATEWAY, "/px/data/parking/list", AppBackend::parkingList);
        server.route(GATEWAY, "/px/func/map/event", AppBackend::mapEvent);
    }

    /** The road event reports stored so far (each the report's parameters), of this JVM. */
    public static List<Map<String, String>> reports() {
        return StandInServer.shared("reports", CopyOnWriteArrayList::new);
    }

    private static StandInServer.Reply androidWechatlogin(StandInServer.Request request) {
        String unionid = request.query("unionid");
        JsonObject json = new JsonObject();
        if (unionid == null || unionid.isEmpty()) {
            json.addProperty("err", "");
            return StandInServer.Reply.json(400, json.toString());
        }
        // A ten-digit id: the first 40 bits of the unionid's digest, in decimal.
        long id = Long.parseLong(Digests.sha256("user", unionid).substring(0, 10), 16) % 9_000_000_000L + 1_000_000_000L;
        json.addProperty("err", Long.toString(id));
        return StandInServer.Reply.json(200, json.toString());
    }

    private interface RouteAnswer {
        JsonObject answer(double[] origin, double[] destination);
    }

    private static StandInServer.Reply route(StandInServer.Request request, RouteAnswer answer) {
        double[] o = Venue.parse(request.query("origin"));
        double[] d = Venue.parse(request.query("destination"));
        return o == null || d == null ? badRequest() : ok(answer.answer(o, d));
    }

    private static StandInServer.Reply ok(JsonObject json) {
        return StandInServer.Reply.json(200, json.toString());
    }

    private static StandInServer.Reply badRequest() {
        JsonObject json = codes(1);
        return StandInServer.Reply.json(400, json.toString());
    }

    private static JsonObject codes(int code) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("err", code);
        return json;
    }

    private static String str(JsonObject json) {
        return json.toString();
    }

    /** {code, err, result: {key: value, start_end_data}}. */
    private static JsonObject wrap(String key, String value, double[] o, double[] d) {
        JsonObject result = new JsonObject();
        result.addProperty(key, value);
        JsonObject ends = new JsonObject();
        ends.addProperty("start", Venue.format(o));
        ends.addProperty("end", Venue.format(d));
        result.addProperty("start_end_data", ends.toString());
        JsonObject json = codes(0);
        json.add("result", result);
        return json;
    }

    /** The map service's answer: {status, message, result: {routes}}. */
    private static JsonObject routes(List<JsonObject> routes) {
        JsonArray array = new JsonArray();
        routes.forEach(array::add);
        JsonObject result = new JsonObject();
        result.add("routes", array);
        JsonObject json = new JsonObject();
        json.addProperty("status", routes.isEmpty() ? 1 : 0);
        json.addProperty("message", routes.isEmpty() ? "no route" : "query ok");
        json.add("result", result);
        return json;
    }

    private static int minutes(double metres, double speed) {
        return (int) Math.max(1, Math.round(metres / speed));
    }

    /** A stretch on a straight line: direction, distance, duration, mode, polyline and one step. */
    private static JsonObject leg(double[] from, double[] to, String mode, double speed, String verb) {
        List<double[]> line = Venue.line(Arrays.asList(from, to));
        int distance = Venue.length(line);
        String dir = Venue.direction(from, to);
        JsonObject step = new JsonObject();
        step.addProperty("accessorial_desc", "");
        step.addProperty("act_desc", "到达");
        step.addProperty("dir_desc", dir);
        step.addProperty("distance", distance);
        step.addProperty("instruction", "向" + dir + verb + distance + "米");
        JsonArray idx = new JsonArray();
        idx.add(0);
        idx.add(line.size() * 2 - 1);
        step.add("polyline_idx", idx);
        step.addProperty("road_name", "");
        JsonArray steps = new JsonArray();
        steps.add(step);
        JsonObject leg = new JsonObject();
        leg.addProperty("direction", dir);
        leg.addProperty("distance", distance);
        leg.addProperty("duration", minutes(distance, speed));
        leg.addProperty("mode", mode);
        leg.add("polyline", Venue.polyline(line));
        leg.add("steps", steps);
        return leg;
    }

    static JsonObject walkLine(double[] o, double[] d) {
        return routes(Collections.singletonList(leg(o, d, "WALKING", WALK, "步行")));
    }

    static JsonObject driveLine(double[] o, double[] d) {
        JsonObject route = leg(o, d, "DRIVING", DRIVE, "行驶");
        route.remove("direction");
        JsonObject restriction = new JsonObject();
        restriction.addProperty("status", 0);
        route.add("restriction", restriction);
        route.add("tags", new JsonArray());
        JsonObject fare = new JsonObject();
        // 10 yuan for the first 3 km, then 2 yuan a kilometre
        fare.addProperty("fare", 10 + (int) Math.ceil(Math.max(0, route.get("distance").getAsInt() - 3000) / 500.0));
        route.add("taxi_fare", fare);
        return routes(Collections.singletonList(route));
    }

    private static JsonObject stop(String id, double[] point, String title) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        JsonObject stop = new JsonObject();
        stop.addProperty("id", id);
        stop.add("location", location);
        stop.addProperty("title", title);
        return stop;
    }

    /** Index of the point nearest p among points[from..], or -1. */
    private static int nearest(List<double[]> points, double[] p, int from) {
        int best = -1;
        for (int i = from; i < points.size(); i++) {
            if (best < 0 || Venue.distance(points.get(i), p) < Venue.distance(points.get(best), p)) {
                best = i;
            }
        }
        return best;
    }

    static JsonObject transitLine(double[] o, double[] d) {
        Venue data = Venue.data();
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement e : data.json.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<double[]> stops = new ArrayList<>();
            JsonArray all = line.getAsJsonArray("stops");
            for (int i = 0; i < all.size(); i++) {
                ids.add(line.get("id").getAsString() + "-" + i);
                names.add(all.get(i).getAsJsonArray().get(0).getAsString());
                stops.add(Venue.parse(all.get(i).getAsJsonArray().get(1).getAsString()));
            }
            for (int pass = 0; pass < 2; pass++) {
                if (pass == 1) {
                    Collections.reverse(ids);
                    Collections.reverse(names);
                    Collections.reverse(stops);
                }
                int board = nearest(stops, o, 0);
                int alight = nearest(stops, d, board + 1);
                if (alight < 0 || Venue.metres(o, stops.get(board)) + Venue.metres(stops.get(alight), d) > data.number("maxTransitWalk")) {
                    continue;
                }
                plans.add(busRoute(line, ids, names, stops, board, alight, o, d));
            }
        }
        plans.sort(Comparator.comparingInt(p -> p.get("duration").getAsInt()));
        return routes(plans);
    }

    private static JsonObject busRoute(JsonObject line, List<String> ids, List<String> names, List<double[]> stops,
                                       int board, int alight, double[] o, double[] d) {
        boolean rail = "RAIL".equals(line.get("vehicle").getAsString());
        List<double[]> ride = Venue.line(stops.subList(board, alight + 1));
        int rideLength = Venue.length(ride);
        JsonArray stations = new JsonArray();
        for (int i = board + 1; i < alight; i++) {
            stations.add(stop(ids.get(i), stops.get(i), names.get(i)));
        }
        JsonObject destination = new JsonObject();
        destination.addProperty("title", names.get(names.size() - 1));
        JsonObject lineJson = new JsonObject();
        lineJson.add("destination", destination);
        lineJson.addProperty("distance", rideLength);
        lineJson.addProperty("duration", minutes(rideLength, rail ? RAIL : BUS));
        lineJson.addProperty("end_time", line.get("end_time").getAsString());
        lineJson.add("getoff", stop(ids.get(alight), stops.get(alight), names.get(alight)));
        lineJson.add("geton", stop(ids.get(board), stops.get(board), names.get(board)));
        lineJson.addProperty("id", line.get("id").getAsString());
        lineJson.add("polyline", Venue.polyline(ride));
        lineJson.addProperty("price", rail ? 2 + rideLength / 6000 : 2);
        lineJson.addProperty("running_status", 0);
        lineJson.addProperty("start_time", line.get("start_time").getAsString());
        lineJson.addProperty("station_count", alight - board);
        lineJson.add("stations", stations);
        lineJson.addProperty("title", line.get("title").getAsString());
        lineJson.addProperty("vehicle", line.get("vehicle").getAsString());
        JsonObject transit = new JsonObject();
        transit.addProperty("direction", Venue.direction(stops.get(board), stops.get(alight)));
        transit.addProperty("distance", rideLength);
        transit.addProperty("duration", lineJson.get("duration").getAsInt());
        JsonArray lines = new JsonArray();
        lines.add(lineJson);
        transit.add("lines", lines);
        transit.addProperty("mode", "TRANSIT");
        transit.add("polyline", Venue.polyline(ride));
        transit.add("steps", new JsonArray());
        return plan(Arrays.asList(o, stops.get(board), stops.get(alight), d), transit);
    }

    /** A plan: walk from ends[0] to ends[1], the ride, walk from ends[2] to ends[3]. */
    private static JsonObject plan(List<double[]> ends, JsonObject ride) {
        JsonArray steps = new JsonArray();
        if (Venue.metres(ends.get(0), ends.get(1)) > 0) {
            steps.add(leg(ends.get(0), ends.get(1), "WALKING", WALK, "步行"));
        }
        steps.add(ride);
        if (Venue.metres(ends.get(2), ends.get(3)) > 0) {
            steps.add(leg(ends.get(2), ends.get(3), "WALKING", WALK, "步行"));
        }
        JsonObject route = route(steps);
        route.addProperty("bounds", Venue.format(ends.get(0)) + ";" + Venue.format(ends.get(3)));
        route.addProperty("duration_1m", route.get("duration").getAsInt());
        route.add("tags", new JsonArray());
        return route;
    }

    /** {distance, duration, steps}: the sums of the steps. */
    private static JsonObject route(JsonArray steps) {
        int distance = 0;
        int duration = 0;
        for (JsonElement s : steps) {
            distance += s.getAsJsonObject().get("distance").getAsInt();
            duration += s.getAsJsonObject().get("duration").getAsInt();
        }
        JsonObject route = new JsonObject();
        route.addProperty("distance", distance);
        route.addProperty("duration", duration);
        route.add("steps", steps);
        return route;
    }

    /** The places within the data's nearby radius of p, nearest first. */
    private static List<Venue.Place> near(List<Venue.Place> places, double[] p, double radius) {
        List<Venue.Place> list = new ArrayList<>();
        for (Venue.Place place : places) {
            if (Venue.distance(place.point, p) <= radius) {
                list.add(place);
            }
        }
        list.sort(Comparator.comparingDouble(place -> Venue.distance(place.point, p)));
        return list;
    }

    private static JsonObject shuttle(double[] o, double[] d) {
        Venue data = Venue.data();
        JsonObject message = new JsonObject();
        List<Venue.Place> points = near(data.shuttle, o, Double.MAX_VALUE);
        if (Venue.distance(o, d) <= data.number("shuttleRadius")) {
            message.addProperty("err", 1);
            message.addProperty("message", "起点在场馆附近，无需接驳");
        } else {
            Venue.Place point = points.get(0);
            JsonObject line = new JsonObject();
            JsonObject transit = leg(point.point, d, "TRANSIT", BUS, "乘车");
            line.addProperty("distance", transit.get("distance").getAsInt());
            line.addProperty("duration", transit.get("duration").getAsInt());
            line.add("getoff", stop(data.venue.id, d, Venue.distance(d, data.venue.point) < 1000 ? data.venue.name : "终点"));
            line.add("geton", stop(point.id, point.point, point.name));
            line.add("polyline", transit.get("polyline"));
            line.addProperty("station_count", 1);
            line.addProperty("title", point.str("line"));
            line.addProperty("vehicle", "BUS");
            JsonArray lines = new JsonArray();
            lines.add(line);
            transit.add("lines", lines);
            JsonArray steps = new JsonArray();
            if (Venue.metres(o, point.point) > 0) {
                // To the shuttle point on foot when it is near, else by car (park and ride).
                boolean walk = Venue.distance(o, point.point) <= data.number("shuttleRadius");
                steps.add(walk ? leg(o, point.point, "WALKING", WALK, "步行") : leg(o, point.point, "DRIVING", DRIVE, "行驶"));
            }
            steps.add(transit);
            JsonArray routes = new JsonArray();
            routes.add(route(steps));
            JsonObject result = new JsonObject();
            result.add("routes", routes);
            message.addProperty("err", 0);
            message.addProperty("message", "ok");
            message.add("result", result);
        }
        JsonObject json = codes(0);
        json.addProperty("result", message.toString());
        return json;
    }

    private static StandInServer.Reply taxiInfo(StandInServer.Request request) {
        double[] o = Venue.parse(request.query("origin"));
        if (o == null) {
            return badRequest();
        }
        JsonArray result = new JsonArray();
        for (Venue.Place stand : near(Venue.data().taxi, o, Venue.data().number("nearbyRadius"))) {
            JsonObject item = new JsonObject();
            item.addProperty("address", stand.str("address"));
            item.addProperty("distance", Venue.metres(o, stand.point));
            item.addProperty("point", stand.str("point"));
            item.addProperty("station", stand.name);
            result.add(item);
        }
        JsonObject json = codes(0);
        json.add("result", result);
        return ok(json);
    }

    private static StandInServer.Reply shuttlePoint(StandInServer.Request request) {
        double[] o = Venue.parse(request.query("origin"));
        if (o == null) {
            return badRequest();
        }
        List<Venue.Place> points = near(Venue.data().shuttle, o, Venue.data().number("shuttleRadius"));
        JsonObject json = codes(points.isEmpty() ? 1 : 0);
        json.addProperty("distance", points.isEmpty() ? 0 : Venue.distance(o, points.get(0).point));
        json.addProperty("shuttlepoint", points.isEmpty() ? "" : points.get(0).str("point"));
        json.addProperty("stationName", points.isEmpty() ? "" : points.get(0).name);
        return ok(json);
    }

    private static StandInServer.Reply parkingDrive(StandInServer.Request request) {
        double[] o = Venue.parse(request.query("origin"));
        if (o == null) {
            return badRequest();
        }
        Venue data = Venue.data();
        Venue.Place lot = data.lot(String.valueOf(request.query("parkinglotid")));
        if (lot == null) {
            return ok(codes(1));
        }
        // A way point every kilometre on the way to the lot.
        JsonArray points = new JsonArray();
        int n = Venue.metres(o, lot.point) / 1000;
        for (int k = 1; k <= n; k++) {
            JsonObject point = new JsonObject();
            point.addProperty("coordinate", Venue.format(new double[]{
                    o[0] + (lot.point[0] - o[0]) * k / (n + 1), o[1] + (lot.point[1] - o[1]) * k / (n + 1)}));
            point.addProperty("point_name", "途经点" + k);
            points.add(point);
        }
        JsonObject json = wrap("oneLine", str(driveLine(o, lot.point)), o, lot.point);
        JsonObject result = json.getAsJsonObject("result");
        result.add("linePointInfo", points);
        result.addProperty("parkinglotid", lot.id);
        result.addProperty("twoLine", str(walkLine(lot.point, data.venue.point)));
        return ok(json);
    }

    private static StandInServer.Reply config(StandInServer.Request request) {
        double[] p = Venue.parse(request.query("destination"));
        if (p == null) {
            return badRequest();
        }
        JsonObject json = codes(0);
        json.addProperty("isLimit", Venue.distance(p, Venue.data().venue.point) > Venue.data().number("walkLimit"));
        return ok(json);
    }

    /** The user's cars of the data file that have the field (inTime: parked, appointment: reserved). */
    private static List<Venue.Place> cars(String userId, String field) {
        List<Venue.Place> list = new ArrayList<>();
        for (JsonElement e : Venue.data().json.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (car.get("owner").getAsString().equals(userId) && car.has(field)) {
                JsonObject withPoint = car.deepCopy();
                withPoint.addProperty("name", car.get("carNum").getAsString());
                withPoint.addProperty("point", Venue.data().lot(car.get("lot").getAsString()).str("point"));
                list.add(new Venue.Place(withPoint));
            }
        }
        return list;
    }

    private static StandInServer.Reply reservedCar(StandInServer.Request request) {
        List<Venue.Place> cars = cars(String.valueOf(request.query("userId")), "inTime");
        JsonObject json = new JsonObject();
        json.addProperty("err", cars.isEmpty() ? 1 : 0);
        if (!cars.isEmpty()) {
            JsonArray result = new JsonArray();
            for (Venue.Place car : cars) {
                JsonObject item = new JsonObject();
                item.addProperty("lng", String.valueOf(car.point[1]));
                item.addProperty("carNum", car.name);
                item.addProperty("inTime", car.str("inTime"));
                item.addProperty("parkCode", car.str("lot"));
                item.addProperty("lat", String.valueOf(car.point[0]));
                result.add(item);
            }
            json.add("result", result);
        }
        return ok(json);
    }

    private static StandInServer.Reply reserveDrive(StandInServer.Request request) {
        double[] o = Venue.parse(request.query("origin"));
        if (o == null) {
            return badRequest();
        }
        Venue data = Venue.data();
        List<Venue.Place> lots = new ArrayList<>();
        for (Venue.Place car : cars(String.valueOf(request.query("userId")), "appointment")) {
            lots.add(data.lot(car.str("lot")));
        }
        boolean reserved = !lots.isEmpty();
        for (Venue.Place lot : near(data.parking, o, data.number("nearbyRadius"))) {
            if (lot.num("type") == 2 && !lots.contains(lot)) {
                lots.add(lot);
            }
        }
        JsonArray resultMap = new JsonArray();
        long updated = parseTime(data.json.getAsJsonObject("expo").get("updated").getAsString(), "yyyy-MM-dd HH:mm:ss");
        for (Venue.Place lot : lots) {
            int distance = Venue.metres(o, lot.point);
            JsonObject item = new JsonObject();
            item.addProperty("address", lot.str("address"));
            item.addProperty("begin_date", Integer.parseInt(data.json.getAsJsonObject("expo").get("begin").getAsString().replace("-", "")));
            item.addProperty("charges_type", lot.num("chargestype"));
            item.addProperty("charging_standard", lot.str("charging"));
            item.addProperty("create_time", updated);
            item.addProperty("distance", distance);
            // seconds
            item.addProperty("duration", (int) Math.round(distance / DRIVE * 60));
            item.addProperty("end_date", Integer.parseInt(data.json.getAsJsonObject("expo").get("end").getAsString().replace("-", "")));
            item.addProperty("geom_coordinate", "POINT(" + lot.point[1] + " " + lot.point[0] + ")");
            item.addProperty("id", Long.parseLong(lot.id));
            item.addProperty("parking_lot_category", lot.num("type"));
            item.addProperty("parking_lot_coordinate", lot.str("point"));
            item.addProperty("parking_lot_name", lot.name);
            item.addProperty("parking_lot_type", lot.num("type"));
            item.addProperty("residual_parking_space", residual(lot));
            item.addProperty("total_parking_space", lot.num("total"));
            item.addProperty("type", lot.num("type"));
            item.addProperty("update_time", updated);
            item.addProperty("use_status", 1);
            resultMap.add(item);
        }
        JsonObject json = codes(0);
        json.addProperty("isReserve", reserved);
        json.add("resultMap", resultMap);
        return ok(json);
    }

    /** Free spaces: the lot's total less the occupied ones and the data's cars there. */
    private static int residual(Venue.Place lot) {
        int n = lot.num("total") - lot.num("occupied");
        for (JsonElement e : Venue.data().json.getAsJsonArray("cars")) {
            if (e.getAsJsonObject().get("lot").getAsString().equals(lot.id)) {
                n--;
            }
        }
        return n;
    }

    private static StandInServer.Reply parkingList(StandInServer.Request request) {
        String type = String.valueOf(request.query("type"));
        Venue data = Venue.data();
        Map<String, Venue.Place> reservations = new LinkedHashMap<>();
        for (Venue.Place car : cars(String.valueOf(request.query("userId")), "appointment")) {
            reservations.put(car.str("lot"), car);
        }
        JsonObject expo = data.json.getAsJsonObject("expo");
        JsonArray list = new JsonArray();
        for (Venue.Place lot : data.parking) {
            if (!String.valueOf(lot.num("type")).equals(type)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("address", lot.str("address"));
            item.addProperty("begin_date", expo.get("begin").getAsString());
            item.addProperty("chargestype", lot.num("chargestype"));
            item.addProperty("chargingstandard", lot.str("charging"));
            item.addProperty("create_time", expo.get("updated").getAsString());
            item.addProperty("end_date", expo.get("end").getAsString());
            item.addProperty("id", lot.id);
            item.addProperty("parking_lot_coordinate", lot.str("point"));
            item.addProperty("parkinglotname", lot.name);
            item.addProperty("parkinglottype", lot.num("type"));
            item.addProperty("residualparkingspace", residual(lot));
            item.addProperty("totalparkingspace", lot.num("total"));
            item.addProperty("type", lot.num("type"));
            item.addProperty("update_time", expo.get("updated").getAsString());
            item.addProperty("use_status", 1);
            Venue.Place car = reservations.get(lot.id);
            if (car != null) {
                item.addProperty("appointment_date", car.str("appointment"));
                item.addProperty("car_num", car.name);
            }
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", list.size() == 0 ? 1 : 0);
        json.addProperty("count", String.valueOf(list.size()));
        json.add("data", list);
        return ok(json);
    }

    private static long parseTime(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static StandInServer.Reply mapEvent(StandInServer.Request request) {
        String type = request.query("type");
        String userId = request.query("userId");
        String detail = request.query("detail");
        boolean complete = ("1".equals(type) || "2".equals(type))
                && Venue.parse(request.query("coordinate")) != null
                && userId != null && !userId.isEmpty()
                && detail != null && !detail.isEmpty()
                && parseTime(request.query("date"), "yyyy-MM-dd HH:mm:ss") >= 0;
        if (complete) {
            reports().add(new LinkedHashMap<>(request.query));
        }
        JsonObject json = new JsonObject();
        json.addProperty("err", String.valueOf(complete));
        return ok(json);
    }
}
