/*
 * Stand-in for the map SDK's map object behind TencentMap (the map is a renderer, not rebuilt):
 * keeps markers, lines, camera, settings and listeners in memory. Positions on the view come from
 * a Web Mercator projection of 256-pixel tiles around the camera target (tilt is not drawn, so it
 * is left out). getMapPro() is declared here because the navigation view looks it up by
 * reflection on this class.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.text.TextUtils;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.internal.TencentMapPro;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorInfo;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorLevel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TencentMapImpl implements TencentMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;
    /** Least distance in pixels within which a tap hits a line. */
    private static final float TAP_TOLERANCE = 20f;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final NaviMapPro mapPro = new NaviMapPro();
    final List<MarkerImpl> markers = new ArrayList<>();
    final List<PolylineImpl> polylines = new ArrayList<>();
    /** Floors named by overlays and by setIndoorFloor, per building, in the order first seen. */
    private final Map<String, List<String>> floorsByBuilding = new LinkedHashMap<>();

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private int mapStyle;
    private boolean trafficEnabled;
    private boolean drawPillarWith2DStyle;
    private boolean indoorEnabled;
    private boolean multipleInfoWindow;
    private String activeBuildingId;
    private String activeFloorName;
    private boolean naviStateEnabled;
    /** Road-name sections added for route lines, each with the points its indexes count in. */
    private final List<List<?>> routeNameSections = new ArrayList<>();
    private final List<List<?>> routeNamePoints = new ArrayList<>();

    private OnCameraChangeListener cameraChangeListener;
    private OnPolylineClickListener polylineClickListener;
    private OnIndoorStateChangeListener indoorStateListener;
    private InfoWindowAdapter infoWindowAdapter;

    TencentMapImpl(View view) {
        this.view = view;
    }

    private TencentMapPro getMapPro() {
        return mapPro;
    }

    @Override
    public void setMapStyle(int style) {
        mapStyle = style;
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, this), null);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Animations end at once (see animateCamera), so none is ever running. */
    @Override
    public void stopAnimation() {
    }

    /** x and y are fractions of the view's width and height where the camera target is shown. */
    @Override
    public void setCameraCenterProportion(float x, float y) {
        centerX = x;
        centerY = y;
    }

    @Override
    public void setDrawPillarWith2DStyle(boolean enabled) {
        drawPillarWith2DStyle = enabled;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        MarkerImpl marker = new MarkerImpl(this, options);
        markers.add(marker);
        noteFloor(options.getIndoorInfo());
        return marker;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        PolylineImpl polyline = new PolylineImpl(this, options);
        polylines.add(polyline);
        noteFloor(options.getIndoorInfo());
        return polyline;
    }

    @Override
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    /**
     * The building's floors are those its overlays and earlier calls named. Changing the shown
     * floor tells the indoor listener (focus first when the building changes); a building id or
     * floor name that is empty leaves the indoor view.
     */
    @Override
    public void setIndoorFloor(String buildingId, String floorName) {
        if (TextUtils.isEmpty(buildingId) || TextUtils.isEmpty(floorName)) {
            if (activeBuildingId != null) {
                activeBuildingId = null;
                activeFloorName = null;
                if (indoorEnabled && indoorStateListener != null) {
                    indoorStateListener.onIndoorBuildingDeactivated();
                }
            }
            return;
        }
        noteFloor(new IndoorInfo(buildingId, floorName));
        if (buildingId.equals(activeBuildingId) && floorName.equals(activeFloorName)) {
            return;
        }
        boolean newBuilding = !buildingId.equals(activeBuildingId);
        activeBuildingId = buildingId;
        activeFloorName = floorName;
        if (!indoorEnabled || indoorStateListener == null) {
            return;
        }
        if (newBuilding) {
            indoorStateListener.onIndoorBuildingFocused();
        }
        List<String> floors = floorsByBuilding.get(buildingId);
        List<IndoorLevel> levels = new ArrayList<>();
        for (String floor : floors) {
            levels.add(new IndoorLevel(floor));
        }
        // The map has no building data beyond the id, so the id is also the building's name.
        indoorStateListener.onIndoorLevelActivated(
                new IndoorBuilding(buildingId, buildingId, levels, floors.indexOf(floorName)));
    }

    @Override
    public void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) {
        indoorStateListener = listener;
    }

    @Override
    public void enableMultipleInfowindow(boolean enabled) {
        multipleInfoWindow = enabled;
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void noteFloor(IndoorInfo info) {
        if (info == null || TextUtils.isEmpty(info.getBuildingId()) || TextUtils.isEmpty(info.getFloorName())) {
            return;
        }
        List<String> floors = floorsByBuilding.get(info.getBuildingId());
        if (floors == null) {
            floors = new ArrayList<>();
            floorsByBuilding.put(info.getBuildingId(), floors);
        }
        if (!floors.contains(info.getFloorName())) {
            floors.add(info.getFloorName());
        }
    }

    /**
     * Stores the new camera, puts the markers held in the map centre on centre (the camera target
     * when null) and tells the camera listener.
     */
    void setCamera(CameraPosition position, LatLng centre) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        LatLng markerPosition = centre != null ? centre : camera.target;
        for (MarkerImpl marker : markers) {
            if (marker.inMapCenter) {
                marker.getOptions().position(markerPosition);
            }
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinished(camera);
        }
    }

    LatLng getCameraTarget() {
        return camera.target;
    }

    void onInfoWindowShown(MarkerImpl shown) {
        if (multipleInfoWindow) {
            return;
        }
        for (MarkerImpl marker : markers) {
            if (marker != shown) {
                marker.hideInfoWindow();
            }
        }
    }

    /** The adapter's window, else its contents; null without an adapter. */
    View buildInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return null;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    /** Forgets all overlays and listeners, when the map view is destroyed. */
    void clear() {
        markers.clear();
        polylines.clear();
        cameraChangeListener = null;
        polylineClickListener = null;
        indoorStateListener = null;
        infoWindowAdapter = null;
    }

    /** A tap on the map view at view pixels (x, y): the topmost clickable line there is clicked. */
    void onTap(float x, float y) {
        if (polylineClickListener == null) {
            return;
        }
        for (int i = polylines.size() - 1; i >= 0; i--) {
            PolylineImpl polyline = polylines.get(i);
            if (!polyline.clickable) {
                continue;
            }
            float tolerance = Math.max(polyline.width / 2f, TAP_TOLERANCE);
            if (distanceToLine(polyline.getPoints(), x, y) <= tolerance) {
                polylineClickListener.onPolylineClick(polyline, fromScreen(x, y));
                return;
            }
        }
    }

    private double distanceToLine(List<LatLng> points, float x, float y) {
        double best = Double.MAX_VALUE;
        double[] previous = null;
        for (LatLng point : points) {
            double[] p = toScreen(point);
            if (previous == null) {
                best = Math.hypot(p[0] - x, p[1] - y);
            } else {
                best = Math.min(best, distanceToSegment(x, y, previous, p));
            }
            previous = p;
        }
        return best;
    }

    private static double distanceToSegment(double x, double y, double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((x - a[0]) * dx + (y - a[1]) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(a[0] + t * dx - x, a[1] + t * dy - y);
    }

    /** View pixels of a point under the current camera; the target sits at the centre proportion. */
    double[] toScreen(LatLng point) {
        double scale = Math.pow(2, camera.zoom);
        double dx = (worldX(point.longitude) - worldX(camera.target.longitude)) * scale;
        double dy = (worldY(point.latitude) - worldY(camera.target.latitude)) * scale;
        double angle = Math.toRadians(camera.bearing);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new double[]{view.getWidth() * centerX + dx * cos + dy * sin,
                view.getHeight() * centerY - dx * sin + dy * cos};
    }

    LatLng fromScreen(float x, float y) {
        double scale = Math.pow(2, camera.zoom);
        double sx = x - view.getWidth() * centerX;
        double sy = y - view.getHeight() * centerY;
        double angle = Math.toRadians(camera.bearing);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double wx = worldX(camera.target.longitude) + (sx * cos - sy * sin) / scale;
        double wy = worldY(camera.target.latitude) + (sx * sin + sy * cos) / scale;
        return new LatLng(latitudeOf(wy), longitudeOf(wx));
    }

    /** See CameraUpdateFactory.newLatLngBoundsRect; keeps zoom when the view has no free room. */
    CameraPosition fitBounds(LatLngBounds bounds, int left, int right, int top, int bottom, float zoom) {
        double x0 = worldX(bounds.southwest.longitude);
        double x1 = worldX(bounds.northeast.longitude);
        double y0 = worldY(bounds.northeast.latitude);
        double y1 = worldY(bounds.southwest.latitude);
        double cx = (x0 + x1) / 2;
        double cy = (y0 + y1) / 2;
        int width = view.getWidth();
        int height = view.getHeight();
        double freeWidth = width - left - right;
        double freeHeight = height - top - bottom;
        if (freeWidth > 0 && freeHeight > 0) {
            double zoomX = x1 > x0 ? log2(freeWidth / (x1 - x0)) : MAX_ZOOM;
            double zoomY = y1 > y0 ? log2(freeHeight / (y1 - y0)) : MAX_ZOOM;
            zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
            double scale = Math.pow(2, zoom);
            // The free rectangle's centre shows the bounds' centre; the target is drawn at the
            // centre proportion point.
            cx += (width * centerX - (left + freeWidth / 2)) / scale;
            cy += (height * centerY - (top + freeHeight / 2)) / scale;
        }
        return new CameraPosition(new LatLng(latitudeOf(cy), longitudeOf(cx)), zoom, 0f, 0f);
    }

    /**
     * Highest zoom level at which to stays within radius pixels of from; the current level when
     * radius is not positive.
     */
    float levelFor(LatLng from, LatLng to, double radius) {
        if (radius <= 0) {
            return camera.zoom;
        }
        double distance = Math.hypot(worldX(to.longitude) - worldX(from.longitude),
                worldY(to.latitude) - worldY(from.latitude));
        if (distance == 0) {
            return MAX_ZOOM;
        }
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, log2(radius / distance)));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360 * TILE_SIZE;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
    }

    private static double longitudeOf(double x) {
        return x / TILE_SIZE * 360 - 180;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / TILE_SIZE))));
    }

    /**
     * The navigation camera calls. The navigation view finds each by name with getDeclaredMethod,
     * so each is declared here, on the runtime class.
     */
    private final class NaviMapPro extends TencentMapPro {
        @Override
        public void animateToNaviPosition2(LatLng position, float bearing, float skewAngle, float zoom, boolean reshow) {
            setCamera(new CameraPosition(position, zoom, skewAngle, bearing), position);
        }

        /** Fits currPoint around fromPoint placed at the camera centre proportion point. */
        @Override
        public float calNaviLevel2(LatLng fromPoint, LatLng currPoint, float paddingFactor, float skewAngle,
                                   int zoomByScreenWidth, boolean forNavigation) {
            float x = view.getWidth() * centerX;
            float y = view.getHeight() * centerY;
            double radius = Math.min(x, view.getWidth() - x);
            if (zoomByScreenWidth == 0) {
                radius = Math.min(radius, Math.min(y, view.getHeight() - y));
            }
            if (paddingFactor > 0 && paddingFactor < 1) {
                radius *= 1 - paddingFactor;
            }
            return levelFor(fromPoint, currPoint, radius);
        }

        /** Fits toPos within the window around fromPos placed at the window place point. */
        @Override
        public float calNaviLevel3(LatLng fromPos, LatLng toPos, float skewAngle, int windowHeight, int windowWidth,
                                   int windowPlacePointX, int windowPlacePointY, boolean forNavigation) {
            double radius = Math.min(Math.min(windowPlacePointX, windowWidth - windowPlacePointX),
                    Math.min(windowPlacePointY, windowHeight - windowPlacePointY));
            return levelFor(fromPos, toPos, radius);
        }

        @Override
        public void moveToNavPosition(CameraUpdate update, LatLng coordinateOffset) {
            setCamera(update.apply(camera, TencentMapImpl.this), coordinateOffset);
        }

        @Override
        public void addRouteNameSegments(List names, List points) {
            routeNameSections.add(new ArrayList<>(names));
            routeNamePoints.add(new ArrayList<>(points));
        }

        @Override
        public void clearRouteNameSegments() {
            routeNameSections.clear();
            routeNamePoints.clear();
        }

        @Override
        public void setNaviStateEnabled(Boolean enabled) {
            naviStateEnabled = enabled != null && enabled;
        }

        @Override
        public void setOnCameraChangeListener(OnCameraChangeListener listener) {
            cameraChangeListener = listener;
        }
    }
}
