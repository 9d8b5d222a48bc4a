/*
 * Stand-in for the map SDK's marker object behind Marker (the map is a renderer, not rebuilt):
 * position, title, icon and visibility live in its MarkerOptions, the rest here.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

final class MarkerImpl implements Marker {
    private final TencentMapImpl map;
    private final MarkerOptions options;
    private float rotation;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    boolean inMapCenter;
    private View infoWindow;

    MarkerImpl(TencentMapImpl map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    @Override
    public void setPosition(LatLng position) {
        options.position(position);
    }

    @Override
    public LatLng getPosition() {
        return options.getPosition();
    }

    @Override
    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    @Override
    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    @Override
    public void setTitle(String title) {
        options.title(title);
    }

    @Override
    public String getTitle() {
        return options.getTitle();
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    @Override
    public void setInMapCenterState(boolean inCenter) {
        inMapCenter = inCenter;
        if (inCenter) {
            options.position(map.getCameraTarget());
        }
    }

    @Override
    public void showInfoWindow() {
        if (!infoWindowEnable) {
            return;
        }
        infoWindow = map.buildInfoWindow(this);
        map.onInfoWindowShown(this);
    }

    @Override
    public void hideInfoWindow() {
        infoWindow = null;
    }

    @Override
    public void refreshInfoWindow() {
        if (infoWindow != null) {
            infoWindow = map.buildInfoWindow(this);
        }
    }

    @Override
    public MarkerOptions getOptions() {
        return options;
    }

    @Override
    public void remove() {
        map.markers.remove(this);
        infoWindow = null;
    }
}
