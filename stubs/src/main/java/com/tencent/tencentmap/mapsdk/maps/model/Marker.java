/*
 * Stand-in for the map SDK's marker on the map (the map is a renderer, not rebuilt): the map keeps
 * it in memory and answers from what was set.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface Marker {
    void setPosition(LatLng position);

    /** The position last set; a marker held in the map centre follows the camera. */
    LatLng getPosition();

    void setIcon(BitmapDescriptor icon);

    void setVisible(boolean visible);

    void setTitle(String title);

    String getTitle();

    void setRotation(float rotation);

    void setClickable(boolean clickable);

    void setInfoWindowEnable(boolean enable);

    /** When true the marker stays at the map's centre point and follows camera moves. */
    void setInMapCenterState(boolean inCenter);

    /** Builds the info window through the map's InfoWindowAdapter. */
    void showInfoWindow();

    void hideInfoWindow();

    /** Builds a shown info window again from the adapter. */
    void refreshInfoWindow();

    /** The options the marker was made from, holding its current position, title and icon. */
    MarkerOptions getOptions();

    void remove();
}
