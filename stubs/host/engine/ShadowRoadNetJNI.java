/*
 * Stands in for the road-net part (Npd*) of the native library libOlRouteJni behind
 * com.tencent.map.ama.route.search.JNI (a native engine; Robolectric shadow), the calls
 * RoadNetManager makes. Plain: there is no road network, so it never asks for data
 * (NpdCallback.netRequest) and keeps what it is handed. NpdInit opens a road net when its model
 * directory exists and gives its handle (0 otherwise); the drive engine stand-in attaches to an
 * open one (nativeInitHmm).
 */
package engine;

import com.tencent.map.ama.route.search.JNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(JNI.class)
public class ShadowRoadNetJNI {
    /** One opened road net. */
    static final class RoadNet {
        final String onlineDbPath;
        final String modelDir;
        JNI.NpdCallback callback;
        byte[] lastResponse;

        RoadNet(String onlineDbPath, String modelDir) {
            this.onlineDbPath = onlineDbPath;
            this.modelDir = modelDir;
        }
    }

    private static final AtomicLong HANDLES = new AtomicLong(0x4e504400L);
    private static final Map<Long, RoadNet> OPEN = new ConcurrentHashMap<>();

    static boolean isOpen(long handle) {
        return OPEN.containsKey(handle);
    }

    @Implementation
    protected static long NpdInit(String onlineDbPath, String modelDir, String guid, String version) {
        if (modelDir == null || !new File(modelDir).isDirectory()) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        OPEN.put(handle, new RoadNet(onlineDbPath, modelDir));
        return handle;
    }

    @Implementation
    protected static void NpdSetCallback(long handle, JNI.NpdCallback callback) {
        RoadNet net = OPEN.get(handle);
        if (net != null) {
            net.callback = callback;
        }
    }

    @Implementation
    protected static void NpdOnlineSetResponse(long handle, byte[] data) {
        RoadNet net = OPEN.get(handle);
        if (net != null) {
            net.lastResponse = data;
        }
    }

    @Implementation
    protected static void NpdOnlineCancelBlock(long handle, int requestId) {
        // It never asks for data, so no request of its waits for an answer to be given up.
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
