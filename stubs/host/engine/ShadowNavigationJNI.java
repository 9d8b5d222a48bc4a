/*
 * Stands in for the car guidance engine library libtxnavengine behind
 * com.tencent.map.ama.navigation.data.NavigationJNI (a native engine; Robolectric shadow), the
 * drive engine's natives that RouteGuidanceBridge calls. The work is DriveEngine's (see there for
 * what it answers and the up-calls it makes); the up-calls go to NavigationJNI.driveCallback, so
 * they reach the listener RouteGuidanceBridge.setRoadNetHandle gave (NavEngine). Handles are
 * numbers this stand-in gives out; a call with another handle does nothing.
 */
package engine;

import com.tencent.map.ama.navigation.data.NavigationJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.atomic.AtomicLong;

@Implements(NavigationJNI.class)
public class ShadowNavigationJNI {
    private static final AtomicLong HANDLES = new AtomicLong(0x4e415600L);

    @RealObject
    private NavigationJNI real;
    private long handle;
    private DriveEngine engine;

    /** The engine behind handle, or null. */
    private DriveEngine engine(long h) {
        return h != 0 && h == handle ? engine : null;
    }

    @Implementation
    protected long nativeInitEngine(String dataStorePath) {
        handle = HANDLES.incrementAndGet();
        engine = new DriveEngine((id, payload) ->
                real.driveCallback(id, payload, payload == null ? 0 : payload.length) == 1);
        return handle;
    }

    @Implementation
    protected void nativeDestroyEngine(long ptr) {
        if (engine(ptr) != null) {
            engine = null;
            handle = 0;
        }
    }

    /** Attaches the road net (ShadowRoadNetJNI) given by its handle; false when it is unknown. */
    @Implementation
    protected boolean nativeInitHmm(long enginePtr, long roadNetPtr, String dataStorePath) {
        DriveEngine e = engine(enginePtr);
        if (e == null || !ShadowRoadNetJNI.isOpen(roadNetPtr)) {
            return false;
        }
        e.roadNet = roadNetPtr;
        return true;
    }

    @Implementation
    protected int nativeSetNavData(long ptr, byte[] data, int len, byte[] mapData, int mapLen) {
        DriveEngine e = engine(ptr);
        return e == null ? 0 : e.setNavData(data, len, mapData, mapLen);
    }

    /** Writes the answer into out and its length into outLen[0] (0: none). */
    @Implementation
    protected void nativeSetGPSPoint(long ptr, byte[] in, int len, byte[] out, int[] outLen) {
        DriveEngine e = engine(ptr);
        byte[] answer = e == null ? null : e.setGPSPoint(in, len);
        if (answer == null || answer.length > out.length) {
            outLen[0] = 0;
            return;
        }
        System.arraycopy(answer, 0, out, 0, answer.length);
        outLen[0] = answer.length;
    }

    @Implementation
    protected void nativeSetNaviMode(long ptr, byte[] data, int len) {
        // a setting the stand-in's guidance does not use
    }

    @Implementation
    protected void nativeSetEstrella(long ptr, byte[] data, int len) {
        // a setting the stand-in's guidance does not use
    }

    @Implementation
    protected void nativeSetFirstMapPoint(long ptr, byte[] data, int len) {
        // a setting the stand-in's guidance does not use
    }

    @Implementation
    protected void nativeSetZeroNetwork(long ptr, byte[] data, int len) {
        // a setting the stand-in's guidance does not use
    }

    @Implementation
    protected void nativeSetTrafficStatus(long ptr, byte[] data, int len) {
        // a setting the stand-in's guidance does not use
    }

    @Implementation
    protected void nativeSetFencePoints(long ptr, byte[] data, int len) {
        // a setting the stand-in's guidance does not use
    }

    @Implementation
    protected void nativeForceReflux(long ptr) {
        DriveEngine e = engine(ptr);
        if (e != null) {
            e.forceReflux();
        }
    }
}
