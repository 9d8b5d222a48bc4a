/*
 * Gathers static helpers for the navigation UI: a screen-class probe, size-suffixed asset names,
 * asset bitmap and nine-patch loading, unit conversions, great-circle distance, an easing curve
 * and a Mercator projection. getScreenType writes the shared Android_ScreenType that getResName
 * reads, so it must run first or names get the middle suffix. Bitmaps from readAssetsImg pass
 * through NaviUtil.adaptFromXhResource, which scales only after NaviUtil.initDensityAdapteRate has
 * set a ratio.
 */
package com.tencent.map.navi.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;
import java.lang.reflect.Field;

public class MapUtil {
    public static final int ANDROID_QVGA = 1; // QVGA 240 * 320
    public static final int ANDROID_HVGA = 2; // HVGA 320 * 480
    public static final int ANDROID_WVGA = 3; // WVGA 480 * 800 | 480 * 854
    /**
     * Written by getScreenType and read by getResName without synchronisation; stays HVGA until
     * getScreenType runs.
     */
    private static int Android_ScreenType = ANDROID_HVGA;

    private static final String TAG = "MapUtil";

    private static final String STR_RES_QVGA = "_small";
    private static final String STR_RES_HVGA = "_middle";
    private static final String STR_RES_WVGA = "_large";

    /**
     * A null context leaves the type unchanged. Densities up to 120, 160 and 240 dpi map to QVGA,
     * HVGA and WVGA. Above 240 dpi, or when densityDpi can't be read by reflection, the pixel area
     * is compared with 480*320 = 153,600. Example: 1080x1920 at 480 dpi gives 2,073,600, so WVGA.
     */
    public static void getScreenType(Context context) {
        if (context == null)
            return;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Field densityDpiField = null;
        try {
            densityDpiField = displayMetrics.getClass().getField("densityDpi");
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (densityDpiField != null) {
            long currScreenSize = displayMetrics.widthPixels * displayMetrics.heightPixels;
            // Kept if reading the field throws, which then lands in the HVGA branch.
            int densityDpi = 160;
            try {
                densityDpi = densityDpiField.getInt(displayMetrics);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (densityDpi <= 120) {
                Android_ScreenType = ANDROID_QVGA;
            } else if (densityDpi <= 160) {
                Android_ScreenType = ANDROID_HVGA;
            } else if (densityDpi <= 240) {
                Android_ScreenType = ANDROID_WVGA;
            } else {
                if (currScreenSize > 480 * 320) {
                    Android_ScreenType = ANDROID_WVGA;
                } else if (currScreenSize < 480 * 320) {
                    Android_ScreenType = ANDROID_QVGA;
                } else {
                    Android_ScreenType = ANDROID_HVGA;
                }
            }
        } else {
            long currScreenSize = displayMetrics.widthPixels * displayMetrics.heightPixels;
            if (currScreenSize > 480 * 320) {
                Android_ScreenType = ANDROID_WVGA;
            } else if (currScreenSize < 480 * 320) {
                Android_ScreenType = ANDROID_QVGA;
            } else {
                Android_ScreenType = ANDROID_HVGA;
            }
        }
    }

    /**
     * Null returns null and empty returns empty, both without ".png". Otherwise the screen-type
     * suffix and ".png" are appended: "arrow" on a WVGA screen becomes "arrow_large.png".
     */
    public static String getResName(String name) {

        if (name == null) {
            return null;
        }

        String resName = "";
        if ("".equals(name)) {
            return resName;
        }

        switch (Android_ScreenType) {
        case ANDROID_QVGA:
            resName = name + STR_RES_QVGA;
            break;
        case ANDROID_HVGA:
            resName = name + STR_RES_HVGA;
            break;
        case ANDROID_WVGA:
            resName = name + STR_RES_WVGA;
            break;
        }

        resName += ".png";
        return resName;
    }

    /**
     * With isNeedSubDir true, only the SDK subdirectory is tried; with false, the asset root is
     * tried first and the subdirectory second. Returns null if both fail, since a null bitmap
     * passes the scaling step unchanged.
     */
    public static Bitmap readAssetsImg(Context context, String fileName, boolean isNeedSubDir) {
        Bitmap bmp = null;
        String path = fileName;
        if (isNeedSubDir) { // 从子目录中取资源
            path = "tencentmap/navisdk/" + fileName;
        }

        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(path);
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }

        if (null == bmp && !isNeedSubDir) { // 取不到时再从子目录中取
            try {
                InputStream inputStream = assetManager.open("tencentmap/navisdk/" + fileName);
                bmp = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                bmp = null;
            }
        }

        bmp = NaviUtil.adaptFromXhResource(bmp);
        return bmp;
    }

    /**
     * dp2Pixels dp to px
     */
    public static int dp2Pixels(Context ctx, float dpValues) {
        // Truncates toward zero, so 10 dp at density 2.75 (27.5 px) gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, ctx.getResources().getDisplayMetrics());
    }

    /**
     * sp to px
     */
    public static float sp2Pixels(Context ctx, float spValues) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValues, ctx.getResources().getDisplayMetrics());
    }

    /**
     * dp2px dp to px
     */
    public static float dp2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // The 0.5 offset stays in the returned float: 10 dp at density 2.75 gives 28.0f, which
        // comes out rounded only once the caller casts to int.
        return (dpValue * scale + 0.5f);
    }

    /**
     * px to dp
     */
    public static float px2dp(Context ctx, float pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Same offset here: 100 px at density 2.0 returns 50.5f.
        return (pxValue / scale + 0.5f);
    }

    // 计算两点的距离，结果的第一项为米。
    public static void distanceBetween(double startLatitude, double startLongitude,
                                       double endLatitude, double endLongitude, float[] results) {
        if (results == null || results.length < 1) {
            throw new IllegalArgumentException("results is null or has length < 1");
        }
        // Location.distanceBetween fills bearings into results[1] and results[2] when the array
        // has room. results[0] is then replaced by the haversine figure, so both overloads report
        // the same distance.
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude,
                results);
        results[0] = (float) distanceBetween(startLatitude, startLongitude, endLatitude,
                endLongitude);
    }

    /**
     * Haversine on a sphere of radius 6371 km, returned in metres. Example: one degree of latitude
     * is 6371 * pi / 180 ≈ 111.19 km, about 111,195 m.
     */
    public static double distanceBetween(double startLatitude, double startLongitude, double endLatitude,
                                         double endLongitude) {
        double radius = 6371; // 地球半径
        double lat1 = startLatitude;
        double lon1 = startLongitude;
        double lat2 = endLatitude;
        double lon2 = endLongitude;

        double dLat = deg2rad(lat2 - lat1);
        double dLon = deg2rad(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = radius * c;

        return d * 1000; // 返回的是米
    }

    /**
     * With t = now / (count - 1), returns end + (start - end) * (1 - t^4), giving start at now 0
     * and end at now count - 1; count must exceed 1. Example: start 0, end 100, count 11, now 5
     * gives t 0.5, then 0.9375 * -100 + 100 = 6.25.
     */
    public static double easeOutQuartic(double start, double end, long count, long now) {
        double newOne = (double) (now) / (count - 1);
        newOne = newOne * newOne;
        newOne = newOne * newOne;
        newOne = 1 - newOne;
        newOne *= (start - end);
        newOne += end;
        return newOne;
    }

    private static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    public static NinePatchDrawable loadNinePatchFromAssets(Context context, String fileName) {
        Bitmap bitmap = null;
        NinePatchDrawable drawable = null;
        // Only the SDK subdirectory is searched, with no root-first attempt.
        fileName = "tencentmap/navisdk/" + fileName;
        AssetManager manager = context.getAssets();
        try {
            InputStream stream = manager.open(fileName);
            bitmap = BitmapFactory.decodeStream(stream);

            // Returns null unless the asset decodes with a compiled nine-patch chunk. A failed
            // decode also returns null. Unlike readAssetsImg, no density scaling is applied.
            if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                // The empty Rect gives zero padding, and the null name leaves the patch unnamed.
                drawable = new NinePatchDrawable(context.getResources(),
                        bitmap,
                        bitmap.getNinePatchChunk(),
                        new Rect(),
                        null);
            }
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * pkgName is used as a file name inside the SDK asset subdirectory.
     */
    public static Bitmap createBitmapFromAssetsImg(Context context, String pkgName) {
        // readAssetsImg already applies adaptFromXhResource, so the bitmap is scaled once.
        Bitmap bitmap = readAssetsImg(context, pkgName, true);
        return bitmap;
    }

    /**
     * Expects {latitude, longitude} and returns {x, y} in spherical Mercator metres, or null
     * unless the array has exactly two entries. Example: {0, 180} gives {20037508.34, 0}; latitude
     * ±90 makes y infinite.
     */
    public static double[] latLng2Mercator(double[] latLng) {
        if (latLng != null && latLng.length == 2) {
            double lat = latLng[0];

            double x = 20037508.34 * latLng[1] / 180;
            double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
            y = 20037508.34 * y / 180;

            return new double[]{x, y};
        }
        return null;
    }
}
