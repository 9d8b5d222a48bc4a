/*
 * Stand-in for the beacon analytics SDK's UserAction (analytics, plain): keeps the settings it is
 * given and the events reported after initUserAction, newest last (up to MAX_EVENTS), and logs
 * them when logging is on. Nothing is uploaded.
 */
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserAction {
    private static final String TAG = "UserAction";
    static final int MAX_EVENTS = 500;

    /** One reported event. */
    static final class Event {
        final String name;
        final boolean success;
        final long elapse;
        final long size;
        final Map<String, String> params;
        final boolean realTime;
        final String userId;
        final long time;

        Event(String name, boolean success, long elapse, long size, Map<String, String> params, boolean realTime,
              String userId) {
            this.name = name;
            this.success = success;
            this.elapse = elapse;
            this.size = size;
            this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
            this.realTime = realTime;
            this.userId = userId;
            this.time = System.currentTimeMillis();
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static Context context;
    private static String channelId;
    private static String appKey;
    private static String userId;
    private static boolean logAble;

    private UserAction() {
    }

    public static synchronized void setChannelID(String channelId) {
        UserAction.channelId = channelId;
    }

    public static synchronized void setAppKey(String appKey) {
        UserAction.appKey = appKey;
    }

    public static synchronized void setUserID(String userId) {
        UserAction.userId = userId;
    }

    /** Turns logging of the reported events on or off (debug: also log the parameters). */
    public static synchronized void setLogAble(boolean logAble, boolean debug) {
        UserAction.logAble = logAble || debug;
    }

    public static synchronized void initUserAction(Context context) {
        UserAction.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Keeps one event. Returns false, keeping nothing, before initUserAction or for an empty
     * name.
     */
    public static synchronized boolean onUserAction(String name, boolean success, long elapse, long size,
                                                    Map<String, String> params, boolean realTime,
                                                    boolean immediately) {
        if (context == null || name == null || name.isEmpty()) {
            return false;
        }
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(new Event(name, success, elapse, size, params, realTime || immediately, userId));
        if (logAble) {
            Log.d(TAG, "event " + name + " success=" + success + " channel=" + channelId + " app=" + appKey
                    + " params=" + params);
        }
        return true;
    }
}
