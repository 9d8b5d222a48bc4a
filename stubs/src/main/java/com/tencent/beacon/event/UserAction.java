/*
 * Stand-in for the beacon analytics SDK's UserAction (analytics, plain): accepts the events
 * reported after initUserAction and logs them when logging is on. Nothing is kept or uploaded.
 */
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class UserAction {
    private static final String TAG = "UserAction";

    private static Context context;
    private static String channelId;
    private static String appKey;
    private static boolean logAble;

    private UserAction() {
    }

    public static synchronized void setChannelID(String channelId) {
        UserAction.channelId = channelId;
    }

    public static synchronized void setAppKey(String appKey) {
        UserAction.appKey = appKey;
    }

    /** Nothing is uploaded, so the user id goes nowhere. */
    public static synchronized void setUserID(String userId) {
    }

    /** Turns logging of the reported events on or off (debug: also log the parameters). */
    public static synchronized void setLogAble(boolean logAble, boolean debug) {
        UserAction.logAble = logAble || debug;
    }

    public static synchronized void initUserAction(Context context) {
        UserAction.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Accepts one event. Returns false before initUserAction or for an empty name. */
    public static synchronized boolean onUserAction(String name, boolean success, long elapse, long size,
                                                    Map<String, String> params, boolean realTime,
                                                    boolean immediately) {
        if (context == null || name == null || name.isEmpty()) {
            return false;
        }
        if (logAble) {
            Log.d(TAG, "event " + name + " success=" + success + " channel=" + channelId + " app=" + appKey
                    + " params=" + params);
        }
        return true;
    }
}
