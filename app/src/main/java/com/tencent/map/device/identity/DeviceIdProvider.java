/*
 * Reads a device identifier from the telephony system service through a lazily created singleton
 * and caches the first read, so later calls skip the system lookup; an exception during the read
 * is cached as the string "NULL".
 */
package com.tencent.map.device.identity;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备标识符获取类
 */
public class DeviceIdProvider {

    private static DeviceIdProvider instance;
    private String cachedFallbackId;
    private String cachedDeviceId;

    private DeviceIdProvider() {
        this.cachedDeviceId = null;
        this.cachedFallbackId = null;
    }

    /**
     * Singleton only
     */
    public static DeviceIdProvider getInstance() {
        // Checked twice so that the class lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    public String getDeviceId(Context context) {
        TelephonyManager telephonyManager;
        // A missing telephony service returns "NULL" without caching, so the next call tries
        // again; if getDeviceId returns null, the cache stays null and the lookup repeats.
        if (cachedDeviceId == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "NULL";
            }

            try {
                cachedDeviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
                cachedDeviceId = "NULL";
            } catch (Exception e) {    // 异常预防
                e.printStackTrace();
                cachedDeviceId = "NULL";
            }
        }

        return cachedDeviceId;
    }

}
