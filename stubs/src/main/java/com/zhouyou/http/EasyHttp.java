/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.EasyHttp (outside library, not served): only the
 * members the app's start-up task calls. It keeps the global settings; the app sends no request
 * through it.
 */
package com.zhouyou.http;

import android.app.Application;

public final class EasyHttp {
    private static Application sContext;
    private static volatile EasyHttp sInstance;

    private String debugTag;
    private boolean debug;
    private int retryCount;
    private int retryDelay;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        if (sContext == null) {
            throw new IllegalStateException("EasyHttp.init(Application) must be called first");
        }
        if (sInstance == null) {
            synchronized (EasyHttp.class) {
                if (sInstance == null) {
                    sInstance = new EasyHttp();
                }
            }
        }
        return sInstance;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        this.debugTag = tag;
        this.debug = isPrintException;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        if (retryDelay < 0) {
            throw new IllegalArgumentException("retryDelay must be >= 0");
        }
        this.retryDelay = retryDelay;
        return this;
    }
}
