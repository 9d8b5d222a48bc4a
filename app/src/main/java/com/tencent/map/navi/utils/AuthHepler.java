/*
 * Reads the map API key from the app manifest's meta-data and judges whether the main key and,
 * separately, the walk key still count as valid, using values cached in SharedPreferences. Each
 * check reads a stored validity flag that defaults to true. Only when that flag is true does it
 * test an expiry window built from a stored edit time in milliseconds and a lifetime in seconds.
 * The walk constants mirror the others one for one, so the two states never mix, and nothing in
 * this class writes those entries.
 */
package com.tencent.map.navi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AuthHepler {
    public static final String CACHE_EXPIRE_WALK = "CacheExpireWalk";
    public static final String EDIT_TIME_WALK = "EditTimeWalk";
    public static final String IS_KEY_WALK_VALID = "IsKeyWalkValid";

    /**
     * Looked up first; the name in SDK_KEY_OLD is read only when this one is empty or absent.
     */
    private static final String SDK_KEY = "com.tencent.map.api_key";
    private static final String SDK_KEY_OLD = "TencentMapSDK";

    public static final String CACHE_EXPIRE = "CacheExpire";
    public static final String EDIT_TIME = "EditTime";
    public static final String IS_KEY_VALID = "IsKeyValid";

    /**
     * Returns an empty string for a null context or when any exception is thrown, such as an
     * unknown package name. If meta-data exists but holds neither key, getString yields null, so
     * the result is null rather than empty.
     */
    public static String getAuthKey(Context context) {
        try {
            if(context == null){
                return "";
            }
            String key = "";
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                key = appInfo.metaData.getString(SDK_KEY);
            }
            if (TextUtils.isEmpty(key)) {
                if (null != appInfo.metaData) {
                    key = appInfo.metaData.getString(SDK_KEY_OLD);
                }
            }

            return key;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isWithinTheExpirationDate(Context context) {
        long timeStamp = (Long) SharedPreferencesUtil.get(context, EDIT_TIME, (long) 0);
        long cacheExpire = (Long) SharedPreferencesUtil.get(context, CACHE_EXPIRE, (long) 0);
        long currentTime = System.currentTimeMillis();

        // Zero in either entry means nothing was stored, which counts as valid. Example: an edit
        // time of 1,000,000 ms and a lifetime of 3600 s stay valid until 4,600,000 ms.
        if (timeStamp == 0 || cacheExpire == 0 || timeStamp + cacheExpire * 1000 >= currentTime) {
            // 当缓存有效（未过期）时，返回true。
            return true;
        }
        // 当缓存无效（已过期）时，返回false。
        return false;
    }

    public static boolean isKeyValid(Context context) {
        // A missing flag defaults to true, so the expiry window alone decides until a false flag
        // is stored.
        boolean result = (Boolean) SharedPreferencesUtil.get(context, IS_KEY_VALID, true);
        if (result) {
            result = isWithinTheExpirationDate(context);
        }
        return result;
    }

    public static boolean isKeyWalkValid(Context context) {
        boolean result = (Boolean) SharedPreferencesUtil.get(context, IS_KEY_WALK_VALID, true);
        if (result) {
            result = isWithinTheExpirationDateWalk(context);
        }
        return result;
    }


    /**
     * Same rule as isWithinTheExpirationDate, but read from the walk entries.
     */
    public static boolean isWithinTheExpirationDateWalk(Context context) {
        long timeStamp = (Long) SharedPreferencesUtil.get(context, EDIT_TIME_WALK, (long) 0);
        long cacheExpire = (Long) SharedPreferencesUtil.get(context, CACHE_EXPIRE_WALK, (long) 0);
        long currentTime = System.currentTimeMillis();

        if (timeStamp == 0 || cacheExpire == 0 || timeStamp + cacheExpire * 1000 >= currentTime) {
            // 当缓存有效（未过期）时，返回true。
            return true;
        }
        // 当缓存无效（已过期）时，返回false。
        return false;
    }
}
