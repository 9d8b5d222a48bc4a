/*
 * The data of the app backend's stand-in (AppBackend, WebPages): one file,
 * stubs/host/data/venue.json (found beside the hosts file of the run, -Djdk.net.hosts.file), with
 * the venue, its parking lots, taxi stands, shuttle points, bus and rail lines and the users' cars.
 * Also the geometry the answers are computed with: haversine distances, straight lines between
 * points, and polylines in the compressed form the app decodes (the first pair absolute, each
 * later value the change from the value two places back, in millionths of a degree).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.map.navutil.CoordinateUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Venue {
    /** Straight lines get a point at least every this many metres. */
    private static final double POINT_SPACING = 500;

    /** A named point of the data file. */
    static final class Place {
        final JsonObject json;
        final String id;
        final String name;
        final double[] point;

        Place(JsonObject json) {
            this.json = json;
            this.id = json.has("id") ? json.get("id").getAsString() : "";
            this.name = json.get("name").getAsString();
            this.point = parse(json.get("point").getAsString());
        }

        String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int num(String key) {
            return json.get(key).getAsInt();
        }
    }

    final JsonObject json;
    final Place venue;
    final List<Place> parking;
    final List<Place> taxi;
    final List<Place> shuttle;

    private Venue(JsonObject json) {
        this.json = json;
        this.venue = new Place(json.getAsJsonObject("venue"));
        this.parking = places("parking");
        this.taxi = places("taxi");
        this.shuttle = places("shuttle");
    }

    private static Venue sData;

    static synchronized Venue data() {
        if (sData == null) {
            Path file = StandInServer.dataFile("venue.json");
            try {
                sData = new Venue(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                        .getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sData;
    }

    private List<Place> places(String key) {
        List<Place> list = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray(key)) {
            list.add(new Place(e.getAsJsonObject()));
        }
        return list;
    }

    int number(String key) {
        return json.get(key).getAsInt();
    }

    Place lot(String id) {
        for (Place p : parking) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** "lat,lng" as {lat, lng}; null unless two numbers in range. */
    static double[] parse(String latLng) {
        if (latLng == null) {
            return null;
        }
        String[] parts = latLng.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String format(double[] p) {
        return String.format(Locale.ROOT, "%.6f,%.6f", p[0], p[1]);
    }

    /** Haversine distance in metres. */
    static double distance(double[] a, double[] b) {
        return CoordinateUtil.distanceBetween(a[0], a[1], b[0], b[1]);
    }

    static int metres(double[] a, double[] b) {
        return (int) Math.round(distance(a, b));
    }

    /** The straight line through the points, with a point at least every POINT_SPACING metres. */
    static List<double[]> line(List<double[]> points) {
        List<double[]> line = new ArrayList<>();
        line.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            int n = Math.max(1, (int) Math.ceil(distance(a, b) / POINT_SPACING));
            for (int k = 1; k <= n; k++) {
                line.add(new double[]{a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n});
            }
        }
        return line;
    }

    /** Length of a line in metres. */
    static int length(List<double[]> line) {
        double sum = 0;
        for (int i = 1; i < line.size(); i++) {
            sum += distance(line.get(i - 1), line.get(i));
        }
        return (int) Math.round(sum);
    }

    /** The compressed form: lat, lng of the first point, then changes in millionths of a degree. */
    static JsonArray polyline(List<double[]> line) {
        JsonArray out = new JsonArray();
        long[] prev = null;
        for (double[] p : line) {
            long[] micro = {Math.round(p[0] * 1e6), Math.round(p[1] * 1e6)};
            for (int k = 0; k < 2; k++) {
                if (prev == null) {
                    out.add(micro[k] / 1e6);
                } else {
                    out.add(micro[k] - prev[k]);
                }
            }
            prev = micro;
        }
        return out;
    }

    /** The compass direction from a to b, in the words the app shows ("东北"). */
    static String direction(double[] a, double[] b) {
        double y = b[0] - a[0];
        double x = (b[1] - a[1]) * Math.cos(Math.toRadians(a[0]));
        String[] names = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
        int sector = (int) Math.round(Math.toDegrees(Math.atan2(y, x)) / 45);
        return names[(sector + 8) % 8];
    }
}
