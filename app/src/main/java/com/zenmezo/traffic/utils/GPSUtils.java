package com.zenmezo.traffic.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.zenmezo.traffic.BaseApp;

public class GPSUtils {

    /** Whether the device's GPS is switched on. */
    public static boolean isGpsEnable() {
        LocationManager lm = (LocationManager) BaseApp.mApplication.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Asks the user to switch GPS on, offering the location settings. */
    public static Dialog getDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("GPS未开启，请在设置中打开GPS定位")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
