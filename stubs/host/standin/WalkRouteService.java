/*
 * Stands in for the walking route service (walkunify.map.qq.com, "/?qt=walk&c=&start=&dest=&pf="),
 * asked by app.navi.route.RouteSearcher. start and dest are "has$$id$$lng,lat$$$$$$$$$$$$$$floor$$
 * poiType$$buildingId" (has: 0 id, 1 coordinates, -1 neither). A point is in a building of the
 * walking map (WalkMap) when its id (from the indoor id service) or building id names that
 * building, or else when it lies inside an outline; its floor is the one named, or the floor of the
 * building's doors. The route is computed: inside a building a walk on each floor and the lift
 * between floors; out of a building through its door nearest the way on (from the door), into one
 * through its door nearest the way there (the last 5 m to the door); outdoors a walk east or west
 * and then north or south (one leg when the two points share a line), the legs named after a
 * footpath they run along. Turns come from the bearings, lengths are haversine distances, the time is
 * minutes at a walking pace. Answer: {"info": {"error", "start", "dest"}, "detail": {"error",
 * "route": [...]}}, coordinates "x,y" then deltas in millionths of a degree. Refusals: 1 the same
 * point twice, 2 two points on the same spot, 3 closer than 10 m, 4 farther than 100 km, 5 a point
 * that can't be read or a floor the building lacks, 6 a floor the lift doesn't reach, 7 an id or
 * building that isn't known or doesn't hold the point. The point errors come in info, the route
 * errors in detail.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.map.navutil.CoordinateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class WalkRouteService {
    static final String HOST = "walkunify.map.qq.com";

    private static final int SAME_POINTS = 1;
    private static final int SAME_SPOT = 2;
    private static final int TOO_NEAR = 3;
    private static final int TOO_FAR = 4;
    private static final int INVALID = 5;
    private static final int NOT_CONNECTED = 6;
    private static final int UNKNOWN_PLACE = 7;

    private static final double MIN_METRES = 10;
    private static final double MAX_METRES = 100000;
    /** Walking pace, metres per second. */
    private static final double PACE = 1.2;
    private static final double KCAL_PER_METRE = 0.06;
    /** A footpath names a leg that runs this close to it. */
    private static final double ROAD_METRES = 50;
    /** The way in through a door starts this far before it. */
    private static final double DOOR_METRES = 5;
    /** Landmarks this close to an indoor leg go with it. */
    private static final double LANDMARK_METRES = 50;

    private static final String[] ACTIONS = {"", "直行", "左前方转弯", "左转", "左后方转弯", "调头", "右后方转弯",
            "右转", "右前方转弯", "乘电梯", "乘扶梯", "乘客梯", "乘货梯", "走楼梯", "", "", "进门", "出门"};

    private final WalkMap map;

    private WalkRouteService(WalkMap map) {
        this.map = map;
    }

    static void install(StandInServer server) {
        server.route(HOST, "/", new WalkRouteService(WalkMap.get())::route);
    }

    /** A start or destination as the request names it. */
    private static final class Place {
        int error;
        String id = "";
        int poiType;
        double[] point;
        /** null outdoors */
        WalkMap.Building building;
        WalkMap.Floor floor;
    }

    /** One segment of the route being built. */
    private static final class Leg {
        final List<double[]> points = new ArrayList<>();
        /** 0 a walk, 1 to 5 a lift of that type, 21 a door in, 22 a door out */
        int linkType;
        String roadName = "";
        /** the building walked in, null outdoors and through doors */
        WalkMap.Building building;
        WalkMap.Floor from;
        WalkMap.Floor to;
        WalkMap.Building doorOf;
        WalkMap.Door door;

        Leg(double[]... points) {
            this.points.addAll(Arrays.asList(points));
        }

        double length() {
            double length = 0;
            for (int i = 1; i < points.size(); i++) {
                length += distance(points.get(i - 1), points.get(i));
            }
            return length;
        }
    }

    private StandInServer.Reply route(StandInServer.Request request) {
        if (!"walk".equals(request.query("qt"))) {
            return StandInServer.Reply.error(400, "only qt=walk is served");
        }
        Place start = place(request.query("start"));
        Place dest = place(request.query("dest"));
        int infoError = start.error != 0 ? start.error : dest.error != 0 ? dest.error : pointError(start, dest);
        int detailError = infoError == 0 ? routeError(start, dest) : 0;

        JsonObject info = new JsonObject();
        info.addProperty("error", infoError);
        JsonObject detail = new JsonObject();
        detail.addProperty("error", detailError);
        JsonArray routes = new JsonArray();
        if (infoError == 0) {
            info.add("start", poi(start));
            info.add("dest", poi(dest));
            if (detailError == 0) {
                routes.add(route(start, dest, Digests.sha256("walk", request.query("start"), request.query("dest"))));
            }
        }
        detail.add("route", routes);
        JsonObject json = new JsonObject();
        json.add("info", info);
        json.add("detail", detail);
        return StandInServer.Reply.json(200, json.toString());
    }

    private Place place(String param) {
        Place place = new Place();
        String[] parts = param == null ? new String[0] : param.split("\\$\\$", -1);
        try {
            int has = Integer.parseInt(parts[0]);
            place.id = parts[1];
            String[] lngLat = parts[2].split(",");
            place.point = new double[]{Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])};
            place.poiType = Integer.parseInt(parts[10]);
            if (has == -1 || has == 0 && place.id.isEmpty() || place.point[0] == 0 || place.point[1] == 0
                    || Math.abs(place.point[0]) > 90 || Math.abs(place.point[1]) > 180) {
                place.error = INVALID;
                return place;
            }
            String named = place.id.isEmpty() ? parts[11] : place.id;
            if (named.isEmpty()) {
                place.building = map.containing(place.point[0], place.point[1]);
            } else {
                place.building = map.byId(named);
                if (place.building == null || !place.building.contains(place.point[0], place.point[1])) {
                    place.error = UNKNOWN_PLACE;
                    return place;
                }
            }
            if (place.building != null) {
                place.floor = place.building.floor(parts[9].isEmpty() ? place.building.doorFloor : parts[9]);
                if (place.floor == null) {
                    place.error = INVALID;
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            place.error = INVALID;
        }
        return place;
    }

    private static int pointError(Place start, Place dest) {
        if (start.building != dest.building || start.floor != dest.floor) {
            return 0;
        }
        if (Arrays.equals(start.point, dest.point)) {
            return SAME_POINTS;
        }
        // The service snaps points to a grid of 1e-5 degrees (about a metre).
        if (Math.round(start.point[0] * 1e5) == Math.round(dest.point[0] * 1e5)
                && Math.round(start.point[1] * 1e5) == Math.round(dest.point[1] * 1e5)) {
            return SAME_SPOT;
        }
        return 0;
    }

    private static int routeError(Place start, Place dest) {
        double metres = distance(start.point, dest.point);
        if (start.building == dest.building && start.floor == dest.floor && metres < MIN_METRES) {
            return TOO_NEAR;
        }
        if (metres > MAX_METRES) {
            return TOO_FAR;
        }
        return reachesDoors(start) && reachesDoors(dest) ? 0 : NOT_CONNECTED;
    }

    /** Whether the lift joins the place's floor to the floor of the doors. */
    private static boolean reachesDoors(Place place) {
        WalkMap.Building b = place.building;
        return b == null || place.floor.name.equals(b.doorFloor)
                || b.lift != null && b.lift.floors.contains(place.floor.name) && b.lift.floors.contains(b.doorFloor);
    }

    private static JsonObject poi(Place place) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", place.id);
        json.addProperty("pointx", degrees(place.point[1]));
        json.addProperty("pointy", degrees(place.point[0]));
        json.addProperty("poitype", place.poiType);
        return json;
    }

    private JsonObject route(Place start, Place dest, String digest) {
        List<Leg> legs = new ArrayList<>();
        if (start.building != null && start.building == dest.building) {
            indoor(legs, start.building, start.floor, start.point, dest.floor, dest.point);
        } else {
            double[] from = start.point;
            double[] to = dest.point;
            WalkMap.Door exit = null;
            WalkMap.Door entry = null;
            if (start.building != null) {
                double[] toward = dest.building != null ? point(dest.building.nearestDoor(from[0], from[1])) : to;
                exit = start.building.nearestDoor(toward[0], toward[1]);
                from = point(exit);
                indoor(legs, start.building, start.floor, start.point, start.building.floor(start.building.doorFloor), from);
            }
            if (dest.building != null) {
                entry = dest.building.nearestDoor(from[0], from[1]);
                to = point(entry);
            }
            outdoor(legs, from, to, start.building, exit, dest.building, entry);
            if (dest.building != null) {
                indoor(legs, dest.building, dest.building.floor(dest.building.doorFloor), to, dest.floor, dest.point);
            }
        }

        List<double[]> points = new ArrayList<>();
        JsonArray segments = new JsonArray();
        double total = 0;
        int crosswalks = 0;
        int lights = 0;
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            int first = points.isEmpty() ? 0 : points.size() - 1;
            points.addAll(points.isEmpty() ? leg.points : leg.points.subList(1, leg.points.size()));
            total += leg.length();
            segments.add(segment(leg, i == 0 ? null : legs.get(i - 1), first));
            if (leg.building == null) {
                for (WalkMap.Road road : map.roads) {
                    for (int r = 0; r + 1 < road.line.length; r++) {
                        for (int p = 0; p + 1 < leg.points.size(); p++) {
                            if (WalkMap.crosses(leg.points.get(p), leg.points.get(p + 1), road.line[r], road.line[r + 1])) {
                                crosswalks++;
                                lights += road.lights ? 1 : 0;
                            }
                        }
                    }
                }
            }
        }

        JsonObject route = new JsonObject();
        route.addProperty("routeid", Long.parseLong(digest.substring(0, 12), 16));
        route.addProperty("distance", Math.round(total));
        route.addProperty("time", Math.max(1, (long) Math.ceil(total / PACE / 60)));
        route.addProperty("kcal", Math.round(total * KCAL_PER_METRE));
        route.addProperty("coors", coordinates(points));
        JsonObject summary = new JsonObject();
        summary.addProperty("light_num", lights);
        summary.addProperty("crosswalk_num", crosswalks);
        summary.addProperty("overpass_num", 0);
        summary.addProperty("underpass_num", 0);
        route.add("summary", summary);
        route.add("segmentList", segments);
        return route;
    }

    /** From p on one floor to q on another: a walk to the lift, the lift, a walk from it. */
    private static void indoor(List<Leg> legs, WalkMap.Building b, WalkMap.Floor from, double[] p,
                               WalkMap.Floor to, double[] q) {
        if (from == to) {
            walk(legs, b, from, p, q);
            return;
        }
        double[] lift = {b.lift.lat, b.lift.lng};
        walk(legs, b, from, p, lift);
        Leg ride = new Leg(lift, lift);
        ride.linkType = b.lift.type;
        ride.building = b;
        ride.from = from;
        ride.to = to;
        legs.add(ride);
        walk(legs, b, to, lift, q);
    }

    private static void walk(List<Leg> legs, WalkMap.Building b, WalkMap.Floor floor, double[] p, double[] q) {
        if (distance(p, q) < 0.5) {
            return;
        }
        Leg leg = new Leg(p, q);
        leg.building = b;
        leg.from = floor;
        leg.to = floor;
        legs.add(leg);
    }

    /** East or west, then north or south; the first leg goes out of a door, the last one in. */
    private void outdoor(List<Leg> legs, double[] from, double[] to, WalkMap.Building exitOf, WalkMap.Door exit,
                         WalkMap.Building entryOf, WalkMap.Door entry) {
        List<double[]> corners = new ArrayList<>();
        corners.add(from);
        double[] corner = {from[0], to[1]};
        if (distance(from, corner) >= 1 && distance(corner, to) >= 1) {
            corners.add(corner);
        }
        if (entry != null) {
            // The way in is the last few metres before the door, where its action is.
            double[] before = corners.get(corners.size() - 1);
            double f = Math.min(0.5, DOOR_METRES / Math.max(distance(before, to), DOOR_METRES));
            corners.add(new double[]{to[0] + f * (before[0] - to[0]), to[1] + f * (before[1] - to[1])});
        }
        corners.add(to);
        for (int i = 0; i + 1 < corners.size(); i++) {
            Leg leg = new Leg(corners.get(i), corners.get(i + 1));
            if (i == 0 && exit != null) {
                leg.linkType = 22;
                leg.doorOf = exitOf;
                leg.door = exit;
            } else if (i + 2 == corners.size() && entry != null) {
                leg.linkType = 21;
                leg.doorOf = entryOf;
                leg.door = entry;
            }
            WalkMap.Road road = map.roadAlong(corners.get(i), corners.get(i + 1), ROAD_METRES);
            leg.roadName = road != null ? road.name : "";
            legs.add(leg);
        }
    }

    private JsonObject segment(Leg leg, Leg previous, int first) {
        int maneuver;
        if (leg.linkType == 21) {
            maneuver = 16;
        } else if (leg.linkType == 22) {
            maneuver = 17;
        } else if (leg.linkType > 0) {
            maneuver = 8 + leg.linkType;
        } else if (previous == null || previous.length() < 0.5) {
            maneuver = 1;
        } else {
            maneuver = turn(bearing(previous.points.get(previous.points.size() - 2), previous.points.get(previous.points.size() - 1)),
                    bearing(leg.points.get(0), leg.points.get(1)));
        }
        long length = Math.round(leg.length());

        JsonObject json = new JsonObject();
        json.addProperty("action", ACTIONS[maneuver]);
        json.addProperty("maneuverType", maneuver);
        json.addProperty("coorStart", first);
        json.addProperty("coorNum", leg.points.size());
        json.addProperty("roadLength", length);
        json.addProperty("roadName", leg.roadName);
        json.addProperty("cl_type", leg.linkType);
        json.addProperty("buildingid", leg.building != null ? leg.building.id : "");
        if (leg.door != null) {
            JsonObject door = new JsonObject();
            door.addProperty("building_id", leg.doorOf.id);
            door.addProperty("building_name", leg.doorOf.name);
            door.addProperty("floor_name", leg.doorOf.doorFloor);
            door.addProperty("name", leg.door.name);
            door.addProperty("x", degrees(leg.door.lng));
            door.addProperty("y", degrees(leg.door.lat));
            json.add("door", door);
            json.addProperty("textInfo", "从" + leg.door.name + (leg.linkType == 21 ? "进入" : "离开") + leg.doorOf.name);
        } else if (leg.building == null) {
            json.addProperty("textInfo", (leg.roadName.isEmpty() ? "" : "沿" + leg.roadName) + "步行" + length + "米");
        }
        if (leg.building != null) {
            json.addProperty("start_floor", leg.from.number);
            json.addProperty("start_floor_name", leg.from.name);
            json.addProperty("end_floor", leg.to.number);
            json.addProperty("end_floor_name", leg.to.name);
            if (leg.linkType > 0) {
                json.addProperty("textInfo", ACTIONS[maneuver] + "从" + leg.from.name + "到" + leg.to.name);
            } else {
                json.addProperty("textInfo", "在" + leg.building.name + leg.from.name + "步行" + length + "米");
                json.add("land_markers", landmarks(leg));
            }
        }
        return json;
    }

    private static JsonArray landmarks(Leg leg) {
        JsonArray markers = new JsonArray();
        double[] a = leg.points.get(0);
        for (WalkMap.Marker marker : leg.building.markers) {
            if (marker.floor.equals(leg.from.name)
                    && WalkMap.toSegment(marker.lat, marker.lng, a, leg.points.get(1)) <= LANDMARK_METRES) {
                JsonObject json = new JsonObject();
                json.addProperty("lat", Long.toString(Math.round(marker.lat * 1e6)));
                json.addProperty("lon", Long.toString(Math.round(marker.lng * 1e6)));
                json.addProperty("distance", Math.round(CoordinateUtil.distanceBetween(a[0], a[1], marker.lat, marker.lng)));
                json.addProperty("name", marker.name);
                json.addProperty("rank", markers.size() + 1);
                json.addProperty("uid", leg.building.id + "-" + marker.name.hashCode());
                json.addProperty("poi_code", marker.code);
                markers.add(json);
            }
        }
        return markers;
    }

    /** The walking action for a change of bearing (Step's action codes 1 to 8). */
    private static int turn(double from, double to) {
        double delta = ((to - from) % 360 + 540) % 360 - 180;
        double angle = Math.abs(delta);
        if (angle < 20) {
            return 1;
        } else if (angle >= 170) {
            return 5;
        } else if (angle < 60) {
            return delta > 0 ? 8 : 2;
        } else if (angle < 120) {
            return delta > 0 ? 7 : 3;
        }
        return delta > 0 ? 6 : 4;
    }

    /** "x,y" of the first point, then each point's change in millionths of a degree. */
    private static String coordinates(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastX = 0;
        long lastY = 0;
        for (int i = 0; i < points.size(); i++) {
            long x = Math.round(points.get(i)[1] * 1e6);
            long y = Math.round(points.get(i)[0] * 1e6);
            if (i == 0) {
                sb.append(degrees(points.get(i)[1])).append(',').append(degrees(points.get(i)[0]));
            } else {
                sb.append(',').append(x - lastX).append(',').append(y - lastY);
            }
            lastX = x;
            lastY = y;
        }
        return sb.toString();
    }

    private static double[] point(WalkMap.Door door) {
        return new double[]{door.lat, door.lng};
    }

    private static String degrees(double value) {
        return String.format(Locale.ROOT, "%.6f", value);
    }

    private static double distance(double[] a, double[] b) {
        return Venue.distance(a, b);
    }

    private static double bearing(double[] a, double[] b) {
        return WalkMap.bearing(a[0], a[1], b[0], b[1]);
    }
}
