/*
 * Stands in for the road-net part (Npd*) of the native library libOlRouteJni behind
 * com.tencent.map.ama.route.search.JNI (a native engine; Robolectric shadow), the calls
 * RoadNetManager makes. Plain: the road net is kept in tiles of TILE_DEGREES, fetched online.
 * NpdInit opens a road net when its model directory exists and gives its handle (0 otherwise);
 * the drive engine stand-in attaches to an open one (nativeInitHmm) and tells it where the car is
 * (locate). For a tile it lacks, the road net asks through the callback NpdSetCallback gave:
 * NpdCallback.netRequest(request id, bytes), one request at a time (it waits for that one to be
 * answered or given up before it asks again). The request bytes are UTF-8 text lines:
 *   NPD-REQUEST <id>
 *   tile <column> <row> <TILE_DEGREES>     (column = floor(longitude / size), row likewise)
 *   guid <the device id NpdInit got>
 *   version <the version NpdInit got>
 * NpdOnlineSetResponse hands back the answer: text whose first line is "NPD-TILE <column> <row>"
 * (the tile it holds); the road net keeps it (tiles) and asks for the next tile it lacks.
 * NpdOnlineCancelBlock gives up the request with that id; the tile is asked for again when the
 * car is next located in it.
 */
package engine;

import com.tencent.map.ama.route.search.JNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Implements(JNI.class)
public class ShadowRoadNetJNI {
    static final double TILE_DEGREES = 0.01;

    /** One opened road net. */
    static final class RoadNet {
        final String guid;
        final String version;
        JNI.NpdCallback callback;
        /** Tile ("column row") -> the answer that brought it. */
        final Map<String, String> tiles = new ConcurrentHashMap<>();
        /** The request waiting for its answer: its id and tile; 0 and null when none. */
        int pendingId;
        String pendingTile;

        RoadNet(String guid, String version) {
            this.guid = guid;
            this.version = version;
        }
    }

    private static final AtomicLong HANDLES = new AtomicLong(0x4e504400L);
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private static final Map<Long, RoadNet> OPEN = new ConcurrentHashMap<>();

    static boolean isOpen(long handle) {
        return OPEN.containsKey(handle);
    }

    /** The tiles ("column row") the road net of handle holds, with the answers that brought them. */
    public static Map<String, String> tiles(long handle) {
        RoadNet net = OPEN.get(handle);
        return net == null ? null : net.tiles;
    }

    /** The car is at lat, lng: asks for the tile there when it lacks it and waits for no answer. */
    static void locate(long handle, double lat, double lng) {
        RoadNet net = OPEN.get(handle);
        if (net == null) {
            return;
        }
        String tile = (long) Math.floor(lng / TILE_DEGREES) + " " + (long) Math.floor(lat / TILE_DEGREES);
        int id;
        JNI.NpdCallback callback;
        synchronized (net) {
            if (net.callback == null || net.pendingTile != null || net.tiles.containsKey(tile)) {
                return;
            }
            id = REQUESTS.incrementAndGet();
            net.pendingId = id;
            net.pendingTile = tile;
            callback = net.callback;
        }
        String request = "NPD-REQUEST " + id + "\ntile " + tile + " " + TILE_DEGREES + "\nguid " + net.guid
                + "\nversion " + net.version + "\n";
        callback.netRequest(id, request.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static long NpdInit(String onlineDbPath, String modelDir, String guid, String version) {
        if (modelDir == null || !new File(modelDir).isDirectory()) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        OPEN.put(handle, new RoadNet(guid, version));
        return handle;
    }

    @Implementation
    protected static void NpdSetCallback(long handle, JNI.NpdCallback callback) {
        RoadNet net = OPEN.get(handle);
        if (net != null) {
            net.callback = callback;
        }
    }

    /** Keeps the tile the answer holds when it is the one asked for. */
    @Implementation
    protected static void NpdOnlineSetResponse(long handle, byte[] data) {
        RoadNet net = OPEN.get(handle);
        if (net == null || data == null) {
            return;
        }
        String answer = new String(data, StandardCharsets.UTF_8);
        String first = answer.split("\n", 2)[0];
        synchronized (net) {
            if (net.pendingTile != null && first.equals("NPD-TILE " + net.pendingTile)) {
                net.tiles.put(net.pendingTile, answer);
                net.pendingTile = null;
                net.pendingId = 0;
            }
        }
    }

    @Implementation
    protected static void NpdOnlineCancelBlock(long handle, int requestId) {
        RoadNet net = OPEN.get(handle);
        if (net == null) {
            return;
        }
        synchronized (net) {
            if (net.pendingId == requestId) {
                net.pendingTile = null;
                net.pendingId = 0;
            }
        }
    }

    @Implementation
    protected static void NpdDestroy(long handle) {
        OPEN.remove(handle);
    }

    @Resetter
    public static void reset() {
        OPEN.clear();
    }
}
