package com.tencent.map.navi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preference file. get returns a value of the same type as the default passed in,
 * so callers cast the result to that type; put stores a value under the type it has.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "navi_sdk_prefs";

    /**
     * Supported types are Boolean and Long. A null context gives the default back.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getLong(key, (Long) defaultValue);
    }

    /**
     * Supported types are Boolean and Long.
     */
    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }
}
