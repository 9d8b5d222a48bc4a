/*
 * Stands in for the online road-net data service (offlinenav.example, POST /;
 * RoadNetDownloadTask), whose requests the road net (libOlRouteJni) builds. The request is the
 * road-net stand-in's (engine.ShadowRoadNetJNI): UTF-8 lines "NPD-REQUEST <id>", "tile <column>
 * <row> <size in degrees>", "guid ..", "version ..". The answer is the tile: "NPD-TILE <column>
 * <row>", then "bounds <south> <west> <north> <east>" (degrees) and "request <id>". Each request
 * is logged (requests(): "<column> <row>"). A body that is not such a request gets HTTP 400.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RoadNetService {
    static final String HOST = "offlinenav.example";
    private static final Pattern REQUEST = Pattern.compile(
            "NPD-REQUEST (\\d+)\ntile (-?\\d+) (-?\\d+) ([0-9.]+)\n(?s).*");

    private RoadNetService() {
    }

    static void install(StandInServer server) {
        server.route(HOST, "/", RoadNetService::tile);
    }

    /** The tiles asked for so far ("column row"), oldest first. */
    public static List<String> requests() {
        return StandInServer.shared("roadnet.requests", CopyOnWriteArrayList::new);
    }

    private static StandInServer.Reply tile(StandInServer.Request request) {
        Matcher m = REQUEST.matcher(new String(request.body, StandardCharsets.UTF_8));
        double size = m.matches() ? Double.parseDouble(m.group(4)) : 0;
        if (size <= 0 || size > 1) {
            return StandInServer.Reply.error(400, "not a road-net request");
        }
        long column = Long.parseLong(m.group(2));
        long row = Long.parseLong(m.group(3));
        requests().add(column + " " + row);
        String answer = String.format(Locale.ROOT, "NPD-TILE %d %d\nbounds %.6f %.6f %.6f %.6f\nrequest %s\n",
                column, row, row * size, column * size, (row + 1) * size, (column + 1) * size, m.group(1));
        return new StandInServer.Reply(200, "application/octet-stream", answer.getBytes(StandardCharsets.UTF_8));
    }
}
