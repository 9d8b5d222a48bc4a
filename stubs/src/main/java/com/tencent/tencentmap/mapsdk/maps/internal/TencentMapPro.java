/*
 * Stand-in for the map SDK's internal navigation camera interface (the map is a renderer, not
 * rebuilt). The navigation view gets it from the map's getMapPro() and calls it by reflection with
 * getDeclaredMethod, so the map's runtime subclass declares every one of these methods.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public abstract class TencentMapPro {
    /** Camera to position with the given bearing, tilt (skewAngle) and zoom level. */
    public abstract void animateToNaviPosition2(LatLng position, float bearing, float skewAngle, float zoom,
                                                boolean reshow);

    /** Zoom level that keeps currPoint in view around fromPoint on the map view. */
    public abstract float calNaviLevel2(LatLng fromPoint, LatLng currPoint, float paddingFactor, float skewAngle,
                                        int zoomByScreenWidth, boolean forNavigation);

    /** Zoom level that keeps toPos in the window with fromPos at the window's place point. */
    public abstract float calNaviLevel3(LatLng fromPos, LatLng toPos, float skewAngle, int windowHeight,
                                        int windowWidth, int windowPlacePointX, int windowPlacePointY,
                                        boolean forNavigation);

    /** Applies update; markers held in the map centre go to coordinateOffset. */
    public abstract void moveToNavPosition(CameraUpdate update, LatLng coordinateOffset);

    /** names: road-name sections (MapRouteSectionWithName) indexing into points. */
    public abstract void addRouteNameSegments(List names, List points);

    public abstract void clearRouteNameSegments();

    public abstract void setNaviStateEnabled(Boolean enabled);

    public abstract void setOnCameraChangeListener(TencentMap.OnCameraChangeListener listener);
}
