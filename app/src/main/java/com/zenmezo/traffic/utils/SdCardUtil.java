package com.zenmezo.traffic.utils;

import android.os.Environment;

public class SdCardUtil {

    /** Whether the external storage is mounted for reading and writing. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
