/*
 * Scales bitmaps drawn for xhdpi or xxhdpi to the device density, rounds bitmap corners, formats
 * minutes and metres as Chinese text, and converts a route Poi to a NaviPoi. initDensityAdapteRate
 * must run before the adapt methods, because their static ratios start at 1 and leave bitmaps
 * untouched until then.
 */
package com.tencent.map.navi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.route.data.Poi;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Locale;

public class NaviUtil {
    private static final String TAG = "NaviUtil";

    /**
     * 1 doubles as "not yet set"; on a 320 dpi device the computed ratio is 1 again, so nothing
     * changes.
     */
    private static float fDensityXH = 1;
    private static float fDensityXXH = 1;

    /**
     * adapt from xh resource
     */
    public static Bitmap adaptFromXhResource(Bitmap bmInfo) {
        int width = 0;
        int height = 0;

        if (bmInfo != null && fDensityXH != 1.0f) {
            width = bmInfo.getWidth();
            height = bmInfo.getHeight();

            // Example: at 160 dpi the ratio is 2, so a 100x100 bitmap becomes 50x50; at 640 dpi
            // the ratio is 0.5, giving 200x200. Sizes are truncated to int.
            bmInfo = Bitmap.createScaledBitmap(bmInfo, (int) (width / fDensityXH),
                    (int) (height / fDensityXH), true);
        }
        return bmInfo;
    }

    /**
     * adapt from xxh resource
     */
    public static Bitmap adaptFromXXhResource(Bitmap bmInfo) {
        int width = 0;
        int height = 0;

        if (bmInfo != null && fDensityXXH != 1.0f) {
            width = bmInfo.getWidth();
            height = bmInfo.getHeight();

            // Same scaling against the 480 dpi ratio: at 240 dpi it is 2, halving each side.
            bmInfo = Bitmap.createScaledBitmap(bmInfo, (int) (width / fDensityXXH),
                    (int) (height / fDensityXXH), true);
        }
        return bmInfo;
    }

    /**
     * Each ratio is set only while it is still 1, so later calls, even with another context, keep
     * the first values.
     */
    public static void initDensityAdapteRate(Context context) {
        if (fDensityXH == 1) {
            fDensityXH = 320.0f / context.getResources().getDisplayMetrics().densityDpi;
        }
        if (fDensityXXH == 1) {
            fDensityXXH = 480.0f / context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    /**
     * Paints an opaque black rounded rect, then draws the bitmap with SRC_IN so its pixels survive
     * only inside that shape, leaving the corners transparent. Any exception, such as a null
     * bitmap, returns the input unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        try {
            Bitmap output = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0x00000000, 0x00000000, 0x00000000, 0x00000000);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * 分钟数转字符串
     */
    public static String time2string(int time) {
        // time is in minutes. Up to 60, only minutes are printed; above that, hours and minutes,
        // with a zero remainder shown as 1: 125 gives "2小时5分钟", and 120 gives "2小时1分钟".
        String result = "";
        if (time <= 60) {
            result = time + "分钟";
        } else {
            int hour = time / 60;
            int minutes = time % 60;
            if (minutes <= 0) {
                minutes = 1;
            }
            result = hour + "小时" + minutes + "分钟";
        }
        return result;
    }

    /**
     * 距离（米）转字符串
     */
    public static String distance2string(int distance, boolean isOnlyKm) {
        // Below 1000 m, unless isOnlyKm is set, whole metres are printed. Otherwise kilometres are
        // printed with one decimal and a trailing ".0" dropped: 1500 gives "1.5公里", 2000 gives
        // "2公里", and 800 with isOnlyKm gives "0.8公里".
        if (distance < 1000 && !isOnlyKm) {
            return distance + "米";
        }
        String distanceStr = String.format(Locale.getDefault(), "%.1f", distance / 1000.0);
        if (distanceStr.endsWith(".0")) {
            distanceStr = distanceStr.substring(0, distanceStr.length() - 2);
        }
        return distanceStr + "公里";
    }

    /**
     * A null poi returns null, and poi.point must be non-null. Only the coordinates, building id
     * and floor name are copied.
     */
    public static NaviPoi convertPoi2NaviPoi(Poi poi) {
        if (poi == null) {
            return null;
        }
        final LatLng location = poi.point;
        NaviPoi naviPoi = new NaviPoi();
        naviPoi.setLatitude(location.latitude);
        naviPoi.setLongitude(location.longitude);
        naviPoi.setBuildingId(poi.buildingId);
        naviPoi.setFloorName(poi.floorName);
        return naviPoi;
    }
}
