package com.tencent.navi.surport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.map.device.identity.DeviceIdProvider;

import java.util.UUID;

/**
 * Device and app facts sent with traffic requests and feedback.
 */
public class DeviceUtils {
    private static final String PREFS_NAME = "navi_device_info";
    private static final String KEY_UUID = "uuid";
    private static String uuid;

    /**
     * The telephony device id, or "" when the platform gives none.
     */
    public static String getImei(Context context) {
        String imei = DeviceIdProvider.getInstance().getDeviceId(context);
        return imei == null ? "" : imei;
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this installation.
     */
    public static synchronized String getUUID(Context context) {
        if (uuid != null) {
            return uuid;
        }
        SharedPreferences prefs = context == null ? null
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs == null ? null : prefs.getString(KEY_UUID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(KEY_UUID, stored).apply();
            }
        }
        uuid = stored;
        return uuid;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModle() {
        return Build.MODEL;
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getAppVerison(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getTimeStampSecond() {
        return System.currentTimeMillis() / 1000;
    }
}
