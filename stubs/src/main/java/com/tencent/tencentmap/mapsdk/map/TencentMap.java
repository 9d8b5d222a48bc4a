/*
 * Stand-in for the raster map SDK's map object (the map is a renderer, not rebuilt): keeps centre,
 * zoom level and markers in memory; no tiles are drawn. Zoom levels follow the Web Mercator scale
 * of 256-pixel tiles.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class TencentMap {
    private static final int MIN_ZOOM = 4;
    private static final int MAX_ZOOM = 18;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center = new LatLng(0, 0);
    private int zoom = 10;

    TencentMap(View view) {
        this.view = view;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clearAllOverlays() {
        markers.clear();
    }

    /**
     * Centres the map between the two points and takes the highest zoom level that shows both on
     * the view; keeps the zoom level while the view has no size.
     */
    public void zoomToSpan(LatLng point1, LatLng point2) {
        double x1 = worldX(point1.getLongitude());
        double x2 = worldX(point2.getLongitude());
        double y1 = worldY(point1.getLatitude());
        double y2 = worldY(point2.getLatitude());
        center = new LatLng(latitudeOf((y1 + y2) / 2), (point1.getLongitude() + point2.getLongitude()) / 2);
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        int level = MAX_ZOOM;
        while (level > MIN_ZOOM && (Math.abs(x1 - x2) * (1 << level) > view.getWidth()
                || Math.abs(y1 - y2) * (1 << level) > view.getHeight())) {
            level--;
        }
        zoom = level;
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 256))));
    }
}
