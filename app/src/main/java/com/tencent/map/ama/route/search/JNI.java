/*
 * Static native bindings to the OlRouteJni library for route planning, navigation and Npd data
 * calls, loaded once by the static initializer when the class is first initialized. The three Init
 * methods return a long, and each has a matching Destroy method. Most other methods take a long
 * nHandle as their first parameter. Java is called back through OLRouteEngineJNICallback, which is
 * given to OlRouteSetTraffic, and through NpdCallback, which is given to NpdSetCallback.
 */
package com.tencent.map.ama.route.search;

public class JNI {

    /**
     * Implemented on the Java side and passed to OlRouteSetTraffic; the Object it returns goes
     * back to the native caller.
     */
    public interface OLRouteEngineJNICallback {
        /**
         * JNI回调触发
         */
        Object callback(int dataType, int requestType, String info, byte[] data);
    }

    static {
        // A failed load is only printed, so the class still initializes. Each native method then
        // throws UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("OlRouteJni");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static native int test(String url);

    public static native byte[] OlWalkPlanJce(long nHandle, byte[] srcData);

    public static native byte[] OlRoutePlanJce(long nHandle, byte[] srcData);

    public static native byte[] OlBikePlanJce(long nHandle, byte[] srcData);

    public static native long OlRouteInit(String path);

    public static native void OlRouteDestroy(long nHandle);

    public static native String OlRoutePlan(long nHandle, String src, int srcLen);

    public static native String OlRouteRecoloring(long nHandle, int navTagId);

    public static native byte[] OlGetImage(long nHandle, int naviTagId);

    public static native byte[] OlGetImageByName(long nHandle, int width, int height, String name);

    public static native int OlRouteHasRoadIn(long nHandle, int aNLon, int aNLat, int aZoom);

    public static native String[] OlGetCityBetween(long nHandle, String fromCityName, int fromCityClass, int fromCityId,
                                                   String toCityName, int toCityClass, int toCityId);

    public static native String[] OlGetProvinceBetween(String fromProvinceName, String toProvinceName);

    public static native int OlRouteSetTraffic(long nHandle, long sTraffic, long aAppData, OLRouteEngineJNICallback callback);

    public static native void OlRouteClearTraffic(long nHandle);

    public static native void OlFreeRouteHandle(int mRouteHandle);

    public static native void OlFreeAllRouteHandles();

    public static native long OlNavigationInit(String path);

    public static native void OlNavigationDestroy(long nHandle);

    /**
     * Takes the callback as a plain Object, so the compiler checks no interface type for it.
     */
    public static native long OlNavigationSetCallback(long nHandle, Object callback);

    public static native int OlNavigationSetSavedRoute(long nHandle, long nRouteHandle, int needBestView);

    public static native void OlNavigationSetPoint(long nHandle, Object mapCoord, int version, int goodsY, int goodsX, int destY, int destX, int getPos);

    public static native String OlNavigationGetNavInfo(long nHandle);

    public static native long NpdInit(String pathNpdPath, String configJson, String cityDic, String cityDicMd5);

    /**
     * 释放
     */
    public static native void NpdDestroy(long nHandle);

    public static native void NpdRequestVersion(long nHandle);

    public static native void NpdRequestData(long nHandle, long cbnotify_, long cbproxy, long custom_, long extra);

    // Npd网络层回调
    public interface NpdCallback {
        public void netRequest(int reqid, byte[] reqdata);
    }

    public static native void NpdOnlineSetResponse(long nHandle, byte[] reqid);

    public static native void NpdOnlineCancelBlock(long nHandle, int reqid);

    public static native void NpdSetCallback(long nHandle, NpdCallback callback);

}
