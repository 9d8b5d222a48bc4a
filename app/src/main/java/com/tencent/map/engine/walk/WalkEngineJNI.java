/*
 * Bridges a walking-navigation native library to Java: the native methods create and destroy an
 * engine, report its version, load route data and feed GPS fixes, and three of them take a long
 * engine handle. The private callback method routes arrival, off-route and tip events to the
 * GuidanceListener reached through the registered NavCallback. If setCallback has not run,
 * callback drops every event and reports 1.
 */
package com.tencent.map.engine.walk;

import app.navi.guide.EngineListener;
import app.navi.guide.GuidanceListener;
import app.navi.guide.NavCallback;
import app.navi.guide.NavTip;

import com.tencent.map.engine.data.GuidanceEventPoint;
import com.tencent.map.engine.data.GuidanceGPSPoint;
import com.tencent.map.route.data.Route;

public class WalkEngineJNI {

    public NavCallback mCallback;

    static {
        try {
            // A failed load is only printed, so the class still loads, but each native method then
            // throws UnsatisfiedLinkError when first called.
            System.loadLibrary("txwalkengine");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    // Called from native code: 1 = arrived, 2 = off route, 3 = tip text in data.
    private int callback(int type, byte[] data, int datalen) {
        NavCallback callback = this.mCallback;
        if (callback != null) {
            // The cast requires the registered callback to be an EngineListener; any other
            // NavCallback makes this throw ClassCastException.
            EngineListener engineListener = (EngineListener) callback;
            GuidanceListener guiListener = engineListener.engine.mCallback;
            boolean response;
            if (guiListener != null) {
                switch (type) {
                    case 1:
                        guiListener.onArrivedDestination();
                        response = true;
                        break;
                    case 2:
                        guiListener.onOffRoute();
                        response = true;
                        break;
                    case 3:
                        NavTip navTip = new NavTip();
                        // Decodes the whole byte array with the platform default charset.
                        navTip.text = new String(data);
                        response = engineListener.engine.mCallback.onNavTip(navTip);
                        break;
                    default:
                        response = true;
                        break;
                }
            } else {
                response = true;
            }
            // Only a tip that the listener declines by returning false yields 0. A missing
            // callback, a missing listener, types 1 and 2, and any unknown type all yield 1.
            if (!response) {
                return 0;
            }
        }
        return 1;
    }

    public void setCallback(NavCallback navCallback) {
        this.mCallback = navCallback;
    }

    public native void nativeDestroyEngine(long engineHandle);

    public native long nativeGetVersionCode();

    public native String nativeGetVersionName();

    public native long nativeInitEngine(String str);

    public native void nativeSetGPSPoint(long engineHandle, GuidanceGPSPoint guidanceGPSPoint, GuidanceGPSPoint matchedPoint, GuidanceEventPoint guidanceEventPoint, GuidanceEventPoint nextEventPoint);

    public native int nativeSetNavData(long engineHandle, Route route);
}
