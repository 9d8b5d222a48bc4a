package com.zenmezo.traffic.utils;

import android.app.Application;

/**
 * Keeps the app's status; the welcome screen sets it to 1 once the app has started normally.
 */
public class AppStatusTracker {
    private static AppStatusTracker sTracker;

    private int appStatus;

    private AppStatusTracker() {
    }

    /** The application is not kept: nothing reads it. */
    public static void init(Application application) {
        sTracker = new AppStatusTracker();
    }

    public static AppStatusTracker getInstance() {
        return sTracker;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
