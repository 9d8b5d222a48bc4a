/*
 * Stores the application context in a static field and initializes the beacon helper with that
 * context.
 */
package com.tencent.map.navi;

import android.content.Context;

import com.tencent.map.navi.beacon.BeaconHelper;

public class TencentNavi {
    public static Context mContext;

    public static void init(Context context)
    {
        // Assigned before beacon init, so mContext stays set even if that call throws.
        mContext=context;
        initBeacon(context);
    }

    private static void initBeacon(Context context) {
        BeaconHelper.init(context);
    }
}
