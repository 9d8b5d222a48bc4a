/*
 * Startup task that, when run, initializes Stetho with default settings using the task's inherited
 * mContext.
 */
package com.zenmezo.traffic.tasks;

import android.os.Handler;
import android.os.Looper;

import com.zenmezo.traffic.launchstarter.task.Task;
import com.facebook.stetho.Stetho;

public class InitStethoTask extends Task {

    @Override
    public void run() {
        Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
        Stetho.initializeWithDefaults(mContext);
    }
}
