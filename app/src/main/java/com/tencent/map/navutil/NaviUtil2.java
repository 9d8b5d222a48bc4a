/*
 * Converts positioning and route data between engine and SDK types, picks turn-icon asset names,
 * formats distances and adapts bitmaps to screen density. The two density fields are shared static
 * state: initDensityAdapteRate fills them from the device dpi. adaptFromXhResource, which
 * MapUtil2.readAssetsImg calls on every loaded image, scales by fDensityXH. Until
 * initDensityAdapteRate runs, that factor stays 1 and bitmaps come back unscaled.
 */
package com.tencent.map.navutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.map.gps.LocationResult;
import com.tencent.map.guidance.LocationInfo;
import com.tencent.map.guidance.MatchedPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.route.data2.RouteWrapper;

import java.util.ArrayList;
import java.util.Locale;

public class NaviUtil2 {
    
    /**
     * Ratio of 320 dpi to the device dpi. The value 1 doubles as not yet computed, so
     * initDensityAdapteRate sets the field only while it is 1.
     */
    private static float fDensityXH = 1;
    /**
     * Same scheme, with 480 dpi as the reference.
     */
    private static float fDensityXXH = 1;

    public static LocationInfo toNaviLocation(LocationResult gps) {
        LocationInfo loc = new LocationInfo();
        if (gps == null) {
            // A null fix still yields a new, unfilled LocationInfo rather than null.
            return loc;
        }
        loc.setLatitude(gps.latitude);
        loc.setLongitude(gps.longitude);
        loc.setAccuracy((float) gps.accuracy);
        loc.setDirection((float) gps.direction);
        loc.setVelocity((float) gps.speed);
        loc.setTime(gps.timestamp);
        // Provider 0 maps to source 0, and every other provider maps to 1.
        loc.setSource(gps.provider == 0 ? 0 : 1);
        return loc;
    }

    /** 按XH密度比例缩放图片 */
    public static Bitmap adaptFromXhResource(Bitmap originBitmap) {
        if (originBitmap == null) {
            return null;
        }
        if (fDensityXH != 1) {
            int originWidth = originBitmap.getWidth();
            int originHeight = originBitmap.getHeight();
            // Dividing by the ratio enlarges images on denser screens: at 640 dpi the ratio is
            // 0.5, so a 100 by 60 bitmap becomes 200 by 120.
            originBitmap = Bitmap.createScaledBitmap(originBitmap, (int) (originWidth / fDensityXH),
                (int) (originHeight / fDensityXH), true);
        }
        return originBitmap;
    }
    
    /**
     * 
     * @param action
     * @return assets中的图标文件名
     */
    public static String getNaviIconName(int action) {
        String assetsIcon = null;
        // Every branch assigns, so the name is never null. The listed cases give the same name as
        // the default, except 60, 61 and 62, which share navi_icon_end. Action 5 gives
        // navi_icon_5.png and action 61 gives navi_icon_end.png.
        switch (action) {
        case 1:
            assetsIcon = "navi_icon_1";
            break;
        case 2:
            assetsIcon = "navi_icon_2";
            break;
        case 3:
            assetsIcon = "navi_icon_3";
            break;
        case 4:
            assetsIcon = "navi_icon_4";
            break;
        case 6:
            assetsIcon = "navi_icon_6";
            break;
        case 7:
            assetsIcon = "navi_icon_7";
            break;
        case 8:
            assetsIcon = "navi_icon_8";
            break;
        case 10:
            assetsIcon = "navi_icon_10";
            break;
        case 11:
            assetsIcon = "navi_icon_11";
            break;
        case 12:
            assetsIcon = "navi_icon_12";
            break;
        case 13:
            assetsIcon = "navi_icon_13";
            break;
        case 14:
            assetsIcon = "navi_icon_14";
            break;
        case 15:
            assetsIcon = "navi_icon_15";
            break;
        case 20:
            assetsIcon = "navi_icon_20";
            break;
        case 21:
            assetsIcon = "navi_icon_21";
            break;
        case 22:
            assetsIcon = "navi_icon_22";
            break;
        case 23:
            assetsIcon = "navi_icon_23";
            break;
        case 24:
            assetsIcon = "navi_icon_24";
            break;
        case 25:
            assetsIcon = "navi_icon_25";
            break;
        case 30:
            assetsIcon = "navi_icon_30";
            break;
        case 31:
            assetsIcon = "navi_icon_31";
            break;
        case 40:
            assetsIcon = "navi_icon_40";
            break;
        case 41:
            assetsIcon = "navi_icon_41";
            break;
        case 51:
            assetsIcon = "navi_icon_51";
            break;
        case 52:
            assetsIcon = "navi_icon_52";
            break;
        case 53:
            assetsIcon = "navi_icon_53";
            break;
        case 54:
            assetsIcon = "navi_icon_54";
            break;
        case 55:
            assetsIcon = "navi_icon_55";
            break;
        case 56:
            assetsIcon = "navi_icon_56";
            break;
        case 57:
            assetsIcon = "navi_icon_57";
            break;
        case 58:
            assetsIcon = "navi_icon_58";
            break;
        case 59:
            assetsIcon = "navi_icon_59";
            break;
        case 63:
            assetsIcon = "navi_icon_63";
            break;
        case 60:
        case 61:
        case 62:
            assetsIcon = "navi_icon_end";
            break;
        default:
            assetsIcon = "navi_icon_" + action;
            break;
        }
        return assetsIcon + ".png";
    }
    
    /**
     * 
     * @param distance 米
     * @return 1000米以上，以KM为单位
     */
    public static String distance2string(int distance, boolean imperialUnits) {
        // Distances of 1000 or more, and any distance when imperialUnits is true, are shown in
        // kilometres with one decimal. 1500 gives 1.5公里, 1950 rounds to 2.0 and is trimmed to 2公里,
        // and 500 with imperialUnits gives 0.5公里. Smaller distances, including negative ones, stay
        // in whole metres.
        if (distance >= 1000 || imperialUnits) {
            String distanceStr = String.format(Locale.getDefault(), "%.1f", distance / 1000.0);
            // Only a dot-separated .0 is trimmed, so in a locale that writes the decimal with a
            // comma, 2000 stays as 2,0公里.
            if (distanceStr.endsWith(".0")) {
                distanceStr = distanceStr.substring(0, distanceStr.length() - 2);
            }
            return distanceStr + "公里";
        } else {
            return distance + "米";
        }
    }
    
    public static float dp2px(Context context, float dp) {
        float pixels;
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 only rounds once a caller casts the float to int. 10 dp at density 2.75 returns
        // 28.0, and 10 dp at density 1.33 returns 13.8, which casts to 13.
        pixels = dp * scale + 0.5f;
        return pixels;
    }

    /**
     * @param bitmap 原图bitmap
     * @param roundPx  圆角半径
     * @return 圆角矩形图片bitmap
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        try {
            // 圆角图片的bitmap
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
            // 基于output构建画布，同时也会绑定一个bitmap
            Canvas canvas = new Canvas(output);

            final int color = Color.BLACK;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            // The canvas starts fully transparent, so once the black rounded rectangle is drawn
            // only the corners stay clear.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the destination is already opaque, so the
            // bitmap drawn next is clipped to the rounded rectangle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // 将原始图片与空图片绘制
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect,
                paint);
            return output;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On running out of memory, or on any other failure, the original bitmap comes back
            // unrounded. A null bitmap throws inside the try and so comes back as null.
            return bitmap;
        } catch (Exception e) {
        	TLog.e("NaviUtil", 1, e);
            return bitmap;
        }
    }
    
    public static ArrayList<RouteData> toRouteDataList(ArrayList<RouteWrapper> mRoutes){
        ArrayList<RouteData> routeDataList = new ArrayList<RouteData>();
        // Builds one RouteData per wrapper, in input order; an empty list gives an empty result.
        for(RouteWrapper route : mRoutes){
            RouteData routeData = new RouteData();
            routeData.setRoutePoints(route.getRoutePoints());
            routeData.setDistanceInfo(route.getDistanceInfo());
            routeData.setDistance(route.getDistance());
            routeData.setRecommendMsg(route.getRouteTag());
            routeData.setTime(route.getTime());
            routeData.setTrafficIndexList(route.getPointIndexes());
            // Limit and close info are copied straight from the wrapped route's camera and highway
            // counts.
            routeData.setLimitInfo(route.route.cameraCount);
            routeData.setCloseInfo(route.route.highwayCount);
            routeData.setRouteId(route.getRouteId());
            routeData.setTrafficLightNumber(route.getTrafficLightNumber());
            routeData.setFee(route.getFee());
            routeDataList.add(routeData);
        }
        return routeDataList;
    }

    /**
     * 计算一个考虑密度的比率
     */
	public static void initDensityAdapteRate(Context context) {
	    if (fDensityXH == 1) {
	        // At 320 dpi the ratio comes out as 1, which still reads as not computed, so each
	        // later call recomputes the same value.
	        fDensityXH = 320F / context.getResources().getDisplayMetrics().densityDpi;
	    }
	    
        if (fDensityXXH == 1) {
            fDensityXXH = 480F / context.getResources().getDisplayMetrics().densityDpi;
        }
	}
	
	public static AttachedLocation toAttachedLocation(MatchedPoint info) {
	    AttachedLocation location = new AttachedLocation();
	    if (info == null) {
	        return location;
	    }
	    location.setAccuracy(info.offset);
	    location.setLatitude(info.location.latitude);
	    location.setLongitude(info.location.longitude);
	    location.setDirection(info.distance);
	    location.setTime(info.timestamp);
	    location.setVelocity(info.velocity);
	    location.setProvider("gps");
	    
	    // Attached coordinates, index and road direction are copied only for a valid attachment.
	    // Otherwise the location is marked invalid and those fields keep their values from the new
	    // object.
	    if (info.validAttach) {
	        location.setAttachedLatitude(info.attached.latitude);
	        location.setAttachedLongitude(info.attached.longitude);
	        location.setAttachedIndex(info.prePointIndex);
	        location.setRoadDirection(info.roadDirection);
	    } else {
	        location.setValid(false);
	    }

	    return location;
	}
}
