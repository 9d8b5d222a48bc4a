/*
 * The walking map the stand-in walking route service and indoor id service share: named
 * footpaths and buildings (outline, id, floors, doors, lift, landmarks), read from
 * stubs/host/data/walk-buildings.json beside the hosts file of the run (-Djdk.net.hosts.file),
 * and the geometry both need: distances on the earth's surface, bearings, distances to a line,
 * points inside an outline. Points are [lat, lng] in degrees.
 */
package standin;

import com.google.gson.Gson;
import com.tencent.map.navutil.CoordinateUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class WalkMap {
    private static final double EARTH_RADIUS = 6371000.0;

    static final class Road {
        String name;
        boolean lights;
        double[][] line;
    }

    static final class Floor {
        int number;
        String name;
    }

    static final class Door {
        String name;
        double lat;
        double lng;
    }

    static final class Lift {
        /** 1 lift, 2 escalator, 3 passenger lift, 4 goods lift, 5 stairs */
        int type;
        double lat;
        double lng;
        List<String> floors;
    }

    static final class Marker {
        String name;
        String code;
        String floor;
        double lat;
        double lng;
    }

    static final class Building {
        String id;
        String name;
        double[][] outline;
        List<Floor> floors;
        String doorFloor;
        List<Door> doors;
        Lift lift;
        List<Marker> markers;

        Floor floor(String name) {
            for (Floor floor : floors) {
                if (floor.name.equals(name)) {
                    return floor;
                }
            }
            return null;
        }

        /** Ray casting over the outline. */
        boolean contains(double lat, double lng) {
            boolean inside = false;
            for (int i = 0, j = outline.length - 1; i < outline.length; j = i++) {
                double[] a = outline[i];
                double[] b = outline[j];
                if ((a[0] > lat) != (b[0] > lat)
                        && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) {
                    inside = !inside;
                }
            }
            return inside;
        }

        Door nearestDoor(double lat, double lng) {
            Door best = null;
            for (Door door : doors) {
                if (best == null || CoordinateUtil.distanceBetween(door.lat, door.lng, lat, lng) < CoordinateUtil.distanceBetween(best.lat, best.lng, lat, lng)) {
                    best = door;
                }
            }
            return best;
        }
    }

    List<Road> roads;
    List<Building> buildings;

    private static WalkMap sMap;

    /** The map of the data file, read once. */
    static synchronized WalkMap get() {
        if (sMap == null) {
            Path file = StandInServer.dataFile("walk-buildings.json");
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                sMap = new Gson().fromJson(in, WalkMap.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sMap;
    }

    Building byId(String id) {
        for (Building building : buildings) {
            if (building.id.equals(id)) {
                return building;
            }
        }
        return null;
    }

    Building containing(double lat, double lng) {
        for (Building building : buildings) {
            if (building.contains(lat, lng)) {
                return building;
            }
        }
        return null;
    }

    /**
     * The footpath the line a-b runs along: the one nearest on average to its ends and middle,
     * if that is within maxMetres; else null.
     */
    Road roadAlong(double[] a, double[] b, double maxMetres) {
        double[][] samples = {a, {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}, b};
        Road best = null;
        double bestDistance = maxMetres;
        for (Road road : roads) {
            double sum = 0;
            for (double[] p : samples) {
                double nearest = Double.MAX_VALUE;
                for (int i = 0; i + 1 < road.line.length; i++) {
                    nearest = Math.min(nearest, toSegment(p[0], p[1], road.line[i], road.line[i + 1]));
                }
                sum += nearest;
            }
            if (sum / samples.length <= bestDistance) {
                bestDistance = sum / samples.length;
                best = road;
            }
        }
        return best;
    }

    /** Initial bearing from the first point to the second, degrees clockwise from north. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Metres east and north of origin (a plane around it, good for the short distances here). */
    public static double[] plane(double[] origin, double lat, double lng) {
        double metresPerDegree = Math.PI * EARTH_RADIUS / 180;
        return new double[]{(lng - origin[1]) * metresPerDegree * Math.cos(Math.toRadians(origin[0])),
                (lat - origin[0]) * metresPerDegree};
    }

    /** Distance in metres from the point to the line a-b. */
    static double toSegment(double lat, double lng, double[] a, double[] b) {
        double[] p = plane(a, lat, lng);
        double[] q = plane(a, b[0], b[1]);
        double length2 = q[0] * q[0] + q[1] * q[1];
        double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, (p[0] * q[0] + p[1] * q[1]) / length2));
        return Math.hypot(p[0] - t * q[0], p[1] - t * q[1]);
    }

    /** Whether the lines a-b and c-d cross. */
    static boolean crosses(double[] a, double[] b, double[] c, double[] d) {
        double[] q = plane(a, b[0], b[1]);
        double[] r = plane(a, c[0], c[1]);
        double[] s = plane(a, d[0], d[1]);
        return side(new double[]{0, 0}, q, r) * side(new double[]{0, 0}, q, s) < 0
                && side(r, s, new double[]{0, 0}) * side(r, s, q) < 0;
    }

    private static double side(double[] a, double[] b, double[] p) {
        return Math.signum((b[0] - a[0]) * (p[1] - a[1]) - (b[1] - a[1]) * (p[0] - a[0]));
    }
}
