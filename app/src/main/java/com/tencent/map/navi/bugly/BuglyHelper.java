/*
 * Writes a version string into a private SharedPreferences file so Bugly can read the SDK version;
 * a null context writes nothing.
 */
package com.tencent.map.navi.bugly;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 地图导航SDK Bugly集成帮助类，通过调用{@code BuglyHelper.init}记录SDK版本信息
 *
 */
public class BuglyHelper {

    /**
     * 方法描述：写入Bugly所需的SDK版本信息，请勿修改
     */
    public static void init(Context context) {
        
        if (context == null) {
            return;
        }
        
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("BuglySdkInfos", 0);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString("YOUR_BUGLY_APP_ID", "5.1.4");
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        sharedPreferencesEditor.commit();
        
    }
}
