/*
 * Gives navigation-camera and road-name calls on a map by reaching an internal object through
 * reflection. The constructor calls the map's declared getMapPro method once and keeps the result
 * in mMapPro. Each public method then looks up a declared method on that object's runtime class by
 * name and exact parameter types, and invokes it with its own arguments. Every exception is
 * printed and swallowed. So when the map is null or a lookup fails, the void methods do nothing
 * and the level methods return 0.0f.
 */
package com.tencent.map.ui;

import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.internal.TencentMapPro;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.Method;
import java.util.List;

public class NaviMap {
    /**
     * Stays null if the map passed in is null or the reflective lookup fails; every method checks
     * it first and then returns without acting.
     */
    private TencentMapPro mMapPro = null;

    public NaviMap(TencentMap map) {
        if (map != null) {
            try {
                // getDeclaredMethod searches only the map's own runtime class, not its
                // superclasses, and setAccessible lets a non-public method be called.
                Method declaredMethod = map.getClass().getDeclaredMethod("getMapPro");
                declaredMethod.setAccessible(true);
                // A result of another type throws ClassCastException here; the catch below takes
                // it and mMapPro stays null.
                mMapPro = (TencentMapPro) declaredMethod.invoke(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 导航视角下动画到某个位置
     * @param position 中心点
     * @param bearing 摄像头方向
     * @param skewAngle 摄像头俯仰
     * @param zoom 缩放级别
     * @param reshow 是否刷新pitch
     */
    public final void animateToNaviPosition(LatLng position, float bearing, float skewAngle, float zoom, boolean reshow){
        if (mMapPro == null) {
            return;
        }
        try {
            // Parameter types must match the target's declared signature exactly, primitives
            // included; invoke receives the float and boolean arguments autoboxed and unboxes them
            // again. The method is looked up anew on every call, with nothing cached.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("animateToNaviPosition2", LatLng.class, float.class, float.class, float.class, boolean.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.mMapPro, position, bearing, skewAngle, zoom, reshow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算导航的具体zoom level
     * @param fromPoint 开始点
     * @param currPoint 当前点
     * @param paddingFactor zoom偏移量
     * @param skewAngle 摄像头俯仰
     * @param zoomByScreenWidth 是否按照屏幕宽度计算Zoom
     * @param forNavigation 是否是用于导航的zoom
     */
    public final float calNaviLevel(LatLng fromPoint, LatLng currPoint, float paddingFactor, float skewAngle, int zoomByScreenWidth, boolean forNavigation){
        if (mMapPro == null) {
            return 0.0f;
        }
        float level = 0.0f;
        try {
            // This overload resolves to calNaviLevel2 and the window-based one below to
            // calNaviLevel3, so the two are told apart by target name as well as by parameter
            // list.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("calNaviLevel2", LatLng.class, LatLng.class, float.class, float.class, int.class, boolean.class);
            declaredMethod.setAccessible(true);
            // Unboxes the Float result. A null return would throw inside the try and leave level at
            // 0.0f.
            level = (Float) declaredMethod.invoke(this.mMapPro, fromPoint, currPoint, paddingFactor, skewAngle, zoomByScreenWidth, forNavigation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * 计算导航的具体zoom level
     * @param fromPos 开始点
     * @param toPos 当前点
     * @param skewAngle 摄像头俯仰
     * @param windowHeight 以mapview为坐标系，窗口高度
     * @param windowWidth 以mapview为坐标系，窗口宽度
     * @param windowPlacePointX 以mapview为坐标系，窗口安置点x坐标
     * @param windowPlacePointY 以mapview为坐标系，窗口安置点y坐标
     * @param forNavigation 是否是用于导航的zoom
     */
    public final float calNaviLevel(LatLng fromPos, LatLng toPos, float skewAngle, int windowHeight, int windowWidth, int windowPlacePointX, int windowPlacePointY, boolean forNavigation){
        if (mMapPro == null) {
            return 0.0f;
        }
        float level = 0.0f;
        try {
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("calNaviLevel3", LatLng.class, LatLng.class, float.class, int.class, int.class, int.class, int.class, boolean.class);
            declaredMethod.setAccessible(true);
            // Same unboxing as the two-point overload: a failed lookup, a failed call or a null
            // result all leave level at 0.0f, so a returned 0.0f may be either a computed level or
            // a failure.
            level = (Float) declaredMethod.invoke(this.mMapPro, fromPos, toPos, skewAngle, windowHeight, windowWidth, windowPlacePointX, windowPlacePointY, forNavigation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * 针对导航场景的moveCamera接口
     *
     * @param update           相机移动规则
     * @param coordinateOffset 导航中心点
     */
    public final void moveToNavPosition(CameraUpdate update, LatLng coordinateOffset) {
        if (mMapPro == null) {
            return;
        }
        try {
            // The target carries the same name as this wrapper; update and coordinateOffset are
            // passed through unchanged.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("moveToNavPosition", CameraUpdate.class, LatLng.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.mMapPro, update, coordinateOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为路线增加路名
     *
     * @param names  MapRouteSectionWithName集合
     * @param points 点集
     */
    public final void addRouteNameSegments(List<MapRouteSectionWithName> names, List<LatLng> points) {
        if (mMapPro == null) {
            return;
        }
        try {
            // List.class is the erased type, so any List instances are accepted; the names and
            // points lists filled by RoadNameMerger match these two arguments.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("addRouteNameSegments", List.class, List.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.mMapPro, names, points);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除带路名的路线
     */
    public final void clearRouteNameSegments() {
        if (mMapPro == null) {
            return;
        }
        try {
            // Looked up with an empty parameter list, so it matches only a no-argument
            // declaration.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("clearRouteNameSegments");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.mMapPro);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航态
     */
    public final void setNaviStateEnabled(boolean enabled) {
        if (mMapPro == null) {
            return;
        }
        try {
            // The lookup names Boolean.class, so it matches only a method whose parameter is
            // declared as the boxed Boolean; the primitive argument is autoboxed for invoke.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("setNaviStateEnabled", Boolean.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.mMapPro, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置cameraUpdate回调
     */
    public final void setOnCameraChangeListener(TencentMap.OnCameraChangeListener listener) {
        if (mMapPro == null) {
            return;
        }
        try {
            // The listener goes to the internal object, not to the map given to the constructor; a
            // null listener is passed through unchanged.
            Method declaredMethod = mMapPro.getClass().getDeclaredMethod("setOnCameraChangeListener", TencentMap.OnCameraChangeListener.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.mMapPro, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
