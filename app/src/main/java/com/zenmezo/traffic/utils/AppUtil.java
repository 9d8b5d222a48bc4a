package com.zenmezo.traffic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.navi.surport.utils.DeviceUtils;
import com.zenmezo.traffic.BaseApp;

import java.io.File;

public class AppUtil {
    /** A second back press within this time leaves the app. */
    private static final long EXIT_INTERVAL = 2000;
    private static long sLastBackPressed;

    /** dp in pixels of the app's screen, rounded. */
    public static int dip2px(float dpValue) {
        float scale = BaseApp.mApplication.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Back on a top-level screen: the first press only says how to leave, a second one within two
     * seconds closes the screen.
     */
    public static void onBackPressed(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - sLastBackPressed > EXIT_INTERVAL) {
            sLastBackPressed = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            sLastBackPressed = 0;
            activity.finish();
        }
    }

    /** The app's version name, or "" when it can't be read. */
    public static String getAppVersionName(Context context) {
        return DeviceUtils.getAppVerison(context);
    }

    /** Hands the downloaded package to the system installer. */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
