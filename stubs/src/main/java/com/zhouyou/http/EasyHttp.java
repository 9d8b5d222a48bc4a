/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.EasyHttp (outside library, not served): only the
 * members the app's start-up task calls. The app sends no request through it, so the settings it
 * is given go nowhere.
 */
package com.zhouyou.http;

import android.app.Application;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();

    private EasyHttp() {
    }

    public static void init(Application app) {
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp debug(String tag, boolean printException) {
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        return this;
    }
}
