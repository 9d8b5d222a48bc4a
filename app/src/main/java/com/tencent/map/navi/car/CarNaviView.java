/*
 * Hosts a Tencent map and a car navigation panel, and turns navigation callbacks into what is
 * drawn on them: route polylines, start, end and pass-point markers, car and compass markers,
 * electronic-eye markers, traffic colouring, day/night styles and camera moves for each NaviMode.
 * The constructor builds the map and the panel first. onStartNavi registers listeners and clears
 * old route graphics, onRouteSearched or onRouteSectionsUpdated draw a route, onNaviRouteChanged
 * moves markers and camera on each matched position, and onStopNavi and onDestroy release state.
 * The fields naviMode and chosenMode, lastPosition, navigating and prePointIndex are shared by the
 * position, camera, erase and bounce logic.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.map.NaviConfig;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.DayNightModeChangeCallback;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.NaviMapActionCallback;
import com.tencent.map.navi.NaviMode;
import com.tencent.map.navi.NaviModeChangeCallback;
import com.tencent.map.navi.data.CustomizedIcons;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.navutil.SunTimeUtil;
import com.tencent.map.route.data2.MatchedPoint;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteProgress;
import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.map.routeguidance.model.RouteNode;
import com.tencent.map.ui.CarNaviPanel;
import com.tencent.map.ui.NaviListener;
import com.tencent.map.ui.NaviMap;
import com.tencent.map.ui.NaviView;
import com.tencent.map.ui.RouteSectionBuilder;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.OverlayLevel;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 导航View
 */
public class CarNaviView extends NaviView implements INaviView, NaviListener {

    /**
     * Filled once by addPassPointMarkers and emptied only by clearAllRouteUI, so a non-empty list
     * blocks new pass-point markers from being added.
     */
    private List<Marker> passPointMarkers = new ArrayList<>();

    /**
     * Route last passed to applyRoute; fitCameraToRoute reads its points and updateRoadNames
     * parses it.
     */
    private RouteInfo currentRoute;
    /**
     * Polyline of the selected route. It is also stored in routePolylines under its route id, and
     * onTrafficUpdated compares against it by identity to choose textures instead of plain
     * colours.
     */
    private Polyline routePolyline;
    /**
     * Polylines keyed by route id, holding both the selected route and the alternatives, so
     * traffic updates and route switches can find them.
     */
    private HashMap<String, Polyline> routePolylines = new HashMap<>();
    /**
     * Every alternative polyline created by addAddAlternativeRoute is appended here as well as
     * being put into routePolylines.
     */
    private List<Polyline> alternativePolylines = new ArrayList<>();
    /**
     * Route points as given by RouteWrapper. prePointIndex and curveIndex index into this list.
     * Its points are looked up by equality in routePolyline.getPoints(), because onTrafficUpdated
     * can replace the polyline's points, so polyline indices need not match these indices.
     */
    private List<LatLng> routePoints;
    private NaviMap naviMap;
    private CarNaviPanel naviPanel;

    /**
     * Mode in effect right now, which may be MODE_BOUNCE. chosenMode keeps the mode that bounce
     * returns to and that the bounce visibility checks follow.
     */
    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    NaviMode chosenMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    private DayNightMode dayNightMode = DayNightMode.AUTO_MODE; // 这里默认自动切换模式
    private boolean nightStatus = false; // 当前是否为夜间样式
    private Marker carMarker;// 当前位置marker
    private Marker compassMarker;// 指南针marker
    private Bitmap dayCompassIcon;
    private Bitmap nightCompassIcon;
    /**
     * A custom car icon for strong and weak GPS. When one is null, the matching bundled asset is
     * read instead.
     */
    private Bitmap carIcon;
    private Bitmap carIconWeakGps;
    /**
     * Updated only through onVoiceToggled; selects which car icon applies.
     */
    private boolean gpsStrong = true;
    /**
     * Set true by onNaviPrepared and false by onNaviCleared.
     */
    private boolean running;
    private DayNightModeChangeCallback dayNightModeChangeCallback;
    NaviMapActionCallback naviMapActionCallback;

    /**
     * True between onStop and onResume; while true, onNaviRouteChanged drops position updates.
     */
    private boolean stopped = false;

    /**
     * Last matched point handled by onNaviRouteChanged. It is set in the same step as navigating
     * and cleared in onStopNavi. moveCameraToPosition reads it as the previous point for the
     * jump-distance check.
     */
    MatchedPoint lastPosition;
    /**
     * False until the first position of a session has been handled. It decides whether the camera
     * animates or jumps, and whether the overview is fitted on each update.
     */
    boolean navigating = false;

    /**
     * Index in routePoints of the route point just before the matched position. It starts at -1,
     * is reset to 0 for each new route, and is updated only from validly attached points.
     */
    int prePointIndex = -1;

    /**
     * Screen-relative map centre used in 3D mode. The 2D pair below serves every other mode; both
     * are kept inside [0.25, 0.75] by the clamp helpers.
     */
    private float x3d = 0.5f;
    private float y3d = 0.75f;
    private float x2d = 0.5f;
    private float y2d = 0.75f;

    int touchState = 0;
    /**
     * Only 0 or 1 is stored. With 1, the main and alternative polylines are made erasable so the
     * travelled part can be removed.
     */
    private int eraseType = 0;

    /**
     * Passed to every MapUtil2.readAssetsImg call; onNightModeChanged replaces it and reloads the
     * asset icons.
     */
    private boolean highResIcons = true;

    private boolean iconsDirty = false;

    NaviModeChangeCallback naviModeCallback;
    /**
     * Main-looper handler that runs the bounce runnable. destroy sets it to null, after which
     * bounce scheduling is skipped.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Overview padding in pixels. setVisibleRegionMargin never lets these drop below their
     * defaults (40, 20, 10, 10).
     */
    private int minVisibleHeight = 40;
    private int visibleMarginBottom = 20;
    private int visibleMarginLeft = 10;
    private int visibleMarginTop = 10;
    private boolean naviPanelEnabled = true;

    /**
     * Zero means the polyline's own default width is kept. setNaviLineWidth stores only positive
     * values.
     */
    private int routeLineWidth = 0;

    /**
     * Delay in milliseconds before the bounce runnable fires; setBounceTime sets it from seconds.
     */
    long bouncePeriod = 5 * 1000;
    /**
     * Cycles through 1..5 in moveCameraToPosition so that remaining-overview refits happen only on
     * every fifth position update.
     */
    private int refreshCounter = 0;

    /**
     * Per-mode electronic-eye visibility. In bounce mode the flag of chosenMode applies. Unlike
     * the compass flags, applyModeMarkers does not reset these.
     */
    private boolean electronicEyeVisibleIn3D = true;
    private boolean electronicEyeVisibleIn2D = true;
    private boolean electronicEyeVisibleOverview = false;// overview 默认不显示
    private boolean electronicEyeVisibleRemaining = false;// 剩余路程概览默认不显示

    /**
     * True while an electronic eye is active, that is, after onShowCarMarker and before
     * onIntersectionHidden. Every path that shows the marker again checks it.
     */
    private boolean electronicEyeShown = false;
    /**
     * Per-mode compass visibility, read by shouldHideCompass. applyModeMarkers resets them to
     * these defaults on every setNaviMode.
     */
    private boolean compassVisibleIn3D = true;
    private boolean compassVisibleIn2D = true;
    private boolean compassVisibleOverview = false;// overview 默认不显示
    private boolean compassVisibleRemaining = false;// 剩余路程概览默认不显示

    /**
     * Route point index of the last turn progress. A change of value clears the old turn arrow
     * before a new one is drawn.
     */
    private int curveIndex;

    /**
     * Extra points the remaining-route overview must keep on screen. Entries at latitude and
     * longitude 0 are skipped when the camera is fitted.
     */
    private ArrayList<LatLng> remainingRoutePointsInVisibleRegion = new ArrayList();

    /**
     * Lane guidance bitmap is shown in the panel. The hide callback passes null to the same panel
     * method.
     */
    @Override
    public void onShowGuidedLane(Bitmap bmp) {
        TLog.d("navisdk", 4, "显示车道线");
        if (naviPanel != null) {
            naviPanel.updateGuidedLine(bmp);
        }
    }

    @Override
    public void onHideGuidedLane() {
        if (naviPanel != null) {
            naviPanel.updateGuidedLine(null);
        }
    }

    /**
     * Enlarged intersection image is forwarded to the panel. onHideEnlargedIntersection clears it
     * by passing null.
     */
    @Override
    public void onShowEnlargedIntersection(Bitmap bmp) {
        TLog.d("navisdk", 4, "显示路口放大图");
        if (naviPanel != null) {
            naviPanel.updateEnlargedIntersection(bmp);
        }
    }

    @Override
    public void onHideEnlargedIntersection() {
        if (naviPanel != null) {
            naviPanel.updateEnlargedIntersection(null);
        }
    }

    /**
     * Despite its name, this draws the electronic-eye marker: anchored at its bottom-left, at
     * zIndex 8, below the compass (9) and the car (10).
     */
    @Override
    public void onShowCarMarker(Bitmap bmp, LatLng latLng) {
        TLog.d("navisdk", 4, "显示电子眼marker");
        // The flag is set before the map check, so setElectronicEyeMarkerVisible and
        // applyModeMarkers still know the eye is active even when no marker could be drawn.
        electronicEyeShown = true;
        if (mTencentMap == null) {
            return;
        }
        if (electronicEyeMarker == null) {
            electronicEyeMarker = mTencentMap.addMarker(new MarkerOptions(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp)).anchor(0, 1).zIndex(8f).visible(true));
        } else {
            electronicEyeMarker.setPosition(latLng);
            electronicEyeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
            electronicEyeMarker.setVisible(true);
        }
        // After being made visible, the marker is hidden again if the current mode's flag (or
        // chosenMode's flag in bounce) says so.
        if (shouldHideElectronicEye()) {
            electronicEyeMarker.setVisible(false);
        }
    }

    /**
     * Marks the electronic eye inactive, so later mode switches or visibility calls will not show
     * it again.
     */
    @Override
    public void onIntersectionHidden() {
        electronicEyeShown = false;
        if (electronicEyeMarker != null) {
            electronicEyeMarker.setVisible(false);
        }
    }

    @Override
    public void onNaviCleared() {
        running = false;
    }

    @Override
    public void onNaviPrepared() {
        running = true;
    }

    /**
     * Must run before anything touches mTencentMap or naviMap, which is why the constructor calls
     * it first. It adds a full-size MapView, sets the navigation style, turns off the built-in
     * compass, zoom and location controls, starts at zoom 17 and wraps the map in a NaviMap.
     */
    private void initMapView() {
        mMapView = new MapView(getContext());
        FrameLayout.LayoutParams mapParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mMapView, mapParam);
        mTencentMap = mMapView.getMap();
        mTencentMap.setMapStyle(TencentMap.MAP_TYPE_NAVI);
        mTencentMap.getUiSettings().setCompassEnabled(false);
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.getUiSettings().setMyLocationButtonEnabled(false);
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mTencentMap.setDrawPillarWith2DStyle(true);
        naviMap = new NaviMap(mTencentMap);
        // Route polyline clicks go to a package listener that holds this view.
        mTencentMap.setOnPolylineClickListener(new PolylineClickListener(this));
    }

    /**
     * Creates the panel at most once. Every call re-syncs its day/night look and hides it; only
     * onUpdateNavigationData makes it visible again.
     */
    private void initNaviPanel() {
        if (naviPanel == null) {
            // 导航信息面板
            naviPanel = new CarNaviPanel(getContext());
            // navi panel layout params
            FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Added after the map view, so the panel is drawn on top of the map in this
            // FrameLayout-based view.
            addView(naviPanel, panelParams);
        }
        naviPanel.setDayNightMode(isNightStatus());
        naviPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Reapplies the camera centre proportion, then builds or refreshes the panel only when the
     * panel is enabled.
     */
    private void refreshNaviPanel() {
        updateCameraProportion();
        if (naviPanelEnabled) {
            initNaviPanel();
        }
    }

    /**
     * 添加途经点
     */
    private void addPassPointMarkers(RouteWrapper routeWrapper) {
        if (routeWrapper == null || mTencentMap == null) {
            return;
        }
        // Pass-point markers are drawn once. A later route keeps the existing markers until
        // clearAllRouteUI empties the list.
        if (passPointMarkers.size() > 0) {
            return;
        }
        List<RouteNode> routeNodes = routeWrapper.getRouteProgresses();
        if (routeNodes == null || routeNodes.size() == 0) {
            return;
        }
        // One bitmap is read and shared by every pass-point marker.
        Bitmap passPointIcon = MapUtil2.readAssetsImg(getContext(), "line_pass_point.png", highResIcons);
        for (RouteNode routeNode : routeNodes) {
            LatLng point = routeNode.point;
            if (point == null) {
                continue;
            }
            Marker passPointMarker = mTencentMap.addMarker(new MarkerOptions(point).anchor(0.5f, 1f).icon(
                    BitmapDescriptorFactory.fromBitmap(passPointIcon)));
            passPointMarkers.add(passPointMarker);
        }
    }

    /**
     * 清除所有路线和定位点
     */
    public void clearAllRouteUI() {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        if (compassMarker != null) {
            compassMarker.remove();
            compassMarker = null;
        }
        if (mFromMarker != null) {
            mFromMarker.remove();
            mFromMarker = null;
        }
        if (mToMarker != null) {
            mToMarker.remove();
            mToMarker = null;
        }
        if (mRealToMarker != null) {
            mRealToMarker.remove();
            mRealToMarker = null;
        }
        if (electronicEyeMarker != null) {
            electronicEyeMarker.remove();
            electronicEyeMarker = null;
        }
        // 清除途经点
        if (passPointMarkers != null && passPointMarkers.size() > 0) {
            for (Marker passPointMarker : passPointMarkers) {
                passPointMarker.remove();
            }
            passPointMarkers.clear();
        }
    }

    /**
     * 清除需要额外显示在可视区域内的点
     */
    public void clearExtraPointsInVisibleRegion() {
        // Empties the extra overview points; updateExtraPointsInVisibleRegion cannot do this
        // because it ignores empty lists.
        remainingRoutePointsInVisibleRegion.clear();
    }

    /**
     * 设置方位标是否显示
     */
    public void setCompassMarkerVisible(boolean isVisible) {
        if (compassMarker != null) {
            compassMarker.setVisible(isVisible);
        }
        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
            compassVisibleIn3D = isVisible;
        } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            compassVisibleIn2D = isVisible;
        } else if (naviMode == NaviMode.MODE_OVERVIEW) {
            compassVisibleOverview = isVisible;
        } else if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            compassVisibleRemaining = isVisible;
        }
    }

    /**
     * 设置转向箭头是否显示
     */
    public void setTurnArrowVisible(boolean isVisible) {
        turnArrowVisible = isVisible;
        if (!turnArrowVisible && routePolyline != null) {
            routePolyline.cleanTurnArrow();
        }
    }

    public void setRouteEraseType(int type) {
        // Values other than 0 or 1 are ignored, yet the current type is still applied to the
        // polyline below.
        if (type == 0 || type == 1) {
            eraseType = type;
        }
        if (routePolyline != null) {
            routePolyline.setEraseable(eraseType == 1);
        }
    }

    /**
     * 设置路线宽度
     */
    public void setNaviLineWidth(int width) {
        // Non-positive widths keep the earlier width. Only the selected polyline changes now;
        // alternatives get the width only when they are created.
        if (width > 0) {
            routeLineWidth = width;
        }
        if (routePolyline != null) {
            routePolyline.setWidth(routeLineWidth);
        }
    }

    /**
     * 设置车标图标
     */
    public void setCustomizedIcons(CustomizedIcons icons) {
        if (icons == null) {
            return;
        }
        carIcon = icons.carIcon;
        carIconWeakGps = icons.carIconForWeakGps;
        dayCompassIcon = icons.compassIconForDay;
        nightCompassIcon = icons.compassIconForNight;
        if (carMarker != null && carIcon != null && gpsStrong) {
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIcon));
        } else if (carMarker != null && carIconWeakGps != null && !gpsStrong) {
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIconWeakGps));
        }
        if (compassMarker != null && dayCompassIcon != null && !isNightStatus()) {
            compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(dayCompassIcon));
        } else if (compassMarker != null && nightCompassIcon != null && isNightStatus()) {
            compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nightCompassIcon));
        }
    }

    /**
     * 响应 GPS 信号强弱变化
     *
     * @param isStrong GPS 信号强度是否够强
     */
    @Override
    public void onVoiceToggled(boolean isStrong) {
        if (this.gpsStrong == isStrong) {
            return;
        }
        this.gpsStrong = isStrong;
        if (carMarker != null) {

            // The custom icon for the new state is used when one is set; otherwise the matching
            // bundled asset is read.
            Bitmap bmp = (gpsStrong) ? (carIcon != null ? carIcon :
                            MapUtil2.readAssetsImg(getContext(), "navi_marker_location.png", highResIcons))
                    : (carIconWeakGps != null ? carIconWeakGps :
                            MapUtil2.readAssetsImg(getContext(), "navi_marker_weak_location.png", highResIcons));
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
        }
    }

    @Override
    public void onGpsRssiChanged(final int i) {
    }

    @Override
    public void onUpdateTraffic(String routeId, int startIndex, int endIndex, ArrayList<LatLng> points,
                                ArrayList<TrafficItem> trafficItems, boolean changed) {
    }

    /**
     * 设置导航模式
     */
    public void setNaviMode(NaviMode mode) {
        if (mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        NaviMode preMode = naviMode;
        naviMode = mode;
        // chosenMode tracks the chosen mode so that restoreBounceMode and the bounce visibility checks
        // return to this mode.
        chosenMode = mode;
        // With a known position, the car, compass and camera are redrawn at once. Stopping any
        // running animation keeps it from fighting the new camera. Passing preMode makes
        // moveCameraToPosition jump rather than animate when the mode really changed.
        if (lastPosition != null) {
            if (mTencentMap != null) {
                mTencentMap.stopAnimation();
            }
            updateCarMarker(lastPosition);
            updateCompassMarker(lastPosition);
            moveCameraToPosition(lastPosition, navigating, naviMode, preMode);
        }
        NaviConfig.setNaviMode(mode);
        updateCameraProportion();
        // Resets the per-mode compass flags and shows or hides the compass, electronic eye and
        // panel extras for the new mode.
        applyModeMarkers(mode);
        if (naviModeCallback != null) {
            naviModeCallback.onNaviModeChanged(naviMode);
        }
        // Drops any pending bounce, so a mode chosen here is not overwritten when the timer fires.
        if (handler != null && naviModeBounceRunnable != null) {
            handler.removeCallbacks(naviModeBounceRunnable);
        }
    }

    /**
     * 设置日夜模式，切换到非自动模式后之前的自动切换将失效。
     */
    public void setDayNightMode(DayNightMode nightMode) {
        if (this.dayNightMode == nightMode) {
            return;
        }
        this.dayNightMode = nightMode;
        if (DayNightMode.AUTO_MODE == this.dayNightMode) {
            if (lastPosition != null && lastPosition.getAttached() != null) {
                // 自动切换白天和夜景模式，立即进行一次刷新
                SunTimeUtil.updateSunRiseDownTime(lastPosition.getAttached());
                boolean isNightMode = SunTimeUtil.isNowNightMode();
                if (nightStatus != isNightMode) {
                    applyDayNight(isNightMode);
                }
            }
        } else {
            boolean isNight = (DayNightMode.NIGHT_MODE == this.dayNightMode);
            applyDayNight(isNight);
        }
    }

    /**
     * Nothing happens, the callback included, before the map exists. The callback fires before
     * nightStatus and the map style change.
     */
    private void applyDayNight(boolean isNight) {
        if (mTencentMap == null) {
            return;
        }
        if (dayNightModeChangeCallback != null) {
            dayNightModeChangeCallback.onDayNightModeChanged(isNight);
        }
        if (isNight) {
            nightStatus = true;
            // 切换指南针图标
            if (compassMarker != null) {
                if (nightCompassIcon != null) {
                    compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nightCompassIcon));
                } else {
                    compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(
                            MapUtil2.readAssetsImg(getContext(), "navi_location_compass_nav_night.png", highResIcons)));
                }
            }
            // 切换vector night模式
            mTencentMap.setMapStyle(TencentMap.MAP_TYPE_NIGHT);
        } else {
            nightStatus = false;
            // 切换指南针图标
            if (compassMarker != null) {
                if (dayCompassIcon != null) {
                    compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(dayCompassIcon));
                } else {
                    compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(
                            MapUtil2.readAssetsImg(getContext(), "navi_location_compass_nav.png", highResIcons)));
                }
            }
            // 切换vector 普通模式
            mTencentMap.setMapStyle(mTencentMap.isTrafficEnabled() ? TencentMap.MAP_TYPE_TRAFFIC_NAVI : TencentMap.MAP_TYPE_NAVI);
        }

        // 面板夜景模式同步
        if (naviPanel != null) {
            naviPanel.setDayNightMode(isNight);
        }
    }

    /**
     * 设置日夜模式切换回调
     */
    public void setDayNightModeChangeCallback(DayNightModeChangeCallback callback) {
        this.dayNightModeChangeCallback = callback;
    }

    public NaviMode getNaviMode() {
        return naviMode;
    }

    public boolean isNightStatus() {
        return nightStatus;
    }

    /**
     * At night the night style is kept and only the traffic flag changes; applyDayNight picks the
     * traffic style when day returns.
     */
    public void setTrafficEnabled(boolean enabled) {
        mTencentMap.setTrafficEnabled(enabled);
        if (!nightStatus) {
            mTencentMap.setMapStyle(enabled ? TencentMap.MAP_TYPE_TRAFFIC_NAVI : TencentMap.MAP_TYPE_NAVI);
        }
    }

    /**
     * Takes seconds; for example 8 becomes 8000 ms. Zero or negative values are ignored.
     */
    public void setBounceTime(int duration) {
        if (duration <= 0) {
            return;
        }
        bouncePeriod = duration * 1000L;
        // While bouncing, the pending switch is rescheduled, so the new period counts from this
        // call.
        if (naviMode == NaviMode.MODE_BOUNCE) {
            if (handler == null || naviModeBounceRunnable == null) {
                return;
            }
            handler.removeCallbacks(naviModeBounceRunnable);
            handler.postDelayed(naviModeBounceRunnable, bouncePeriod);
        }
    }

    /**
     * The marker is shown only when the eye is also active, so enabling it with no current eye
     * keeps it hidden. The choice is recorded for the current mode.
     */
    public void setElectronicEyeMarkerVisible(boolean isVisible) {
        if (electronicEyeMarker != null) {
            electronicEyeMarker.setVisible(isVisible && electronicEyeShown);
        }
        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
            electronicEyeVisibleIn3D = isVisible;
        } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            electronicEyeVisibleIn2D = isVisible;
        } else if (naviMode == NaviMode.MODE_OVERVIEW) {
            electronicEyeVisibleOverview = isVisible;
        } else if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            electronicEyeVisibleRemaining = isVisible;
        }
    }

    /**
     * Forwarded to the panel; nothing happens when the panel was never created.
     */
    public void setEnlargedIntersectionVisible(boolean isVisible) {
        if (naviPanel != null) {
            naviPanel.setEnlargedIntersectionVisible(isVisible);
        }
    }

    public void setGuidedLaneVisible(boolean isVisible) {
        if (naviPanel != null) {
            naviPanel.setGuidedLaneVisible(isVisible);
        }
    }

    /**
     * 设置导航中3D模式下地图中心位置
     *
     * @param centerProportionX 地图中心横向偏移比例，取值范围[0.25, 0.75]，默认0.5（水平居中）
     * @param centerProportionY 地图中心垂向偏移比例，取值范围[0.25, 0.75]，默认0.75（偏下）
     */
    public void setNaviFixingProportion3D(float centerProportionX, float centerProportionY) {
        // Out-of-range input falls back to the default rather than the nearest bound. For example
        // (0.8, 0.5) gives x 0.5 and y 0.5.
        x3d = clampHorizontalProportion(centerProportionX);
        y3d = clampVerticalProportion(centerProportionY);
        updateCameraProportion();
    }

    /**
     * 设置导航中2D模式下地图中心位置
     *
     * @param centerProportionX 地图中心横向偏移比例，取值范围[0.25, 0.75]，默认0.5（水平居中）
     * @param centerProportionY 地图中心垂向偏移比例，取值范围[0.25, 0.75]，默认0.75（偏下）
     */
    public void setNaviFixingProportion2D(float centerProportionX, float centerProportionY) {
        x2d = clampHorizontalProportion(centerProportionX);
        y2d = clampVerticalProportion(centerProportionY);
        updateCameraProportion();
    }

    /**
     * 更新地图中心焦点在屏幕中的偏移比例
     */
    final void updateCameraProportion() {
        if (mTencentMap == null) {
            return;
        }
        if (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode) {
            mTencentMap.setCameraCenterProportion(x3d, y3d);
        } else {
            mTencentMap.setCameraCenterProportion(x2d, y2d);
        }
    }

    private boolean isTurnArrowVisible() {
        return turnArrowVisible;
    }

    /**
     * 当前模式下指南针是否需要隐藏
     */
    private boolean shouldHideCompass() {
        // In bounce mode, visibility follows the flags of the mode stored in chosenMode, which is the
        // mode that will be restored.
        return NaviMode.MODE_OVERVIEW == naviMode && !compassVisibleOverview
                || NaviMode.MODE_REMAINING_OVERVIEW == naviMode && !compassVisibleRemaining
                || NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode && !compassVisibleIn3D
                || NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode && !compassVisibleIn2D
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_OVERVIEW == chosenMode && !compassVisibleOverview
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_3DCAR_TOWARDS_UP == chosenMode && !compassVisibleIn3D
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_2DMAP_TOWARDS_NORTH == chosenMode && !compassVisibleIn2D
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_REMAINING_OVERVIEW == chosenMode && !compassVisibleRemaining;
    }

    /**
     * 当前模式下电子眼是否需要隐藏
     */
    private boolean shouldHideElectronicEye() {
        // In bounce the flag of chosenMode decides. For example, bouncing out of MODE_OVERVIEW
        // with the default electronicEyeVisibleOverview false keeps the eye hidden.
        return NaviMode.MODE_OVERVIEW == naviMode && !electronicEyeVisibleOverview
                || NaviMode.MODE_REMAINING_OVERVIEW == naviMode && !electronicEyeVisibleRemaining
                || NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode && !electronicEyeVisibleIn3D
                || NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode && !electronicEyeVisibleIn2D
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_OVERVIEW == chosenMode && !electronicEyeVisibleOverview
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_3DCAR_TOWARDS_UP == chosenMode && !electronicEyeVisibleIn3D
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_2DMAP_TOWARDS_NORTH == chosenMode && !electronicEyeVisibleIn2D
                || NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_REMAINING_OVERVIEW == chosenMode && !electronicEyeVisibleRemaining;
    }

    /**
     * Enabling creates the panel if needed but leaves it invisible until the next navigation data
     * arrives.
     */
    public void setNaviPanelEnabled(boolean isShow) {
        naviPanelEnabled = isShow;
        if (isShow) {
            refreshNaviPanel();
        } else if (naviPanel != null) {
            naviPanel.setVisibility(INVISIBLE);
        }
    }

    /**
     * All constructors reach the three-argument one, which creates the map before the panel so the
     * panel sits on top.
     */
    public CarNaviView(Context context) {
        this(context, null);
    }

    public CarNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化地图View
        initMapView();
        // 初始化操作面板
        refreshNaviPanel();
    }

    /**
     * 设置概览模式下的可视区域边距，小于最小值时取最小值
     */
    public void setVisibleRegionMargin(int minHeight, int top, int bottom, int left) {
        minVisibleHeight = Math.max(minHeight, 40);
        visibleMarginTop = Math.max(top, 10);
        visibleMarginBottom = Math.max(bottom, 20);
        visibleMarginLeft = Math.max(left, 10);
        if (lastPosition != null) {
            moveCameraToPosition(lastPosition, navigating, naviMode, naviMode);
        }
    }

    public void updateExtraPointsInVisibleRegion(ArrayList<LatLng> points) {
        // Null or empty input leaves the current points in place; clearExtraPointsInVisibleRegion
        // is the way to remove them.
        if (points == null || points.size() < 1) {
            return;
        }
        remainingRoutePointsInVisibleRegion.clear();
        remainingRoutePointsInVisibleRegion.addAll(points);
        // A refit happens immediately only in the remaining-route overview; other modes use the
        // points the next time that overview is fitted.
        if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            fitCameraToRoute(prePointIndex);
        }
    }

    /**
     * 将指定范围缩放至当前视图范围
     * start     指定范围起始点索引
     */
    private void fitCameraToRoute(int start) {
        if (currentRoute == null || currentRoute.points == null || currentRoute.points.size() <= 0) {
            return;
        }
        List<LatLng> points = currentRoute.points;
        int pointsSize = points.size();
        if (pointsSize <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = start; i < pointsSize; i++) {
            LatLng pt = points.get(i);
            if (pt != null) {
                builder.include(pt);
            }
        }
        if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            if (remainingRoutePointsInVisibleRegion != null
                    && remainingRoutePointsInVisibleRegion.size() > 0) {
                for (LatLng pt : remainingRoutePointsInVisibleRegion) {
                    if (pt.latitude == 0 && pt.longitude == 0) {
                        continue;
                    }
                    builder.include(pt);
                }
            }
        }
        LatLng p = getCarPosition();
        if (p != null && !(p.latitude == 0 && p.longitude == 0)) {
            builder.include(p);
        }
        LatLngBounds bounds = builder.build();
        // The panel height is used as padding, raised to minVisibleHeight; for example a panel not
        // yet laid out (height 0) gives 40.
        int bottomPadding = (naviPanel == null) ? 0 : naviPanel.getHeight();
        if (minVisibleHeight > bottomPadding) {
            bottomPadding = minVisibleHeight;
        }
        if (mTencentMap != null) {
            // Padding is passed in the order left margin, top margin, computed panel padding,
            // bottom margin.
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, visibleMarginLeft,
                    visibleMarginTop, bottomPadding, visibleMarginBottom));
        }
    }

    // 超出[0.25, 0.75]时取默认值
    private float clampHorizontalProportion(float proportion) {
        return (proportion < 0.25f || proportion > 0.75f) ? 0.5f : proportion;
    }

    /**
     * Out-of-range input resets to 0.75; for example 0.1 becomes 0.75, not 0.25.
     */
    private float clampVerticalProportion(float proportion) {
        return (proportion < 0.25f || proportion > 0.75f) ? 0.75f : proportion;
    }

    /**
     * 更新拐弯箭头
     */
    private void updateTurnArrow(RouteProgress progress) {
        if (progress != null && curveIndex != progress.getPointIndex()) {
            curveIndex = progress.getPointIndex();
            if (routePolyline != null) {
                routePolyline.cleanTurnArrow();
            }
        }
        if (isTurnArrowVisible() && progress != null && curveIndex >= 0
                && routePolyline != null) {
            routePolyline.cleanTurnArrow();
            if (routePoints != null && routePoints.size() > 0 && routePolyline != null && routePolyline.getPoints() != null
                    && curveIndex < routePoints.size()) {
                LatLng curveLatLng = routePoints.get(curveIndex);
                int arrowIndex = routePolyline.getPoints().indexOf(curveLatLng);
                routePolyline.addTurnArrow(arrowIndex, progress.getRemainDistance());
            }
        }
    }

    /**
     * 获取当前位置
     */
    private LatLng getCarPosition() {
        if (carMarker == null) {
            return null;
        }
        return carMarker.getPosition();
    }


    /**
     * Package listener that receives camera changes once registerMapListeners installs it on
     * NaviMap.
     */
    private TencentMap.OnCameraChangeListener cameraChangeListener = new CameraChangeListener(this);

    /**
     * Touch events are taken from the first SurfaceView child of the MapView. If none exists, only
     * the camera listener is installed.
     */
    private void registerMapListeners() {
        if (naviMap != null && mMapView != null) {
            naviMap.setOnCameraChangeListener(cameraChangeListener);
            View mapSurView = null;
            for (int i = 0; i < mMapView.getChildCount(); i++) {
                View childAt = mMapView.getChildAt(i);
                if (childAt != null && childAt instanceof SurfaceView) {
                    mapSurView = childAt;
                    break;
                }
            }
            if (mapSurView != null) {
                mapSurView.setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * 开始导航时注册地图监听并清除已有路线元素.
     */
    @Override
    public void onStartNavi() {
        registerMapListeners();
        clearAllRouteUI();
    }

    @Override
    public TencentMap getMap() {
        return super.getMap();
    }

    /**
     * Posted after bouncePeriod by setNoneMode and setBounceTime; removed by setNaviMode,
     * onStopNavi and destroy.
     */
    Runnable naviModeBounceRunnable = new NaviModeSwitcher(this);

    /**
     * Returns from bounce to the mode stored in chosenMode; any other mode is left as it is.
     */
    private void restoreBounceMode() {
        if (naviMode == NaviMode.MODE_BOUNCE) {
            naviMode = chosenMode;
        }
    }

    /**
     * 停止导航时移除回调和监听并重置导航状态.
     */
    @Override
    public void onStopNavi() {
        if (handler != null) {
            handler.removeCallbacks(naviModeBounceRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        unregisterMapListeners();
        // Leaving bounce here means the next session starts in the mode that was chosen. Clearing
        // navigating and lastPosition makes the first new position jump the camera instead of
        // animating.
        restoreBounceMode();
        navigating = false;
        lastPosition = null;
    }

    /**
     * Installed on the map's SurfaceView by registerMapListeners and removed by
     * unregisterMapListeners.
     */
    private View.OnTouchListener touchListener = new CarNaviTouchListener(this);

    /**
     * Mirrors registerMapListeners by finding the same first SurfaceView child and removing both
     * listeners.
     */
    private void unregisterMapListeners() {
        if (naviMap != null && mMapView != null) {
            naviMap.setOnCameraChangeListener(null);
            View mapSurView = null;
            for (int i = 0; i < mMapView.getChildCount(); i++) {
                View childAt = mMapView.getChildAt(i);
                if (childAt != null && childAt instanceof SurfaceView) {
                    mapSurView = childAt;
                    break;
                }
            }
            if (mapSurView != null) {
                mapSurView.setOnTouchListener(null);
            }
        }
    }


    /**
     * 暂停模式
     *
     * @param restoreMode 恢复后的地图模式
     */
    final void setNoneMode(final NaviMode restoreMode) {
        TLog.d("navisdk", 4, "setNoneMode");
        if (handler == null) {
            return;
        }
        // The callback sees MODE_BOUNCE before chosenMode is replaced by restoreMode.
        naviMode = NaviMode.MODE_BOUNCE;
        if (naviModeCallback != null) {
            naviModeCallback.onNaviModeChanged(naviMode);
        }
        chosenMode = restoreMode;
        handler.removeCallbacks(naviModeBounceRunnable);
        handler.postDelayed(naviModeBounceRunnable, bouncePeriod);
    }

    /**
     * 更新导航面板数据
     */
    @Override
    public void onUpdateNavigationData(NavigationData navigationData) {
        if (naviPanel != null && naviPanelEnabled) {
            if (naviPanel.getVisibility() == View.INVISIBLE) {
                naviPanel.setVisibility(View.VISIBLE);
            }
            naviPanel.updateTurnIcon(navigationData.getTurnIcon());
            naviPanel.setDistance(navigationData.getDistanceToNextRoad());
            naviPanel.setNextRoadName(navigationData.getNextRoadName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    /**
     * 清空和销毁临时数据
     */
    private void destroy() {
        if (naviPanel != null) {
            naviPanel.stopNavi();
            removeView(naviPanel);
            naviPanel = null;
        }
        clearAllRouteUI();
        if (handler != null) {
            handler.removeCallbacks(naviModeBounceRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mMapView != null) {
            removeView(mMapView);
            mMapView = null;
        }
        if (mTencentMap != null) {
            mTencentMap = null;
        }
        if (naviMap != null) {
            naviMap = null;
        }
        nightStatus = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    public void setNaviMapActionCallback(NaviMapActionCallback callback) {
        this.naviMapActionCallback = callback;
    }

    public void setNaviModeChangeCallback(NaviModeChangeCallback callback) {
        this.naviModeCallback = callback;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (this.highResIcons != isNightMode) {
            iconsDirty = true;
        }
        this.highResIcons = isNightMode;
        if (iconsDirty) {
            if (mFromMarker != null) {
                Bitmap fromMarkerIcon = MapUtil2.readAssetsImg(getContext(), "line_start_point.png", highResIcons);
                mFromMarker.setIcon(BitmapDescriptorFactory.fromBitmap(fromMarkerIcon));
            }
            if (mToMarker != null) {
                Bitmap toMarkerIcon = MapUtil2.readAssetsImg(getContext(), "line_end_point.png", highResIcons);
                mToMarker.setIcon(BitmapDescriptorFactory.fromBitmap(toMarkerIcon));
            }
            if (mRealToMarker != null) {
                Bitmap rToMarkerIcon = MapUtil2.readAssetsImg(getContext(), "line_real_end_point.png", highResIcons);
                mRealToMarker.setIcon(BitmapDescriptorFactory.fromBitmap(rToMarkerIcon));
            }
            if (passPointMarkers != null && passPointMarkers.size() > 0) {
                Bitmap passPointIcon = MapUtil2.readAssetsImg(getContext(), "line_pass_point.png", highResIcons);
                for (Marker passPointMarker : passPointMarkers) {
                    passPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(passPointIcon));
                }
            }
            // 更新当前位置小车
            if (carMarker != null) {
                Bitmap carIcon = MapUtil2.readAssetsImg(getContext(), "navi_marker_location.png", highResIcons);
                carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIcon));
            }
            // 更新指南针
            if (compassMarker != null) {
                // The compass asset follows the current day or night state.
                String compassName = nightStatus ? "navi_location_compass_nav_night.png" : "navi_location_compass_nav.png";
                Bitmap compassBitmap = MapUtil2.readAssetsImg(getContext(), compassName, highResIcons);
                compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(compassBitmap));
            }
            iconsDirty = false;
        }
    }


    /**
     * Old road-name segments are cleared first, so a failed parse leaves none on the map. Segment
     * names and point counts are logged before the new ones are added.
     */
    private void updateRoadNames() {
        naviMap.clearRouteNameSegments();
        RouteSectionBuilder rsb = new RouteSectionBuilder();

        if (rsb.parseRoute(currentRoute)) {

            TLog.w("navisdk", 4, "process road name points: " + rsb.points.size() + ", names: " + rsb.names.size());

            for (int i = 0; i < rsb.names.size(); i++) {
                TLog.w("navisdk", 4, "process road name: " + rsb.names.get(i).startNum + ", " + rsb.names.get(i).endNum + ", " + rsb.names.get(i).roadName);
            }

            naviMap.addRouteNameSegments(rsb.names, rsb.points);
        }
    }

    /**
     * Saves the route, then draws the polyline, moves or creates the start and end markers, adds
     * pass points and rebuilds road names. The map must exist because every later step draws on
     * it.
     */
    private void applyRoute(RouteInfo route) {
        if (route == null || mTencentMap == null) {
            return;
        }
        currentRoute = route; // 保存当前路线
        RouteWrapper routeWrapper = new RouteWrapper(route);
        routePoints = routeWrapper.getRoutePoints();
        // 绘制新的主路线
        drawRoutePolyline(routeWrapper);
        // 更新起点、终点Marker
        updateRouteMarkers(routeWrapper);
        // 添加途经点
        addPassPointMarkers(routeWrapper);

        updateRoadNames();
    }

    /**
     * The polyline is looked up by route id. At least two points are needed. Its points are
     * replaced, which is why other code finds route points in the polyline by value rather than by
     * index.
     */
    @Override
    public void onTrafficUpdated(String routeId, ArrayList<LatLng> trafficPoints, ArrayList<Integer> trafficColorType,
                                 ArrayList<Integer> trafficColorPointIndex) {
        Polyline polyline = routePolylines.get(routeId);
        if (polyline == null || trafficPoints == null || trafficPoints.size() <= 1) {
            return;
        }
        polyline.setPoints(trafficPoints);
        // The selected route gets texture indices; alternatives get ARGB colours. Both come from
        // the same traffic type list.
        int colors[] = (polyline == routePolyline)
                ? toTrafficTextures(trafficColorType) : toTrafficColors(trafficColorType);
        if (colors == null || toIntArray(trafficColorPointIndex) == null) {
            return;
        }
        TLog.d("onUpdateTraffic", 4, "更新蚯蚓线" + routeId + "colors.length : " +
                colors.length + " convertIntegers(indexes) : " + toIntArray(trafficColorPointIndex).length + "polyline :" + polyline);
        polyline.setColors(colors, toIntArray(trafficColorPointIndex));
    }

    /**
     * 路线交通状态转为路线纹理
     */
    private int[] toTrafficTextures(ArrayList<Integer> trafficColorTypes) {
        if (trafficColorTypes == null || trafficColorTypes.size() <= 0) {
            return null;
        }
        int colors[] = new int[trafficColorTypes.size()];
        for (int i = 0; i < colors.length; i++) {
            switch (trafficColorTypes.get(i)) {
                case 1:
                    colors[i] = 3;
                    break;
                case 2:
                    colors[i] = 2;
                    break;
                case 4:
                    colors[i] = 9;
                    break;
                case 0:
                    colors[i] = 4;
                    break;
                default:
                    colors[i] = 1;
                    break;
            }
        }
        return colors;
    }

    /**
     * 路线交通状态转为路线颜色
     */
    private int[] toTrafficColors(ArrayList<Integer> trafficColorTypes) {
        if (trafficColorTypes == null || trafficColorTypes.size() <= 0) {
            return null;
        }
        int colors[] = new int[trafficColorTypes.size()];
        for (int i = 0; i < colors.length; i++) {
            switch (trafficColorTypes.get(i)) {
                case 1:
                    colors[i] = 0xFFF6D28B;
                    break;
                case 2:
                    colors[i] = 0xFFDEADA6;
                    break;
                case 3:
                    colors[i] = 0xFFA8C5FB;
                    break;
                case 4:
                    colors[i] = 0xFFCA99A2;
                    break;
                case 0:
                    colors[i] = 0xFFABE0BC;
                    break;
                default:
                    colors[i] = 0xFFABE0BC;
                    break;
            }
        }
        return colors;
    }

    /**
     * Returns null for null or empty lists, so callers treat "no indexes" the same as missing
     * data. A null element fails on unboxing.
     */
    private int[] toIntArray(List<Integer> intList) {
        if (intList == null || intList.size() <= 0) {
            return null;
        }
        int[] intArray = new int[intList.size()];
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = intList.get(i);
        }
        return intArray;
    }

    /**
     * prePointIndex is reset to 0 so the remaining-route overview fits from the new route's start.
     */
    @Override
    public void onRouteSearched(RouteInfo route) {
        TLog.d("onUpdateTraffic", 4, "onUpdateRoute");
        if (route == null) {
            return;
        }
        prePointIndex = 0;
        applyRoute(route);
    }

    /**
     * Every polyline in routePolylines is removed first, the old selected one included.
     * Non-selected routes are then drawn, and the selected route is drawn last through applyRoute.
     * selectedIndex must be a valid index in routes.
     */
    @Override
    public void onRouteSectionsUpdated(List<RouteInfo> routes, int selectedIndex) {
        TLog.d("onUpdateTraffic", 4, "onUpdateRoute");
        if (routes == null || routes.size() == 0) {
            return;
        }
        prePointIndex = 0;
        // clear previous routes
        for (String id : routePolylines.keySet()) {
            Polyline polyline = routePolylines.get(id);
            polyline.remove();
        }
        routePolylines.clear();

        // display unselected routes
        for (int i = 0; i < routes.size(); i++) {
            if (selectedIndex == i) {
                continue;
            }
            RouteInfo route = routes.get(i);
            RouteWrapper routeWrapper = new RouteWrapper(route);
            addAlternativeRoute(routeWrapper);
            TLog.d("onUpdateTraffic", 4, "onUpdateRoute   " + i);
        }
        // 选择路线
        applyRoute(routes.get(selectedIndex));
    }

    /**
     * Alternatives use the same textures, erase type and width as the main route, are clickable,
     * and carry their RouteWrapper as the tag.
     */
    private void addAlternativeRoute(RouteWrapper routeWrapper) {
        PolylineOptions polylineOptions = new PolylineOptions().addAll(routeWrapper.getRoutePoints()).arrow(true)
                .arrowTexture(BitmapDescriptorFactory.fromAsset("tencentmap/navisdk/color_arrow_texture.png"))
                .colorTexture(BitmapDescriptorFactory.fromAsset("tencentmap/navisdk/color_texture.png"))
                .color(0xFF00FF00).lineType(0);
        Polyline alternativePolyline = mTencentMap.addPolyline(polylineOptions);
        alternativePolyline.setClickable(true);
        alternativePolyline.setTag(routeWrapper);
        alternativePolylines.add(alternativePolyline);
        if (eraseType == 1) {
            alternativePolyline.setEraseable(true);
        }
        if (routeLineWidth != 0) {
            alternativePolyline.setWidth(routeLineWidth);
        }
        routePolylines.put(routeWrapper.getRouteId(), alternativePolyline);
    }

    /**
     * The previous selected polyline is removed before the new one is drawn above buildings, so
     * only one selected route exists at a time.
     */
    private void drawRoutePolyline(RouteWrapper routeWrapper) {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions().addAll(routeWrapper.getRoutePoints()).arrow(true)
                .arrowTexture(BitmapDescriptorFactory.fromAsset("tencentmap/navisdk/color_arrow_texture.png"))
                .colorTexture(BitmapDescriptorFactory.fromAsset("tencentmap/navisdk/color_texture.png"))
                .color(0xFF00FF00).lineType(0);

        routePolyline = mTencentMap.addPolyline(polylineOptions);
        routePolyline.setLevel(OverlayLevel.OverlayLevelAboveBuildings);
        if (eraseType == 1) {
            routePolyline.setEraseable(true);
        }
        if (routeLineWidth != 0) {
            routePolyline.setWidth(routeLineWidth);
        }
        // 记录下当前的routeLine
        routePolylines.put(routeWrapper.getRouteId(), routePolyline);

    }

    /**
     * 画路线起点、终点
     */
    private void updateRouteMarkers(RouteWrapper routeWrapper) {
        int len = routeWrapper.getRoutePoints() == null ? 0 : routeWrapper.getRoutePoints().size();
        LatLng startPoint = routeWrapper.getRoutePoints().get(0);
        LatLng endPoint = routeWrapper.getRoutePoints().get(len - 1);
        LatLng realEndPoint = routeWrapper.getEndPoint();

        if (mFromMarker != null) {
            mFromMarker.setPosition(startPoint);
        } else {
            // 标出起点
            Bitmap startIon = MapUtil2.readAssetsImg(getContext(), "line_start_point.png", highResIcons);
            mFromMarker = mTencentMap.addMarker(
                    new MarkerOptions(startPoint).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(startIon)));
            mFromMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
        if (mToMarker != null) {
            mToMarker.setPosition(endPoint);
        } else {
            // 标出终点
            Bitmap endIcon = MapUtil2.readAssetsImg(getContext(), "line_end_point.png", highResIcons);
            mToMarker = mTencentMap.addMarker(
                    new MarkerOptions(endPoint).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(endIcon)));
            mToMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
        if (mRealToMarker != null) {
            mRealToMarker.setPosition(realEndPoint);
        } else {
            // 标出终点
            Bitmap endIcon = MapUtil2.readAssetsImg(getContext(), "line_real_end_point.png", highResIcons);
            // The real-end marker is anchored at its bottom centre and given zIndex 1; the start
            // and end markers are centred on their points.
            mRealToMarker = mTencentMap.addMarker(new MarkerOptions(realEndPoint).anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(endIcon)).zIndex(1f));
            mRealToMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
    }

    /**
     * Main per-position update; route progress is applied even when matchedPoint is null.
     */
    @Override
    public void onNaviRouteChanged(MatchedPoint matchedPoint, RouteProgress routeProgress) {
        if (stopped) {
            return;
        }
        if (matchedPoint != null) {
            TLog.d("navisdk", 1, "onUpdatePosition point : " + matchedPoint.toString());
            if (matchedPoint.isValidAttach()) {
                prePointIndex = matchedPoint.getPrePointIndex();
            }
            // 自动模式处理夜景模式切换
            updateDayNightFromPosition(matchedPoint);
            // 更新车标位置 和 方向
            updateCarMarker(matchedPoint);
            // 更新指南针， 跟车标位置坐标一致
            updateCompassMarker(matchedPoint);
            // 移动地图视角
            if (naviMode == NaviMode.MODE_OVERVIEW) {
                if (!navigating) {
                    moveCameraToPosition(matchedPoint, navigating, naviMode, naviMode);
                }
            } else {
                moveCameraToPosition(matchedPoint, navigating, naviMode, naviMode);
            }
            navigating = true;
            // The travelled route is erased here only in bounce and overview modes.
            if (NaviMode.MODE_BOUNCE == naviMode
                    || NaviMode.MODE_OVERVIEW == naviMode
                    || NaviMode.MODE_REMAINING_OVERVIEW == naviMode) {
                eraseRouteToPosition(matchedPoint);
            }
            // Stored after the camera move, because moveCameraToPosition measures the jump from
            // the previous lastPosition.
            lastPosition = matchedPoint;
        }
        if (routeProgress != null) {
            updateTurnArrow(routeProgress);
        }
    }

    /**
     * Reached from package classes through callEraseRouteAtIndex. It finds the polyline point
     * nearest to matchPoint between the polyline copies of routePoints[prePointIndex] and the next
     * point, and erases up to it.
     */
    private void eraseRouteAtIndex(int prePointIndex, LatLng matchPoint) {
        if (prePointIndex <= -1) {
            return;
        }
        if (matchPoint == null) {
            return;
        }
        if (routePoints == null || routePoints.size() <= 0) {
            return;
        }
        if (routePolyline == null || routePolyline.getPoints() == null) {
            return;
        }
        // The last route point has no following point, so there is no segment to search.
        if (prePointIndex >= routePoints.size() - 1) {
            return;
        }
        LatLng leftPoint = routePoints.get(prePointIndex);
        LatLng rightPoint = routePoints.get(prePointIndex + 1);
        int leftIndex = routePolyline.getPoints().indexOf(leftPoint);
        int rightIndex = routePolyline.getPoints().indexOf(rightPoint);

        double lat0 = matchPoint.latitude;
        double lng0 = matchPoint.longitude;
        double dis = MapUtil2.distanceBetween(leftPoint.latitude, leftPoint.longitude,
                lat0, lng0);

        // 沿路线向前查找，距离不再减小时停止
        double minDis;
        int minIndex;
        int j = leftIndex;
        // The walk moves forward while the distance keeps falling and stops before rightIndex. For
        // example, with leftIndex 10, rightIndex 14 and distances 30, 20 and 25 at indices 10, 11
        // and 12, it stops at 12 and erases to 11.
        do {
            minDis = dis;
            minIndex = j++;
            if (j >= rightIndex) {
                break;
            }
            LatLng p = routePolyline.getPoints().get(j);
            dis = MapUtil2.distanceBetween(p.latitude, p.longitude,
                    lat0, lng0);
        } while (dis < minDis);
        routePolyline.eraseTo(minIndex, matchPoint);
    }

    /**
     * Erases up to the attached point. An exact match in the polyline is used directly; otherwise
     * the nearest polyline point between the segment ends is used.
     */
    private void eraseRouteToPosition(final MatchedPoint matchedPoint) {
        if (matchedPoint == null || !matchedPoint.isValidAttach()) {
            return;
        }
        if (routePolyline == null) {
            return;
        }
        // An attached point that equals a polyline point can be erased to without any distance
        // search.
        int index = routePolyline.getPoints().indexOf(matchedPoint.getAttached());
        if (index >= 0) {
            routePolyline.eraseTo(index, matchedPoint.getAttached());
            return;
        } else {
            if ((routePoints == null) || (routePoints.size() <= 0)) {
                return;
            }
            if (matchedPoint.getPrePointIndex() >= (routePoints.size() - 1)) {
                return;
            }
            LatLng leftPoint = routePoints.get(matchedPoint.getPrePointIndex());
            LatLng rightPoint = routePoints.get(matchedPoint.getPrePointIndex() + 1);

            int leftIndex = routePolyline.getPoints().indexOf(leftPoint);
            int rightIndex = routePolyline.getPoints().indexOf(rightPoint);

            int minIndex = leftIndex;

            double lat0 = matchedPoint.getAttached().latitude;
            double lng0 = matchedPoint.getAttached().longitude;
            double minDis = MapUtil2.distanceBetween(leftPoint.latitude, leftPoint.longitude, lat0, lng0);

            // Unlike eraseRouteAtIndex, every point strictly between the two ends is checked, so a
            // distance that rises and falls again still finds the true minimum.
            for (int j = leftIndex + 1; j < rightIndex; j++) {
                LatLng p = routePolyline.getPoints().get(j);
                double dis = MapUtil2.distanceBetween(p.latitude, p.longitude, lat0, lng0);
                if (dis < minDis) {
                    minIndex = j;
                    minDis = dis;
                }
            }
            routePolyline.eraseTo(minIndex, matchedPoint.getAttached());
        }
    }


    /**
     * In AUTO_MODE, sunrise and sunset are recomputed for each position, and the style is applied
     * only when day or night actually flips.
     */
    private void updateDayNightFromPosition(MatchedPoint matchedPoint) {
        if (matchedPoint != null && DayNightMode.AUTO_MODE == this.dayNightMode) {
            // 自动切换白天和夜景模式，立即进行一次刷新
            SunTimeUtil.updateSunRiseDownTime(matchedPoint.getAttached());
            boolean isNightMode = SunTimeUtil.isNowNightMode();
            if (nightStatus != isNightMode) {
                applyDayNight(isNightMode);
            }
        }
    }

    /**
     * The car marker is created once: custom icon or asset, centred, flat, zIndex 10 above the
     * compass. Later calls only place and rotate it.
     */
    private void updateCarMarker(MatchedPoint matchedPoint) {
        if (mTencentMap == null) {
            return;
        }
        TLog.e("navisdk", 1, "updateCarMarkerPosition point : " + matchedPoint.toString());
        if (carMarker == null) {
            Bitmap carBitmap = carIcon != null ? carIcon : MapUtil2.readAssetsImg(getContext(), "navi_marker_location.png", highResIcons);
            carMarker = mTencentMap.addMarker(new MarkerOptions(matchedPoint.getAttached()).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(carBitmap)).zIndex(10f).flat(true).clockwise(false));
            carMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
        updateMarkerPlacement(carMarker, matchedPoint, 0);
    }

    /**
     * The compass is created once with the custom or asset icon for the current day/night state,
     * at zIndex 9 with no info window. Its visibility is recomputed on every position.
     */
    private void updateCompassMarker(MatchedPoint matchedPoint) {
        if (mTencentMap == null) {
            return;
        }
        if (compassMarker == null) {
            Bitmap picture;
            if (dayCompassIcon != null && !nightStatus) {
                picture = dayCompassIcon;
            } else if (nightCompassIcon != null && nightStatus) {
                picture = nightCompassIcon;
            } else {
                String name = nightStatus ? "navi_location_compass_nav_night.png" : "navi_location_compass_nav.png";
                picture = MapUtil2.readAssetsImg(getContext(), name, highResIcons);
            }
            compassMarker = mTencentMap.addMarker(new MarkerOptions(matchedPoint.getAttached()).anchor(0.5f, 0.5f).zIndex(9f)
                    .icon(BitmapDescriptorFactory.fromBitmap(picture)).flat(true));
            compassMarker.setInfoWindowEnable(false);
        }
        if (shouldHideCompass()) {
            compassMarker.setVisible(false);
        } else {
            compassMarker.setVisible(true);
        }
        updateMarkerPlacement(compassMarker, matchedPoint, 1);
    }

    /**
     * Type 0 (car) is rotated to the road direction; type 1 (compass) is not. In 3D and 2D follow
     * modes the marker is put into map-centre state and its position is not set here. Other modes
     * move it to the attached point.
     */
    private void updateMarkerPlacement(Marker marker, MatchedPoint matchedPoint, int type) {
        marker.setRotation(0.00001f);
        if ((NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode)
                || (NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode)) {
            marker.setInMapCenterState(true);
            if (type == 0) {
                marker.setRotation(matchedPoint.getRoadDirection());
            }
        } else {
            marker.setInMapCenterState(false);
            marker.setPosition(matchedPoint.getAttached());
            if (type == 0) {
                marker.setRotation(matchedPoint.getRoadDirection());
            }
        }
    }


    /**
     * Bearing is 360 minus road direction; for example a road direction of 90 gives bearing 270.
     * The naviMode parameter shadows the field, so callers can pass old and new modes explicitly.
     */
    private void moveCameraToPosition(MatchedPoint matchedPoint, final boolean navigated, final NaviMode naviMode, NaviMode oldNaviMode) {
        if (naviMap == null) {
            return;
        }
        if (mTencentMap == null) {
            return;
        }
        float direction = 360 - matchedPoint.getRoadDirection();
        LatLng latLng = matchedPoint.getAttached();

        // Once navigating, 3D animates when the mode is unchanged and the car moved less than 100
        // m, and jumps otherwise. 2D always animates north-up at tilt 0. Before the first position
        // both modes jump.
        if (navigated) {
            if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
                // 判断两次位置差距，超过阈值则不滑动
                LatLng curPoint = matchedPoint.getAttached();
                // lastPosition is non-null here because navigating and lastPosition are set
                // together in onNaviRouteChanged and cleared together in onStopNavi.
                LatLng prePoint = lastPosition.getAttached();
                double distance = 0;
                if (curPoint != null && prePoint != null) {
                    distance = MapUtil2.distanceBetween(prePoint.latitude, prePoint.longitude, curPoint.latitude, curPoint.longitude);
                }
                Log.d("navisdk", "distanceBetween current and last is : " + distance);
                if (naviMode == oldNaviMode && distance < 100) {
                    naviMap.animateToNaviPosition(latLng, direction,
                            40f, 17f, true);
                } else {
                    CameraPosition newCP = CameraPosition.builder().target(latLng).bearing(direction)
                            .tilt(40f).zoom(17f).build();
                    naviMap.moveToNavPosition(CameraUpdateFactory.newCameraPosition(newCP), latLng);
                }
            } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
                naviMap.animateToNaviPosition(latLng, 0f, 0f,
                        17f, false);
            }
        } else {
            if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
                CameraPosition newCP = CameraPosition.builder().target(latLng).bearing(direction)
                        .tilt(40f).zoom(17f).build();
                naviMap.moveToNavPosition(CameraUpdateFactory.newCameraPosition(newCP), latLng);
            } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
                CameraPosition newCP = CameraPosition.builder().target(latLng).bearing(0f)
                        .tilt(0f).zoom(17f).build();
                naviMap.moveToNavPosition(CameraUpdateFactory.newCameraPosition(newCP), latLng);
            }
        }

        // The full overview is refitted from route index 0 on every call.
        if (naviMode == NaviMode.MODE_OVERVIEW) {
            fitCameraToRoute(0);
        }
        if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            // The counter starts at 0, so the first call fits and sets it to 1. It then runs 2, 3,
            // 4, 5, and at 5 it fits again and returns to 1. Refits therefore happen on calls 1,
            // 6, 11 and so on.
            if (refreshCounter % 5 == 0) {
                fitCameraToRoute(prePointIndex);
            }
            refreshCounter = refreshCounter % 5 + 1;
        }
    }

    /**
     * 根据模式控制指南针及电子眼显示或隐藏
     */
    private void applyModeMarkers(NaviMode newMode) {
        compassVisibleIn3D = true;
        compassVisibleIn2D = true;
        compassVisibleOverview = false;
        compassVisibleRemaining = false;

        if (newMode != NaviMode.MODE_3DCAR_TOWARDS_UP && newMode != NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            if (newMode == NaviMode.MODE_OVERVIEW || newMode == NaviMode.MODE_REMAINING_OVERVIEW) {
                if (compassMarker != null) {
                    compassMarker.setVisible(false);
                }
                if (electronicEyeMarker != null) {
                    electronicEyeMarker.setVisible(false);
                }
                if (naviPanel != null) {
                    naviPanel.setEnlargedIntersectionVisible(false);
                    naviPanel.setGuidedLaneVisible(false);
                }
            }
        } else {
            if (compassMarker != null) {
                compassMarker.setVisible(true);
            }
            if (electronicEyeMarker != null) {
                // Only an electronic eye that is still active is shown again.
                electronicEyeMarker.setVisible(electronicEyeShown);
            }
            if (naviPanel != null) {
                naviPanel.setEnlargedIntersectionVisible(true);
                naviPanel.setGuidedLaneVisible(true);
            }
        }


    }

    // 供同包内的监听类调用
    static void callMoveCameraToPosition(CarNaviView view, MatchedPoint matchedPoint, boolean navigated,
                                         NaviMode naviMode, NaviMode oldNaviMode) {
        view.moveCameraToPosition(matchedPoint, navigated, naviMode, oldNaviMode);
    }

    static void callEraseRouteAtIndex(CarNaviView view, int prePointIndex, LatLng matchPoint) {
        view.eraseRouteAtIndex(prePointIndex, matchPoint);
    }


    /**
     * Created by onShowCarMarker and removed by clearAllRouteUI; its visibility always also
     * depends on electronicEyeShown.
     */
    private Marker electronicEyeMarker; //电子眼

    /**
     * When false, updateTurnArrow does not draw arrows and setTurnArrowVisible clears the current
     * one.
     */
    private boolean turnArrowVisible = true; // 转向箭头

    /**
     * The flag is used for start, end, real-end and car markers created later; existing start and
     * end markers are updated now. The compass never gets an info window.
     */
    public void setPonitInfoWindowEnable(boolean isInfoWindowEnable) {
        mInfoWindowEnable = isInfoWindowEnable;
        if (mFromMarker != null) {
            mFromMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
        if (mToMarker != null) {
            mToMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
        if (mRealToMarker != null) {
            mRealToMarker.setInfoWindowEnable(mInfoWindowEnable);
        }
    }

}
