/*
 * Stand-in for the raster map SDK's map object (the map is a renderer, not rebuilt): keeps centre,
 * zoom level and markers in memory; no tiles are drawn.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class TencentMap {
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center = new LatLng(0, 0);
    private int zoom = 10;

    TencentMap() {
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clearAllOverlays() {
        markers.clear();
    }

    /** Centres the map on the midpoint of the two points. */
    public void zoomToSpan(LatLng point1, LatLng point2) {
        center = new LatLng((point1.getLatitude() + point2.getLatitude()) / 2,
                (point1.getLongitude() + point2.getLongitude()) / 2);
    }
}
