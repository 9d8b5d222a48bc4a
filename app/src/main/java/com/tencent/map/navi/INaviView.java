/*
 * Callbacks a driving-navigation view implements to show or hide lane and enlarged-intersection
 * bitmaps, and to receive navigation data, route traffic and GPS signal strength.
 */
package com.tencent.map.navi;

import android.graphics.Bitmap;

import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public interface INaviView {

    void onShowGuidedLane(Bitmap bitmap);

    void onHideGuidedLane();

    void onShowEnlargedIntersection(Bitmap bitmap);

    void onHideEnlargedIntersection();

    void onUpdateNavigationData(NavigationData naviData);

    /**
     * Route points and their traffic items arrive together, tagged by key, routeId and receiverId.
     */
    void onUpdateTraffic(String key, int routeId, int receiverId, ArrayList<LatLng> pointList,
            ArrayList<TrafficItem> trafficList, boolean isReset);

    void onGpsRssiChanged(int rssi);
}
