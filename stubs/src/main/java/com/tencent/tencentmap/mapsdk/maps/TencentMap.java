/*
 * Stand-in for the map SDK's map object (the map is a renderer, not rebuilt): the map a MapView
 * shows. It keeps markers, lines, camera, settings and listeners in memory and answers from them;
 * no tiles are drawn.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

public interface TencentMap {
    /** Map styles for setMapStyle. */
    int MAP_TYPE_NAVI = 1;
    int MAP_TYPE_NIGHT = 2;
    int MAP_TYPE_TRAFFIC_NAVI = 3;

    void setMapStyle(int style);

    UiSettings getUiSettings();

    void moveCamera(CameraUpdate update);

    /** Moves are not drawn, so an animation ends at once, with the same callbacks as a move. */
    void animateCamera(CameraUpdate update);

    void stopAnimation();

    void setCameraCenterProportion(float x, float y);

    void setDrawPillarWith2DStyle(boolean enabled);

    boolean isTrafficEnabled();

    void setTrafficEnabled(boolean enabled);

    Marker addMarker(MarkerOptions options);

    Polyline addPolyline(PolylineOptions options);

    void setOnPolylineClickListener(OnPolylineClickListener listener);

    void setIndoorEnabled(boolean enabled);

    /** Shows the floor of the building; an empty building id leaves the indoor view. */
    void setIndoorFloor(String buildingId, String floorName);

    void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener);

    void enableMultipleInfowindow(boolean enabled);

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng point);
    }

    interface OnIndoorStateChangeListener {
        boolean onIndoorBuildingFocused();

        boolean onIndoorLevelActivated(IndoorBuilding building);

        boolean onIndoorBuildingDeactivated();
    }

    interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
