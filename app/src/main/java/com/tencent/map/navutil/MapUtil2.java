/*
 * Converts screen units and coordinates, measures haversine distance and loads asset bitmaps.
 * readAssetsImg falls back between two asset folders and then scales the result through
 * NaviUtil2.adaptFromXhResource. Its output size therefore depends on whether
 * NaviUtil2.initDensityAdapteRate has already run.
 */
package com.tencent.map.navutil;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.InputStream;

public class MapUtil2 {
	/**
	 * 根据手机分辨率从DIP转成PX
	 */
	public static int dip2px(Context context, float dpValue) {
	    // The int cast truncates, so 1.5 dp at density 3 gives 4.5 and returns 4.
	    return (int) TypedValue.applyDimension(
	        TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}
	
	/**
     * 根据手机分辨率从SP转成PX
     */
    public static float sp2Pixels(Context context, float spValue) {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
    
    public static LatLng toLatLng(GeoPoint geoPoint){
    	if (geoPoint == null) {
    		return null;
    	}
    	// GeoPoint stores degrees times 1E6, so latitudeE6 39900000 becomes 39.9.
    	return new LatLng(geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6);
    }
    
    /** 经纬度转墨卡托坐标，返回[x, y] */
    public static double[] toMercator(double latitude, double longitude) {
        double[] latlon = new double[2];
        double xmeters = longitude * 20037508.34 / 180;
        // Latitude 0 gives log(tan 45°) = 0, so the equator is y 0, and longitude 180 gives x
        // 20037508.34. Unlike CoordinateUtil, no offset or int cast is applied, and latitude ±90
        // yields an infinite y.
        double ymeters = Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / (Math.PI / 180);
        ymeters = ymeters * 20037508.34 / 180;
        latlon[0] = xmeters;
        latlon[1] = ymeters;
        return latlon;
    }

    /** 墨卡托坐标转经纬度 */
    public static LatLng mercatorToLatLng(double xmeters, double ymeters) {
        ymeters = 180 / Math.PI
            * (2 * Math.atan(Math.exp(ymeters * 180 / 20037508.34 * Math.PI / 180)) - Math.PI / 2);
        xmeters = xmeters * 180 / 20037508.34;
        // LatLng takes latitude first, so the converted y goes in before x.
        LatLng latlon = new LatLng(ymeters, xmeters);
        return latlon;
    }
    
    public static GeoPoint toGeoPoint(NaviPoi navipoi){
    	if (navipoi == null) {
    		return null;
    	}
    	// The int cast truncates toward zero, so 39.9999999 becomes 39999999.
    	return new GeoPoint((int)(navipoi.getLatitude() * 1E6), (int)(navipoi.getLongitude() * 1E6));
    }
    
    /** 以米为单位计算两经纬度之间的距离 */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = deg2rad(lat2 - lat1);
        double dLng = deg2rad(lng2 - lng1);

        double rLat1 = deg2rad(lat1);
        double rLat2 = deg2rad(lat2);

        // Haversine term on a 6371 km sphere, the same formula as CoordinateUtil.distanceBetween.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLng / 2) * Math.sin(dLng / 2)
            * Math.cos(rLat1) * Math.cos(rLat2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = 6371.0 * c;
        return d * 1000;
    }
    
    private static double deg2rad(double deg) {
        return deg * Math.PI / 180;
    }
    
    /**
     * 读取本地图片
     * @param context 
     * @param path 图片的名字，相对于/assets
     * @param formatXH 为true时直接从tencentmap/navisdk/目录读取
     */
    public static Bitmap readAssetsImg(Context context, String path, boolean formatXH) {        
    	String xhPath = path;
    	if (formatXH) {
    		// With formatXH true only the prefixed path is tried, because the fallback below is
    		// skipped.
    		xhPath = "tencentmap/navisdk/" + xhPath;
    	}
        AssetManager am = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(xhPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            // 读取失败时再尝试tencentmap/navisdk/目录
        }
        
        // With formatXH false the bare path is tried first. The prefixed path is tried only when
        // that read gave no bitmap, which includes decodeStream returning null.
        if (bitmap == null && !formatXH) {
        	path = "tencentmap/navisdk/" + path;
        	try {
                InputStream is = am.open(path);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
            	TLog.e("MapUtil", 1, "readAssetsImg", e);
            }
        }
        // Runs even when both reads failed; adaptFromXhResource passes null through.
        bitmap = NaviUtil2.adaptFromXhResource(bitmap);
        return bitmap;
    }

}
