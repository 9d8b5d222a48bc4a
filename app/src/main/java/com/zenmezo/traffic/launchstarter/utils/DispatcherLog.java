/*
 * Sends Log.i output under the tag "task" only while a static debug switch is on; it starts on and
 * setDebug changes it.
 */
package com.zenmezo.traffic.launchstarter.utils;

import android.util.Log;

public class DispatcherLog {

    private static boolean sDebug = true;

    public static void i(String msg){
        if (!sDebug){
            return;
        }
        Log.i("task",msg);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean sDebug) {
        DispatcherLog.sDebug = sDebug;
    }
}
