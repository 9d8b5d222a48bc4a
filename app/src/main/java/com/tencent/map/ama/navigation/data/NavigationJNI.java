/*
 * Bridges Java and the native navigation library. A static block loads the library, one setter per
 * travel mode stores a listener, and the four callback methods pass event arguments to the
 * matching listener, returning its boolean as 1 or 0. The init methods return a long handle, and
 * most other native methods take such a handle as their first parameter. The matching destroy
 * methods take that handle back. Some native methods are synchronized on this instance and the
 * rest are not, so only the synchronized group is serialized per object.
 */
package com.tencent.map.ama.navigation.data;

public class NavigationJNI {
    /**
     * Read once into a local by driveCallback. A null value means events are acknowledged with 1
     * without being handled.
     */
    private DriveEventCallback driveListener;
    private RouteEventCallback walkListener;
    private RouteEventCallback busListener;
    private RouteEventCallback bicycleListener;

    static {
        // A load failure is swallowed, so the class still loads. Any native method then throws
        // UnsatisfiedLinkError when it is first called.
        try {
            System.loadLibrary("txnavengine");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns driveCallback into a plain return of 1.
     */
    public void setDriveListener(DriveEventCallback listener) {
        this.driveListener = listener;
    }

    /** The same rule for the walk, bus and bicycle callbacks. */
    public void setWalkListener(RouteEventCallback listener) {
        this.walkListener = listener;
    }

    public void setBusListener(RouteEventCallback listener) {
        this.busListener = listener;
    }

    public void setBicycleListener(RouteEventCallback listener) {
        this.bicycleListener = listener;
    }

    /**
     * Returns 1 both when no listener is set and when the listener returns true, and 0 only when
     * it returns false. A caller therefore cannot tell "no listener" apart from "handled".
     */
    public int bicycleCallback(int eventId, int resultCode, String operation, byte[] data) {
        // Copying the field into a local means the null check and the call use the same listener,
        // even if setBicycleListener replaces it between them.
        RouteEventCallback listener = bicycleListener;
        if (listener == null) {
            return 1;
        }
        return listener.callback(eventId, resultCode, operation, data) ? 1 : 0;
    }

    /**
     * Same dispatch as bicycleCallback, but to busListener. A null listener yields 1, true yields
     * 1 and false yields 0.
     */
    public int busCallback(int eventId, int resultCode, String operation, byte[] data) {
        RouteEventCallback listener = busListener;
        if (listener == null) {
            return 1;
        }
        return listener.callback(eventId, resultCode, operation, data) ? 1 : 0;
    }

    /**
     * data and len reach the listener unchanged. Nothing here checks that len matches data.length
     * or that data is non-null.
     */
    public int driveCallback(int eventId, byte[] data, int len) {
        DriveEventCallback listener = driveListener;
        if (listener == null) {
            return 1;
        }
        return listener.callback(eventId, data, len) ? 1 : 0;
    }

    /**
     * Same dispatch as bicycleCallback, but to walkListener, with the same 1/0 results.
     */
    public int walkCallback(int eventId, int resultCode, String operation, byte[] data) {
        RouteEventCallback listener = walkListener;
        if (listener == null) {
            return 1;
        }
        return listener.callback(eventId, resultCode, operation, data) ? 1 : 0;
    }

    /**
     * The bus init and destroy methods, nativeSetBusData, the bus GPS methods, the light-engine
     * methods and the two light distance queries are synchronized, so these calls never overlap on
     * one NavigationJNI instance.
     */
    public synchronized native long nativeInitBusEngine();

    public synchronized native void nativeDestroyBusEngine(long ptr);

    /**
     * Unlike the walk and bus init methods, the bicycle engine is created from a caller-supplied
     * byte array.
     */
    public native long nativeInitBicycleEngine(byte[] cityParam);

    public native void nativeDestroyBicycleEngine(long ptr);

    public native long nativeInitWalkEngine();

    public native void nativeDestroyWalkEngine(long ptr);

    /**
     * The data-store path given here is a String; nativeInitHmm also takes one, together with an
     * engine handle and a second handle.
     */
    public native long nativeInitEngine(String dataStorePath);

    public native void nativeDestroyEngine(long ptr);

    public native int nativeSetRoute(long enginePtr, byte[] sectionRoute, int type);

    /**
     * Each byte[][] is passed together with a separate int count or size, instead of Java taking
     * the count from the array length. The caller must keep each pair consistent.
     */
    public synchronized native void nativeSetBusData(long enginePtr, int[] paramData, int[] routesParamData,
                                                     int routesCount, byte[][] routesData,
                                                     int bestRoutesParamDataSize, byte[][] bestRoutesParamData,
                                                     int bestRoutesDataSize, byte[][] bestRoutesData,
                                                     int guidanceDataSize);

    public native int nativeSetNavData(long l, byte[] data, int type, byte[] mapData, int mapId);

    public native void nativeSetGPSPoint(long l, byte[] locationInfo, int type, byte[] engineCallbackInfo, int[] csData);

    public native void nativeSetGPSPointNoGpsAngle(long l, byte[] locationInfo, int type, byte[] engineCallbackInfo,
                                                   int[] csData);

    /**
     * Same layout as nativeSetBusData, plus four distance and delay figures and a route type.
     * Unlike the bus variant, it returns an int and is not synchronized.
     */
    public native int nativeSetWalkData(long enginePtr, int[] paramData, int[] routesParamData, int routesCount,
                                        byte[][] routesData, int bestRoutesParamDataSize,
                                        byte[][] bestRoutesParamData, int bestRoutesDataSize,
                                        byte[][] bestRoutesData, int guidanceDataSize,
                                        int totalDistance, int totalUnableDelay, int totalAbleDelay, int routeType);

    /**
     * Has fewer parameters than the walk variant: there is no bestRoutesData array and no
     * guidanceDataSize.
     */
    public native int nativeSetBicycleData(long enginePtr, int[] paramData, int[] routesParamData, int routesCount,
                                           byte[][] routesData, int bestRoutesParamDataSize,
                                           byte[][] bestRoutesParamData, int bestRoutesDataSize,
                                           int totalDistance, int estimateDistance, int estimateTime, int routeType);

    public native boolean nativeInitHmm(long enginePtr, long ptr, String dataStorePath);

    public native void nativePauseHmm(long enginePtr);

    public native void nativeResumeHmm(long enginePtr);

    public native void nativeBicycleForceReflux(long enginePtr);

    public native void nativeForceReflux(long enginePtr);

    public native void nativeWalkForceReflux(long enginePtr);

    public native int nativeGetWalkDistanceToBegin(long enginePtr);

    /**
     * The walk and bicycle point-distance queries take the same arguments: the data bytes, a
     * routesParamSize, and a section index with an offset.
     */
    public native int nativeGetWalkDistanceToPoint(long enginePtr, byte[] data, int routesParamSize,
                                                   int sectionIndex, int offset);

    public native int nativeGetBicycleDistanceToBegin(long enginePtr);

    public native int nativeGetBicycleDistanceToPoint(long enginePtr, byte[] data, int routesParamSize,
                                                      int sectionIndex, int offset);

    public native int nativeGetDistanceToBegin(long enginePtr, byte[] data, int type);

    public native int nativeGetDistanceToRouteEnd(long enginePtr, byte[] data, int type);

    public native void nativeSetFirstMapPoint(long enginePtr, byte[] data, int value);

    @Deprecated
    public native void nativeDeleteRoute(long enginePtr, byte[] municipality, int section);

    public native int nativeAddNewRoutes(long enginePtr, byte[] municipality, int MapProtocolVersion,
                                         byte[] routesParam, int newRoutesNum);

    public native void nativeSetConflictReason(long enginePtr, byte[] data, int type);

    public native void nativeSetForbiddenActions(long enginePtr, int value);

    public native void nativeSetZeroNetwork(long enginePtr, byte[] data, int value);

    public native void nativeSetWeather(long enginePtr, byte[] data, int value);

    public native void nativeSetTrafficStatus(long enginePtr, byte[] trafficData, int value);

    public native void nativeSetEstrella(long enginePtr, byte[] data, int value);

    public native void nativeSetWalkGPSPoint(long enginePtr, byte[] locationInfoStruct,
                                             byte[] mapRouteHeader, byte[] mapPositionPoint, int accuracy);

    public native void nativeSetWalkUsingHeading(long enginePtr, boolean useHeading);

    public native void nativeSetBicycleUsingHeading(long enginePtr, boolean value);

    public native void nativeSetBicycleGPSPoint(long enginePtr, byte[] locationInfoStruct, byte[] mapRouteHeader,
                                                byte[] mapPositionPoint, int accuracy);

    public native int nativeGetTunnelInsState(long enginePtr);

    public synchronized native int nativeGetLightDistanceToPoint(long enginePtr, byte[] data, int routesParamSize,
                                                                 int sectionIndex, int offset);

    public synchronized native int nativeGetLightDistanceOfA2BInRoute(long enginePtr, int start, int end,
                                                                      int secStart, int secEnd,
                                                                      int offsetStart, int offsetEnd);

    /**
     * Neither version method takes an engine handle, so both can be called before any engine is
     * created, as long as the library loaded.
     */
    public native long nativeGetVersionCode();

    public native String nativeGetVersionName();

    public native int nativeGetTrafficStatus(long enginePtr, byte[] trafficstatusdata, int type,
                                             byte[] timedata, int[] sectionIndex);

    public native int nativeSetRecommendedParkingInfo(long enginePtr, byte[] recommendParkingInfo, int type);

    public native void nativeClearRecommendedParkingInfo(long enginePtr);

    /**
     * The light-engine group is synchronized as a whole, so its setters and the GPS update run one
     * at a time per instance.
     */
    public synchronized native long nativeInitLightEngine();
    public synchronized native void nativeDestroyLightEngine(long ptr);
    public synchronized native boolean nativeSetLightGPSPoint(long engineptr, byte[] _locationInfoStruct, byte[] _mapRouteHeader);
    /**
     * The fence points arrive as parallel x and y int arrays plus an explicit count num.
     */
    public synchronized native void nativeSetLightFencePoints(long engineptr, int[] xpoints, int[] ypoints, int num);
    public synchronized native void nativeSetLightGPSTolerantRadius(long engineptr, int mGPSTolerantRadius);
    public synchronized native void nativeSetLightUsingHeading(long engineptr, boolean useHeading);
    public synchronized native int nativeSetLightData(long engineptr, int[] parameters, int[] route_involved_res_flag, int route_involved_res_num);

    public native void nativeSetETA(long enginePtr, byte[] eta, int srcType);

    public native void nativeSetRoutesEta(long engineptr, byte[] multiEta, int count);

    public native void nativeSetNaviMode(long enginePtr, byte[] naviMode, int type);

    /**
     * Unlike the walk and bicycle fence setters, which take separate x and y int arrays, this one
     * takes a single byte array with a size.
     */
    public native void nativeSetFencePoints(long enginePtr, byte[] fencePointsPair, int size);

    public synchronized native void nativeSetBusGPSTolerantRadius(long enginePtr, int gpsTolerance);

    public synchronized native void nativeSetBusGPSPoint(long enginePtr, byte[] locationInfoStruct, byte[] mapRouteHeader,
                                                         int accuracy);

    public native void nativeSetWalkFencePoints(long enginePtr, int[] xpoints, int[] ypoints, int size);

    /**
     * The walk and bicycle tolerant-radius setters are deprecated, while the bus and light
     * versions are not.
     */
    @Deprecated
    public native void nativeSetWalkGPSTolerantRadius(long enginePtr, int gpsTolerance);

    public native void nativeSetBicycleFencePoints(long enginePtr, int[] xpoints, int[] ypoints, int size);

    @Deprecated
    public native void nativeSetBicycleGPSTolerantRadius(long enginePtr, int gpsTolerance);
}
