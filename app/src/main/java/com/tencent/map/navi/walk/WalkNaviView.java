/*
 * Shows a walking navigation session on a map: it draws the route with start, end, door and
 * elevator markers, moves a location marker and a compass along matched points, and drives the
 * camera and a turn-guide panel. Data arrives through the event callbacks. onRouteUpdated draws
 * the route. onNaviInfoUpdated then moves the markers, erases the passed part of the line and
 * positions the camera through changeMapStatus. onUpdateNavigationData rewrites the panel text.
 * Mode, building, floor and camera state live in public fields that the listener and task helpers
 * read and write through the static accessors, and bounce mode is entered by setNoneMode and left
 * through the posted bounceRunnable, setNaviMode or onStopNavi.
 */
package com.tencent.map.navi.walk;

import app.util.StringUtils;
import app.navi.match.AttachedPoint;
import app.navi.match.PointIndex;
import app.navi.ui.NaviEventListener;
import app.navi.ui.TurnGuideView;
import navi.walk.route.RouteConverter;
import navi.walk.view.IndoorStateListener;
import navi.walk.view.ModeResetTask;
import navi.walk.view.WalkInfoWindowAdapter;
import navi.walk.view.WalkTouchListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.IWalkNaviView;
import com.tencent.map.navi.NaviMode;
import com.tencent.map.navi.NaviModeChangeCallback;
import com.tencent.map.navi.data.CustomizedIcons;
import com.tencent.map.navi.data.WalkNaviData;
import com.tencent.map.navi.data.WalkRouteData;
import com.tencent.map.navi.data.line.Line;
import com.tencent.map.navi.data.step.DoorStep;
import com.tencent.map.navi.data.step.ElevatorStep;
import com.tencent.map.navi.data.step.Step;
import com.tencent.map.navi.utils.MapUtil;
import com.tencent.map.navi.utils.NaviUtil;
import com.tencent.map.route.data.Poi;
import com.tencent.map.route.data.Route;
import com.tencent.map.ui.DoorMarker;
import com.tencent.map.ui.NaviMap;
import com.tencent.map.ui.NaviView;
import com.tencent.map.ui.RoadNameMerger;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.OverlayLevel;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Walking navigation view built on {@link com.tencent.map.ui.NaviView}.
 */
public class WalkNaviView extends NaviView implements IWalkNaviView, NaviEventListener {

    /** mode of navi view */
    public NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /**
     * Mode to fall back to after bounce mode. setNoneMode stores the mode that was active,
     * setNaviMode sets it equal to naviMode, and onStopNavi copies it back into naviMode when
     * navigation stops while bouncing; updateCompassMarker also reads it to pick the compass flag
     * while bouncing.
     */
    public NaviMode lastNaviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;

    /** building id of indoorInfo */
    public String buildingId;
    /** last building id */
    public String lastBuildingId;
    /**
     * Stored for the view's listeners through assignFloorIndex and floorIndexOf.
     */
    public int floorIndex;
    /** floor indication */
    public String floorName;

    /** whether it is day mode in navi */
    public boolean dayMode = true;
    /** icon是否需要更新 */
    public boolean iconDirty = false;
    /** [Car icon] Car Marker */
    public Marker carMarker;
    /** car location icon */
    public Bitmap carIcon;
    /** car location icon used under weak gps state */
    public Bitmap carIconWeakGps;
    /** compass Marker */
    public Marker compassMarker;
    /** compass bitmap */
    public Bitmap compassIcon;

    /**
     * Start and end pin bitmaps; refreshFloorIcons swaps in the gray variants when the map shows
     * the start or end building on another floor. The constructor loads the day variants and
     * onDayModeChanged reloads them for the current mode.
     */
    public Bitmap startIcon;
    public Bitmap startGrayIcon;
    public Bitmap endIcon;
    public Bitmap endGrayIcon;

    /**
     * Door marker bitmaps; updateDoorMarkerIcon uses the gray pair for doors that are in the shown
     * building but on another floor.
     */
    public Bitmap doorInIcon;
    public Bitmap doorInGrayIcon;
    public Bitmap doorOutIcon;
    public Bitmap doorOutGrayIcon;

    /**
     * Building and floor of the route's start and end POIs, copied in onRouteUpdated and compared
     * with buildingId and floorName in refreshFloorIcons.
     */
    public String fromBuildingId;
    public String fromFloorName;
    public String toBuildingId;
    public String toFloorName;

    /** route data */
    public Route route;
    /** parsed route data */
    public List<LatLng> routePoints;
    /** whether location valid */
    public boolean locationValid = true;
    /** information of last matched point */
    public AttachedPoint naviInfo;
    /** matching status */
    public PointIndex naviStatus;
    /** current point index */
    public int currentIndex;
    /** listener of navi mode changed */
    public NaviModeChangeCallback modeChangeCallback;

    /**
     * Latest guidance data, kept so setNaviPanelEnabled(true) can repaint the panel at once;
     * cleared in onDestroy.
     */
    public WalkNaviData naviData;
    /**
     * Whether the next camera move animates. onNaviInfoUpdated uses the current value and sets it
     * true afterwards. After setNaviMode, setVisibleRegionMargin or onStopNavi clear it, the next
     * update therefore jumps the camera and later updates animate. fitRouteBounds reads it too.
     */
    public boolean animateCamera = false;

    /**
     * Route point index of the last valid match, used as the first point of the remaining-route
     * overview; -1 until a route arrives, then reset to 0 by onRouteUpdated.
     */
    public int stepIndex = -1;

    /**
     * Values passed to setCameraCenterProportion, one pair for 3D car mode and one for every other
     * mode; the setters keep each value within 0.25..0.75 and updateCameraCenter applies the pair
     * for the current mode.
     */
    public float navProportionX3D = 0.5f;
    public float navProportionY3D = 0.75f;
    public float navProportionX2D = 0.5f;
    public float navProportionY2D = 0.75f;

    /** counter maintained by the view's listeners */
    public int eventCount = 0;

    /**
     * Task posted on handler by setNoneMode and setBounceTime to run bounceTime milliseconds
     * later; each posting first removes any pending copy, so at most one is queued.
     */
    public Runnable bounceRunnable;
    /**
     * Main-looper handler, so the bounce task runs on the UI thread; onDestroy empties its queue
     * and sets it to null, after which setNoneMode returns early.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Margins for route overviews and zoom calculations; setVisibleRegionMargin replaces them,
     * clamping negatives to 0, and the right margin is raised to the turn panel's height when that
     * is larger.
     */
    public int paddingRight = 300;
    public int paddingBottom = 100;
    public int paddingLeft = 100;
    public int paddingTop = 50;

    /**
     * When false, initNaviPanel creates no panel and onUpdateNavigationData stores the data
     * without drawing it.
     */
    public boolean naviPanelEnabled = true;

    public TurnGuideView naviPanel;

    /**
     * Width of the solid route lines; setNaviLineWidth changes it and reapplies it to lines
     * already drawn.
     */
    public int routeLineWidth = 20;
    /**
     * Bounce delay in milliseconds; setBounceTime takes seconds and multiplies by 1000.
     */
    public long bounceTime = 5000;

    /**
     * Opaque color of the solid route lines drawn in onRouteUpdated.
     */
    public final static int routeColor = Color.argb(255, 59, 105, 239);
    public final static int greyColor = Color.argb(255, 133, 133, 133);
    public final static int whiteColor = Color.argb(255, 255, 255, 255);

    /**
     * Polylines drawn by onRouteUpdated in route order, followed by the dashed connectors.
     * onNaviInfoUpdated relies on this order when it erases every line before the one holding the
     * current position.
     */
    public ArrayList<Polyline> routePolylines = new ArrayList<Polyline>();
    /**
     * Every elevator, stair and door marker added for the route; door markers are also listed in
     * doorMarkers.
     */
    public ArrayList<Marker> routeMarkers = new ArrayList<Marker>();
    /**
     * Door markers paired with their building and floor, so refreshFloorIcons can gray doors on
     * other floors.
     */
    public ArrayList<DoorMarker> doorMarkers = new ArrayList<DoorMarker>();

    /**
     * Helper objects built in the constructor with a reference to this view; they reach its state
     * through the static accessors below.
     */
    public TencentMap.OnIndoorStateChangeListener indoorStateListener;
    public View.OnTouchListener touchListener;
    public TencentMap.InfoWindowAdapter infoWindowAdapter;

    /**
     * Counts updates in remaining-overview mode so changeMapStatus refits the camera only on every
     * fifth one.
     */
    public int overviewCount = 0;
    /**
     * Set true whenever this view itself asks the map to change the indoor floor; the listeners
     * read and write it through floorByApiOf and assignFloorByApi.
     */
    public boolean floorByApi;

    public Context context;

    /**
     * Wrapper around the map that draws road name segments, computes navigation zoom levels and
     * moves the camera to navigation positions.
     */
    public NaviMap naviMap;

    /** compass visibility for each navi mode */
    public boolean compassVisibleCar = true;
    /**
     * Written by setCompassMarkerVisible for the current mode, reset by setNaviMode to true for
     * the car and north modes and false for both overviews, and applied on every location update
     * by updateCompassMarker.
     */
    public boolean compassVisibleNorth = true;
    public boolean compassVisibleOverview = false;
    public boolean compassVisibleRemaining = false;

    /**
     * Both shorter constructors delegate to the three-argument one with defStyle 0.
     */
    public WalkNaviView(Context context) {
        this(context, null, 0);
    }

    public WalkNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the day icons, creates the helpers, builds and configures the map view, and sets up
     * the turn panel last, because updateCameraCenter inside initNaviPanel needs mTencentMap.
     */
    public WalkNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Field initializers run right after super(), so dashPattern already exists here; the 10
        // and 20 entries form the pattern of the dashed connector and attach lines.
        dashPattern.add(10);
        dashPattern.add(20);

        // Loaded with true, the day variant; onDayModeChanged reloads the start and end pins for
        // the current mode.
        startIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_start.png", true);
        startGrayIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_start_gray.png", true);
        endIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_end.png", true);
        endGrayIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_end_gray.png", true);
        doorInIcon = MapUtil.readAssetsImg(getContext(), "ic_door_in.png", true);
        doorInGrayIcon = MapUtil.readAssetsImg(getContext(), "ic_door_in_gray.png", true);
        doorOutIcon = MapUtil.readAssetsImg(getContext(), "ic_door_out.png", true);
        doorOutGrayIcon = MapUtil.readAssetsImg(getContext(), "ic_door_out_gray.png", true);

        // Each helper keeps a reference to this view and uses the static accessors to read and
        // change its mode, floor and camera.
        bounceRunnable = new ModeResetTask(this);
        indoorStateListener = new IndoorStateListener(this);
        touchListener = new WalkTouchListener(this);
        infoWindowAdapter = new WalkInfoWindowAdapter(this);

        this.context = getContext();
        // The map view fills this layout and is added before the turn panel, so the panel is drawn
        // above it.
        mMapView = new MapView(this.context);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mMapView, p);

        mTencentMap = mMapView.getMap();
        mTencentMap.setMapStyle(TencentMap.MAP_TYPE_NAVI);

        // The map's own compass, zoom buttons and location button are turned off; the compass
        // shown is the marker added in addCompassMarker.
        mTencentMap.getUiSettings().setCompassEnabled(false);
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Starts at zoom 19, inside the 17..20 range that calcNaviZoom keeps later.
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(19.0f));
        mTencentMap.setDrawPillarWith2DStyle(true);
        // Indoor maps are enabled and floor changes go to indoorStateListener.
        mTencentMap.setIndoorEnabled(true);
        mTencentMap.setOnIndoorStateChangeListener(indoorStateListener);
        // Several info windows can be open together, since door markers, elevator start markers
        // and grayed start and end pins each show one, all drawn by infoWindowAdapter.
        mTencentMap.enableMultipleInfowindow(true);
        mTencentMap.setInfoWindowAdapter(infoWindowAdapter);

        naviMap = new NaviMap(mTencentMap);
        initNaviPanel();
    }

    // Accessors used by the view's listeners and tasks.

    public static NaviMode naviModeOf(WalkNaviView view) {
        return view.naviMode;
    }

    public static NaviMode lastNaviModeOf(WalkNaviView view) {
        return view.lastNaviMode;
    }

    public static String buildingIdOf(WalkNaviView view) {
        return view.buildingId;
    }

    public static String lastBuildingIdOf(WalkNaviView view) {
        return view.lastBuildingId;
    }

    public static int floorIndexOf(WalkNaviView view) {
        return view.floorIndex;
    }

    public static String floorNameOf(WalkNaviView view) {
        return view.floorName;
    }

    public static Handler handlerOf(WalkNaviView view) {
        return view.handler;
    }

    public static Runnable bounceRunnableOf(WalkNaviView view) {
        return view.bounceRunnable;
    }

    public static long bounceTimeOf(WalkNaviView view) {
        return view.bounceTime;
    }

    public static void callRefreshFloorIcons(WalkNaviView view) {
        view.refreshFloorIcons();
    }

    public static TencentMap tencentMapOf(WalkNaviView view) {
        return view.mTencentMap;
    }

    public static void callUpdateCameraCenter(WalkNaviView view) {
        view.updateCameraCenter();
    }

    public static int eventCountOf(WalkNaviView view) {
        return view.eventCount;
    }

    /**
     * Post-increment: returns the count before adding one, so with eventCount 3 the call returns 3
     * and leaves the field at 4.
     */
    public static int incrementEventCount(WalkNaviView view) {
        return view.eventCount++;
    }

    public static Context contextOf(WalkNaviView view) {
        return view.context;
    }

    public static Marker realToMarkerOf(WalkNaviView view) {
        return view.mRealToMarker;
    }

    public static Marker realFromMarkerOf(WalkNaviView view) {
        return view.mRealFromMarker;
    }

    public static ArrayList<DoorMarker> doorMarkersOf(WalkNaviView view) {
        return view.doorMarkers;
    }

    public static AttachedPoint naviInfoOf(WalkNaviView view) {
        return view.naviInfo;
    }

    public static boolean animateCameraOf(WalkNaviView view) {
        return view.animateCamera;
    }

    public static NaviModeChangeCallback modeChangeCallbackOf(WalkNaviView view) {
        return view.modeChangeCallback;
    }

    public static boolean floorByApiOf(WalkNaviView view) {
        return view.floorByApi;
    }

    public static String fromBuildingIdOf(WalkNaviView view) {
        return view.fromBuildingId;
    }

    public static String toBuildingIdOf(WalkNaviView view) {
        return view.toBuildingId;
    }

    /**
     * Each assign method stores its argument and returns it unchanged, so callers can use it
     * inside an expression.
     */
    public static NaviMode assignNaviMode(WalkNaviView view, NaviMode mode) {
        view.naviMode = mode;
        return mode;
    }

    public static NaviMode assignLastNaviMode(WalkNaviView view, NaviMode mode) {
        view.lastNaviMode = mode;
        return mode;
    }

    public static String assignFloorName(WalkNaviView view, String floorName) {
        view.floorName = floorName;
        return floorName;
    }

    public static String assignBuildingId(WalkNaviView view, String buildingId) {
        view.buildingId = buildingId;
        return buildingId;
    }

    public static String assignLastBuildingId(WalkNaviView view, String lastBuildingId) {
        view.lastBuildingId = lastBuildingId;
        return lastBuildingId;
    }

    /**
     * Lets the listener classes reach the private setNoneMode.
     */
    public static void callSetNoneMode(WalkNaviView view, NaviMode mode) {
        view.setNoneMode(mode);
    }

    public static int assignFloorIndex(WalkNaviView view, int floorIndex) {
        view.floorIndex = floorIndex;
        return floorIndex;
    }

    public static int assignEventCount(WalkNaviView view, int eventCount) {
        view.eventCount = eventCount;
        return eventCount;
    }

    public static void callChangeMapStatus(WalkNaviView view, AttachedPoint attachInfo, boolean animate,
            NaviMode mode) {
        view.changeMapStatus(attachInfo, animate, mode);
    }

    public static boolean assignFloorByApi(WalkNaviView view, boolean floorByApi) {
        view.floorByApi = floorByApi;
        return floorByApi;
    }

    /**
     * switch to bounce mode and return to the given mode after the bounce time
     */
    private void setNoneMode(NaviMode lastMode) {
        // Without the handler, after onDestroy, bounce mode is not entered at all.
        if (handler == null) {
            return;
        }
        naviMode = NaviMode.MODE_BOUNCE;
        if (modeChangeCallback != null) {
            modeChangeCallback.onNaviModeChanged(naviMode);
        }
        lastNaviMode = lastMode;
        // Removing first makes repeated calls restart the countdown instead of queueing several
        // tasks: with bounceTime 5000, two calls two seconds apart run the task once, seven
        // seconds after the first call.
        handler.removeCallbacks(bounceRunnable);
        handler.postDelayed(bounceRunnable, bounceTime);
    }

    /**
     * Applies the 3D proportions only in 3D car mode; every other mode, including bounce and both
     * overviews, uses the 2D pair.
     */
    public final void updateCameraCenter() {
        if (mTencentMap == null) {
            return;
        }
        if (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode) {
            mTencentMap.setCameraCenterProportion(navProportionX3D, navProportionY3D);
        } else {
            mTencentMap.setCameraCenterProportion(navProportionX2D, navProportionY2D);
        }
    }

    @Override
    public TencentMap getMap() {
        return super.getMap();
    }

    public NaviMode getNaviMode() {
        return naviMode;
    }

    /**
     * Grays markers that sit in the building being shown but on another floor. A marker keeps its
     * normal icon when it has no building or floor, lies in another building, or is on the shown
     * floor. Example: start in building A, floor 1; showing A floor 2 grays it and opens its
     * floor-name info window, while showing A floor 1 or building B restores it. With no building
     * or floor shown, every marker is reset.
     */
    public final void refreshFloorIcons() {
        if (!TextUtils.isEmpty(buildingId) && !TextUtils.isEmpty(floorName)) {
            if (TextUtils.isEmpty(fromBuildingId) || TextUtils.isEmpty(fromFloorName)
                    || !buildingId.equals(fromBuildingId) || floorName.equals(fromFloorName)) {

                resetFromMarkerIcon();

            } else {

                if (mRealFromMarker != null) {
                    mRealFromMarker.setIcon(BitmapDescriptorFactory.fromBitmap(startGrayIcon));
                    mRealFromMarker.showInfoWindow();
                }
            }

            if (TextUtils.isEmpty(toBuildingId) || TextUtils.isEmpty(toFloorName)
                    || !buildingId.equals(toBuildingId) || floorName.equals(toFloorName)) {

                resetToMarkerIcon();

            } else {
                if (mRealToMarker != null) {
                    mRealToMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endGrayIcon));
                    mRealToMarker.showInfoWindow();
                }
            }

            // Door markers follow the same rule, using the building and floor stored with each
            // DoorMarker.
            for (DoorMarker doorMarker : doorMarkers) {
                String bid = doorMarker.getBuildingId();
                String fid = doorMarker.getFloorName();

                if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(fid)
                        || !bid.equals(buildingId) || fid.equals(floorName)) {
                    updateDoorMarkerIcon(doorMarker.getMarker(), false);
                } else {
                    updateDoorMarkerIcon(doorMarker.getMarker(), true);
                }
            }

        } else {
            resetFromMarkerIcon();
            resetToMarkerIcon();

            for (DoorMarker doorMarker : doorMarkers) {
                updateDoorMarkerIcon(doorMarker.getMarker(), false);
            }
        }
    }

    /**
     * Recenters the camera, then creates the panel once and hides it; onUpdateNavigationData shows
     * it when guidance arrives. With the panel disabled nothing is created or hidden.
     */
    public final void initNaviPanel() {
        updateCameraCenter();
        if (naviPanelEnabled) {
            if (naviPanel == null) {
                naviPanel = new TurnGuideView(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                addView(naviPanel, lp);
            }
            naviPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * restore the normal icon of the route start marker
     */
    public final void resetFromMarkerIcon() {
        // Paired with hideInfoWindow because the gray state opens an info window carrying the
        // floor-name title set in onRouteUpdated.
        if (mRealFromMarker != null) {
            mRealFromMarker.setIcon(BitmapDescriptorFactory.fromBitmap(startIcon));
            mRealFromMarker.hideInfoWindow();
        }
    }

    /**
     * restore the normal icon of the route end marker
     */
    public final void resetToMarkerIcon() {
        if (mRealToMarker != null) {
            mRealToMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endIcon));
            mRealToMarker.hideInfoWindow();
        }
    }

    /**
     * remove all route lines and markers from the map
     */
    public void clearAllRouteUI() {
        // Door markers are removed through routeMarkers, so doorMarkers is cleared together with
        // it. The car, compass and all four start and end markers are removed and nulled, so the
        // next route or location update creates them again.
        if (routePolylines != null && routePolylines.size() > 0) {
            for (Polyline polyline : routePolylines) {
                polyline.remove();
            }
            routePolylines.clear();
        }

        if (routeMarkers != null && routeMarkers.size() > 0) {
            for (Marker m : routeMarkers) {
                m.remove();
            }
            routeMarkers.clear();
            doorMarkers.clear();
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

        if (mRealFromMarker != null) {
            mRealFromMarker.remove();
            mRealFromMarker = null;
        }

        if (mRealToMarker != null) {
            mRealToMarker.remove();
            mRealToMarker = null;
        }
    }

    /**
     * Tears down in order: the panel, the cached data, every route overlay, then pending handler
     * work, and finally the map references, after which methods that check mTencentMap or naviMap
     * do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (naviPanel != null) {
            naviPanel.removeAllViews();
            removeView(naviPanel);
            naviPanel = null;
        }
        naviData = null;
        clearAllRouteUI();

        if (handler != null) {
            handler.removeCallbacks(bounceRunnable);
            // removeCallbacksAndMessages(null) drops everything queued on this handler, not only
            // the bounce task.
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
    }

    @Override
    public void onHeadingChanged(int direction) {
        if (carMarker != null) {
            carMarker.setRotation(direction);
        }
    }

    @Override
    public void onLocationStatusChanged(String provider, boolean isLocationOk) {
        // Repeated reports of the same status are ignored, so icons are swapped only on a change.
        if (locationValid == isLocationOk) {
            return;
        }
        locationValid = isLocationOk;
        if (carMarker != null) {
            // A custom icon from setCustomizedIcons is used when set; otherwise the bundled asset
            // for the current day mode is read.
            if (locationValid) {
                Bitmap carIconNew = carIcon;
                if (carIconNew == null) {
                    carIconNew = MapUtil.readAssetsImg(getContext(), "navi_marker_location.png", dayMode);
                }
                carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIconNew));
            } else {
                Bitmap carIconWeak = carIconWeakGps;
                if (carIconWeak == null) {
                    carIconWeak = MapUtil.readAssetsImg(getContext(), "navi_marker_weak_location.png", dayMode);
                }
                carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIconWeak));
            }
        }
    }

    @Override
    public void onGpsRssiChanged(int gpsRssi) {
        // NOP
    }

    @Override
    public void onDayModeChanged(boolean day) {
        if (dayMode != day) {
            iconDirty = true;
        }
        dayMode = day;
        if (iconDirty) {
            if (mFromMarker != null) {
                Bitmap startIcon = MapUtil.readAssetsImg(getContext(), "route_ic_point_start.png", dayMode);
                mFromMarker.setIcon(BitmapDescriptorFactory.fromBitmap(startIcon));
            }
            if (mToMarker != null) {
                Bitmap endIcon = MapUtil.readAssetsImg(getContext(), "route_ic_point_end.png", dayMode);
                mToMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endIcon));
            }
            // The startIcon, startGrayIcon, endIcon and endGrayIcon fields are replaced here, but
            // only when the matching pin exists, so refreshFloorIcons and the reset methods then
            // use the new variants.
            if (mRealFromMarker != null) {
                startIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_start.png", dayMode);
                startGrayIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_start_gray.png", dayMode);
                mRealFromMarker.setIcon(BitmapDescriptorFactory.fromBitmap(startIcon));
            }
            if (mRealToMarker != null) {
                endIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_end.png", dayMode);
                endGrayIcon = MapUtil.readAssetsImg(getContext(), "route_ic_marker_end_gray.png", dayMode);
                mRealToMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endIcon));
            }
            if (carMarker != null) {
                Bitmap carLocation = MapUtil.readAssetsImg(getContext(), "navi_marker_location.png", dayMode);
                carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carLocation));
            }
            if (compassMarker != null) {
                Bitmap compassLocation = MapUtil.readAssetsImg(getContext(), "navi_location_compass_nav.png", dayMode);
                compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(compassLocation));
            }
            iconDirty = false;
        }
    }

    /**
     * The lifecycle callbacks below only forward to NaviView.
     */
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
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartNavi() {
        if (mMapView != null) {
            View mapView = null;
            int count = mMapView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mMapView.getChildAt(i);
                if (child != null && child instanceof SurfaceView) {
                    mapView = child;
                    break;
                }
            }

            if (mapView != null) {
                mapView.setOnTouchListener(touchListener);
            }
        }

        clearAllRouteUI();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopNavi() {
        if (handler != null) {
            handler.removeCallbacks(bounceRunnable);
            handler.removeCallbacksAndMessages(null);
        }

        if (mMapView != null) {
            View mapView = null;
            int count = mMapView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mMapView.getChildAt(i);
                if (child != null && child instanceof SurfaceView) {
                    mapView = child;
                    break;
                }
            }

            if (mapView != null) {
                mapView.setOnTouchListener(null);
            }
        }

        if (naviMode == NaviMode.MODE_BOUNCE) {
            naviMode = lastNaviMode;
        }

        animateCamera = false;
        naviInfo = null;
    }

    @Override
    public void onUpdateNavigationData(WalkNaviData info) {
        naviData = info;
        if (naviPanel != null && naviPanelEnabled) {
            // The panel becomes visible on the first update after initNaviPanel hid it.
            if (naviPanel.getVisibility() == View.INVISIBLE) {
                TLog.d("navisdk", 4, "set navi panel visible");
                naviPanel.setVisibility(View.VISIBLE);
            }

            naviPanel.iconView.setImageBitmap(info.getTurnIcon());
            naviPanel.isIndoor = info.isIndoor();
            naviPanel.mAction = info.getAction();
            naviPanel.mSubAction = info.getSubAction();
            naviPanel.mDistance = info.getDistanceToNextRoad();
            naviPanel.mNextRoadName = info.getNextRoadName();
            naviPanel.mKeyPointName = info.getKeyPointName();

            // Indoor text: the first line is distance plus action. A second line is added for
            // action 1000 with "到达" and the next road name, for action 17 with "出" and the next
            // road name, or else with "在", the key point name and "附近" when that name is set;
            // otherwise the text stays one line.
            if (naviPanel.isIndoor) {
                String actionText = RouteConverter.getActionText(naviPanel.mAction, naviPanel.mSubAction,
                        naviPanel.mNextRoadName);
                String distanceText = NaviUtil.distance2string(naviPanel.mDistance, false);
                String guideText = String.format(Locale.getDefault(), "%s后 %s", distanceText, actionText);

                // range of the distance unit ("米后" or "公里后")
                int unitStart;
                int unitEnd;
                // The unit range starts where the unit meets "后". Example: a distanceText of "50米"
                // gives "50米后 ...", unitStart 2 and unitEnd 4, so the large span 0..2 covers "50".
                // Any other ending is taken to be "公里", three characters together with "后".
                if (distanceText.endsWith("米")) {
                    unitStart = guideText.indexOf("米后");
                    unitEnd = unitStart + 2;
                } else {
                    unitStart = guideText.indexOf("公里后");
                    unitEnd = unitStart + 3;
                }

                int action = naviPanel.mAction;
                if (action == 1000) {
                    guideText = guideText.concat("\n到达 ").concat(naviPanel.mNextRoadName);
                } else if (action == 17) {
                    guideText = guideText.concat("\n出 ").concat(naviPanel.mNextRoadName);
                } else if (!TextUtils.isEmpty(naviPanel.mKeyPointName)) {
                    guideText = guideText.concat("\n在").concat(naviPanel.mKeyPointName).concat("附近");
                }

                // AbsoluteSizeSpan with true gives sizes in dip: 38 for the number, 21 for labels
                // and the action, 24 for a trailing road name.
                SpannableString text = new SpannableString(guideText);
                text.setSpan(new AbsoluteSizeSpan(38, true), 0, unitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, unitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, unitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(21, true), unitStart, unitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), unitStart, unitEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), unitStart, unitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(actionText)) {
                    // The action is located by its first occurrence in the whole text.
                    int actionStart = guideText.indexOf(actionText);
                    int actionEnd = actionText.length() + actionStart;
                    text.setSpan(new AbsoluteSizeSpan(21, true), actionStart, actionEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.WHITE), actionStart, actionEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), actionStart, actionEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The label is small bold gray, and the rest of that line, the road name, is
                // normal white at 24 dip.
                if (action == 1000) {
                    int arriveStart = guideText.indexOf("到达");
                    int arriveEnd = arriveStart + 2;
                    text.setSpan(new AbsoluteSizeSpan(21, true), arriveStart, arriveEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.GRAY), arriveStart, arriveEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), arriveStart, arriveEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new AbsoluteSizeSpan(24, true), arriveEnd, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.WHITE), arriveEnd, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.NORMAL), arriveEnd, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (action == 17) {
                    int exitStart = guideText.indexOf("出");
                    int exitEnd = exitStart + 1;
                    text.setSpan(new AbsoluteSizeSpan(21, true), exitStart, exitEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.GRAY), exitStart, exitEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), exitStart, exitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new AbsoluteSizeSpan(24, true), exitEnd, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.WHITE), exitEnd, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.NORMAL), exitEnd, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (!TextUtils.isEmpty(naviPanel.mKeyPointName)) {
                    // From "在" to the end of the text, the key point line is small bold gray.
                    int nearStart = guideText.indexOf("在");
                    text.setSpan(new AbsoluteSizeSpan(21, true), nearStart, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.GRAY), nearStart, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), nearStart, guideText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                naviPanel.roadNameView.setText(text);
            } else {
                // Outdoor text: the action is built without a road name, and the road goes on a
                // second line after "进入"; "|" stands in for the line break and is replaced after
                // formatting.
                String actionText = RouteConverter.getActionText(naviPanel.mAction, naviPanel.mSubAction, "");
                String distanceText = NaviUtil.distance2string(naviPanel.mDistance, false);
                String guideText = String.format(Locale.getDefault(), "%s后 %s|进入 %s", distanceText, actionText,
                        naviPanel.mNextRoadName).replace("|", "\n");

                // range of the distance unit ("米后" or "公里后")
                int unitStart;
                int unitEnd;
                if (distanceText.endsWith("米")) {
                    unitStart = guideText.indexOf("米后");
                    unitEnd = unitStart + 2;
                } else {
                    unitStart = guideText.indexOf("公里后");
                    unitEnd = unitStart + 3;
                }

                // enterStart is taken before "进入" is replaced with "到达" for action 1000; both are
                // two characters, so enterStart and enterEnd stay valid in the replaced text.
                int enterStart = guideText.indexOf("进入");
                if (naviPanel.mAction == 1000) {
                    guideText = guideText.replace("进入", "到达");
                }

                SpannableString text = new SpannableString(guideText);
                text.setSpan(new AbsoluteSizeSpan(38, true), 0, unitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, unitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, unitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(21, true), unitStart, unitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), unitStart, unitEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), unitStart, unitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(actionText)) {
                    int actionStart = guideText.indexOf(actionText);
                    int actionEnd = actionText.length() + actionStart;
                    text.setSpan(new AbsoluteSizeSpan(21, true), actionStart, actionEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(Color.WHITE), actionStart, actionEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), actionStart, actionEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The label is small bold gray and the road name after it normal white at 24 dip.
                int enterEnd = enterStart + 2;
                text.setSpan(new AbsoluteSizeSpan(21, true), enterStart, enterEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.GRAY), enterStart, enterEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), enterStart, enterEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(24, true), enterEnd, guideText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), enterEnd, guideText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.NORMAL), enterEnd, guideText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                naviPanel.roadNameView.setText(text);
            }
        }
    }

    /**
     * set bouncing time for walk navi view
     *
     * @param bounceTime bouncing time in seconds
     */
    public void setBounceTime(int bounceTime) {
        // Non-positive values are ignored. Example: 8 becomes 8000 ms, and if the view is already
        // bouncing the pending task is posted again, so the new delay counts from now.
        if (bounceTime > 0) {
            this.bounceTime = bounceTime * 1000L;

            if (naviMode == NaviMode.MODE_BOUNCE && handler != null && bounceRunnable != null) {
                handler.removeCallbacks(bounceRunnable);
                handler.postDelayed(bounceRunnable, this.bounceTime);
            }
        }
    }

    /**
     * Show the compass, if the compass Marker is not empty and turn on the compass switch
     *
     * @param visible if visible
     */
    public void setCompassMarkerVisible(boolean visible) {
        // The marker's visibility changes at once, and the flag of the current mode is kept so
        // updateCompassMarker applies it on later updates. In bounce mode no flag is recorded, so
        // the next location update restores the visibility stored for lastNaviMode.
        if (compassMarker != null) {
            compassMarker.setVisible(visible);
        }

        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
            compassVisibleCar = visible;
        } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            compassVisibleNorth = visible;
        } else if (naviMode == NaviMode.MODE_OVERVIEW) {
            compassVisibleOverview = visible;
        } else if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            compassVisibleRemaining = visible;
        }
    }

    /**
     * set styles of icons used in customized navigation
     *
     * @param icons see {@link CustomizedIcons}
     */
    public void setCustomizedIcons(CustomizedIcons icons) {
        // Only the car, weak-GPS car and day compass bitmaps are read; a null field falls back to
        // the bundled assets when markers are created. The car marker gets whichever of its two
        // icons matches locationValid, if that one is set.
        if (icons == null) {
            return;
        }
        carIcon = icons.carIcon;
        carIconWeakGps = icons.carIconForWeakGps;
        compassIcon = icons.compassIconForDay;

        if (carMarker != null && carIcon != null && locationValid) {
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIcon));
        } else if (carMarker != null && carIconWeakGps != null && !locationValid) {
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carIconWeakGps));
        }

        if (compassMarker != null && compassIcon != null) {
            compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(compassIcon));
        }
    }

    /**
     * [Fixed 2D]After displaying the custom location point, set the proportion of the map center in navigation mode.
     */
    public void setNaviFixingProportion2D(float px, float py) {
        // Values outside 0.25..0.75 fall back to the defaults: (0.9, 0.6) becomes (0.5, 0.6) and
        // (0.3, 0.1) becomes (0.3, 0.75). The camera is recentered right away.
        navProportionX2D = (px < 0.25f || px > 0.75f) ? 0.5f : px;
        navProportionY2D = (py < 0.25f || py > 0.75f) ? 0.75f : py;

        updateCameraCenter();
    }

    /**
     * [Fixed 3D]After displaying the custom location point, set the proportion of the map center in navigation mode.
     */
    public void setNaviFixingProportion3D(float px, float py) {
        // Same clamping as the 2D setter, for the pair used only in 3D car mode.
        navProportionX3D = (px < 0.25f || px > 0.75f) ? 0.5f : px;
        navProportionY3D = (py < 0.25f || py > 0.75f) ? 0.75f : py;

        updateCameraCenter();
    }

    /**
     * Set walk line width
     *
     * @param width walk line width
     */
    public void setNaviLineWidth(int width) {
        // A non-positive width keeps the old value, which the loop below still reapplies; every
        // polyline in the list gets the width, the dashed connectors included.
        if (width > 0) {
            routeLineWidth = width;
        }

        if (routePolylines != null && routePolylines.size() > 0) {
            for (Polyline polyline : routePolylines) {
                polyline.setWidth(routeLineWidth);
            }
        }
    }

    /**
     * set mode of walk navi view
     *
     * @param mode navigation mode
     */
    public void setNaviMode(NaviMode mode) {
        // Bounce mode is entered only through setNoneMode; passing it here is ignored.
        if (mode == NaviMode.MODE_BOUNCE) {
            return;
        }

        // The new mode also becomes the bounce fallback. With a known position the running
        // animation is stopped and the markers and camera are redrawn without animation, since
        // animateCamera was just cleared.
        animateCamera = false;
        naviMode = mode;
        lastNaviMode = mode;
        if (naviInfo != null) {
            if (mTencentMap != null) {
                mTencentMap.stopAnimation();
            }
            updateCarMarker(naviInfo);
            updateCompassMarker(naviInfo);
            changeMapStatus(naviInfo, animateCamera, naviMode);
        }
        updateCameraCenter();

        // Choosing a mode resets every per-mode compass flag to its default, discarding earlier
        // setCompassMarkerVisible choices.
        compassVisibleCar = true;
        compassVisibleNorth = true;
        compassVisibleOverview = false;
        compassVisibleRemaining = false;

        if (NaviMode.MODE_3DCAR_TOWARDS_UP == mode || NaviMode.MODE_2DMAP_TOWARDS_NORTH == mode) {
            if (compassMarker != null) {
                compassMarker.setVisible(true);
            }
        } else if (NaviMode.MODE_OVERVIEW == mode || NaviMode.MODE_REMAINING_OVERVIEW == mode) {
            if (compassMarker != null) {
                compassMarker.setVisible(false);
            }
        }

        if (modeChangeCallback != null) {
            modeChangeCallback.onNaviModeChanged(naviMode);
        }

        // An explicit mode choice cancels any pending bounce task.
        if (handler != null && bounceRunnable != null) {
            handler.removeCallbacks(bounceRunnable);
        }
    }

    /**
     * set listener of navigation mode change
     *
     * @param callback invoked when navigation mode changed
     */
    public void setNaviModeChangeCallback(NaviModeChangeCallback callback) {
        this.modeChangeCallback = callback;
    }

    /**
     * set visible of {@link TurnGuideView}
     *
     * @param isEnabled whether widget visible
     */
    public void setNaviPanelEnabled(boolean isEnabled) {
        // Enabling creates the panel if needed and repaints it from the last data; disabling only
        // hides it.
        this.naviPanelEnabled = isEnabled;
        if (isEnabled) {
            initNaviPanel();
            if (naviData != null) {
                onUpdateNavigationData(naviData);
            }
        } else {
            if (naviPanel != null) {
                naviPanel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * set visible region of navi view
     *
     * @param left   padding of left edge
     * @param top    padding of top edge
     * @param right  padding of right edge
     * @param bottom padding of bottom edge
     */
    public void setVisibleRegionMargin(int left, int top, int right, int bottom) {

        // Negative margins become 0. When a position is known the camera is moved without
        // animation to apply the new margins.
        paddingLeft = Math.max(left, 0);
        paddingTop = Math.max(top, 0);
        paddingRight = Math.max(right, 0);
        paddingBottom = Math.max(bottom, 0);
        animateCamera = false;

        if (naviInfo != null) {
            changeMapStatus(naviInfo, animateCamera, naviMode);
        }
    }

    @Override
    public void onRouteUpdated(Route route) {

        // A null route keeps the current drawing. Otherwise the old overlays go first, even when
        // the map is gone, and stepIndex restarts at 0.
        if (route == null) {
            return;
        }

        clearAllRouteUI();

        stepIndex = 0;

        if (mTencentMap == null) {
            return;
        }

        this.route = route;

        // RouteConverter turns the route into points, render lines (index ranges over those points
        // with a building and floor) and steps; the drawing below indexes into that point list.
        WalkRouteData routeData = RouteConverter.toWalkRouteData(route);
        routePoints = routeData.getRoutePoints();

        Poi startPoi = route.from;
        Poi endPoi = route.to;

        ArrayList<LatLng> polylinePoints = routeData.getRoutePoints();
        ArrayList<Line> lines = routeData.getRenderLines();
        int n = (polylinePoints != null ? polylinePoints.size() : 0);

        LatLng startPolyPointLatLng = polylinePoints.get(0);
        LatLng endPolyPointLatLng = polylinePoints.get(n - 1);

        LatLng startPointLatLng = startPoi.point;
        LatLng endPointLatLng = endPoi.point;

        String startBuildingId = startPoi.buildingId;
        String startFloorName = startPoi.floorName;
        // When the start is indoors, the camera is centered on it and its floor is shown.
        // floorByApi records that the floor change was requested by this view, and the listeners
        // read it through floorByApiOf.
        if (mTencentMap != null && !TextUtils.isEmpty(startBuildingId) && !TextUtils.isEmpty(startFloorName)) {
            TLog.d("navisdk", 4, "drawRoute: setFloorByApi = true");
            floorByApi = true;
            mTencentMap.moveCamera(
                    CameraUpdateFactory.newLatLng(new LatLng(
                            startPointLatLng.latitude,
                            startPointLatLng.longitude)));
            mTencentMap.setIndoorFloor(startBuildingId, startFloorName);
        }

        // Two marker pairs: round point markers sit on the first and last polyline points, while
        // the pins, anchored at their bottom and one layer higher, sit on the start and end POIs,
        // which may lie off the line.
        if (mFromMarker != null) {
            mFromMarker.setPosition(startPolyPointLatLng);

        } else {
            Bitmap marker = MapUtil.readAssetsImg(getContext(), "route_ic_point_start.png", dayMode);

            mFromMarker = mTencentMap.addMarker(new MarkerOptions(startPolyPointLatLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(marker))
                    .zIndex(7));
        }

        if (mToMarker != null) {
            mToMarker.setPosition(endPolyPointLatLng);

        } else {

            Bitmap marker = MapUtil.readAssetsImg(getContext(), "route_ic_point_end.png", dayMode);

            mToMarker = mTencentMap.addMarker(new MarkerOptions(endPolyPointLatLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(marker))
                    .zIndex(7));
        }

        // add real buried point
        if (mRealFromMarker != null) {
            mRealFromMarker.setPosition(startPointLatLng);
        } else {
            mRealFromMarker = mTencentMap.addMarker(new MarkerOptions(startPointLatLng)
                    .anchor(0.5f, 1)
                    .icon(BitmapDescriptorFactory.fromBitmap(startIcon))
                    .zIndex(8));
        }
        if (mRealToMarker != null) {
            mRealToMarker.setPosition(endPointLatLng);
        } else {
            mRealToMarker = mTencentMap.addMarker(new MarkerOptions(endPointLatLng)
                    .anchor(0.5f, 1)
                    .icon(BitmapDescriptorFactory.fromBitmap(endIcon))
                    .zIndex(8));
        }

        // The titles carry the floor name shown in the info window when refreshFloorIcons grays a
        // pin; each window starts hidden.
        fromBuildingId = startPoi.buildingId;
        fromFloorName = startPoi.floorName;
        mRealFromMarker.setTitle(fromFloorName);
        mRealFromMarker.hideInfoWindow();

        toBuildingId = endPoi.buildingId;
        toFloorName = endPoi.floorName;
        mRealToMarker.setTitle(toFloorName);
        mRealToMarker.hideInfoWindow();

        // ======================== draw routes ========================
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);

            // subList's end is exclusive, hence the +1: fromIndex 3 and toIndex 7 give points 3 to
            // 7, five points. Lines with a building and floor are tagged with IndoorInfo.
            PolylineOptions polylineOption = new PolylineOptions()
                    .latLngs(polylinePoints.subList(line.getFromIndex(), line.getToIndex() + 1))
                    .width(routeLineWidth)
                    .color(routeColor)
                    .arrow(true)
                    .arrowTexture(BitmapDescriptorFactory.fromAsset("tencentmap/navisdk/color_arrow_texture.png"))
                    .lineCap(false);

            String buildingId = line.getBuildingId();
            String floorName = line.getFloorName();
            if (!TextUtils.isEmpty(buildingId) && !TextUtils.isEmpty(floorName)) {
                polylineOption.indoorInfo(new IndoorInfo(buildingId, floorName));
            }
            Polyline pl = mTencentMap.addPolyline(polylineOption);

            routePolylines.add(pl);
        }

        // When a POI is not exactly on the line, a black dashed segment links it to the line's
        // end; these connectors come after all route lines in routePolylines.
        if (mRealFromMarker != null && !mRealFromMarker.getPosition().equals(polylinePoints.get(0))) {
            List<LatLng> latlngList = new ArrayList<LatLng>();
            latlngList.add(mRealFromMarker.getPosition());
            latlngList.add(polylinePoints.get(0));

            Polyline pl = mTencentMap.addPolyline(new PolylineOptions()
                    .color(Color.BLACK)
                    .pattern(dashPattern)
                    .latLngs(latlngList)
                    .lineCap(false));
            routePolylines.add(pl);
        }

        if (mRealToMarker != null && !mRealToMarker.getPosition().equals(polylinePoints.get(polylinePoints.size() - 1))) {
            List<LatLng> latlngList = new ArrayList<LatLng>();
            latlngList.add(mRealToMarker.getPosition());
            latlngList.add(polylinePoints.get(polylinePoints.size() - 1));

            Polyline pl = mTencentMap.addPolyline(new PolylineOptions()
                    .color(Color.BLACK)
                    .pattern(dashPattern)
                    .latLngs(latlngList)
                    .lineCap(false));
            routePolylines.add(pl);
        }

        // ====================== draw escalators ======================
        ArrayList<LatLng> points = routeData.getRoutePoints();
        ArrayList<Step> steps = routeData.getSteps();

        // Elevator steps of types 1 to 5 get a marker at each end; other types are skipped. The
        // direction text compares floor indices: floor 1 to 3 gives "上行至" plus the end floor name,
        // 3 to 1 gives "下行至", equal floors give nothing, and the type then prefixes its own label.
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            if (step instanceof ElevatorStep) {
                ElevatorStep elevatorStep = (ElevatorStep)step;
                int elevatorType = elevatorStep.getType();

                if (elevatorType <= 0 || elevatorType > 5) {
                    continue;
                }

                String buildingId = elevatorStep.getBuildingId();
                int startFloorIndex = elevatorStep.getStartFloor();
                int endFloorIndex = elevatorStep.getEndFloor();
                // Reuses the startFloorName local declared for the route start; it is not read
                // again for the start pin after this point.
                startFloorName = elevatorStep.getStartFloorName();
                String endFloorName = elevatorStep.getEndFloorName();

                LatLng fromPoint = points.get(step.getFromIndex());
                LatLng toPoint = points.get(step.getToIndex());

                String descText = "";
                if (startFloorIndex > endFloorIndex) {
                    descText = StringUtils.concat("下行至", endFloorName);
                } else if (startFloorIndex < endFloorIndex) {
                    descText = StringUtils.concat("上行至", endFloorName);
                }

                Bitmap downBitmap = null;
                Bitmap upBitmap = null;
                switch (elevatorType) {
                    case 1:
                        downBitmap = MapUtil.readAssetsImg(getContext(), "ic_elevator_down.png", dayMode);
                        upBitmap = MapUtil.readAssetsImg(getContext(), "ic_elevator_up.png", dayMode);
                        descText = StringUtils.concat("乘电梯 ", descText);
                        break;
                    case 2:
                        downBitmap = MapUtil.readAssetsImg(getContext(), "ic_escalator_down.png", dayMode);
                        upBitmap = MapUtil.readAssetsImg(getContext(), "ic_escalator_up.png", dayMode);
                        descText = StringUtils.concat("乘扶梯 ", descText);
                        break;
                    case 3:
                        downBitmap = MapUtil.readAssetsImg(getContext(), "ic_elevator_down.png", dayMode);
                        upBitmap = MapUtil.readAssetsImg(getContext(), "ic_elevator_up.png", dayMode);
                        descText = StringUtils.concat("乘客梯 ", descText);
                        break;
                    case 4:
                        downBitmap = MapUtil.readAssetsImg(getContext(), "ic_elevator_down.png", dayMode);
                        upBitmap = MapUtil.readAssetsImg(getContext(), "ic_elevator_up.png", dayMode);
                        descText = StringUtils.concat("乘货梯 ", descText);
                        break;
                    case 5:
                        downBitmap = MapUtil.readAssetsImg(getContext(), "ic_stair_down.png", dayMode);
                        upBitmap = MapUtil.readAssetsImg(getContext(), "ic_stair_up.png", dayMode);
                        descText = StringUtils.concat("走楼梯 ", descText);
                        break;
                }

                MarkerOptions fromMarkerOption = new MarkerOptions(fromPoint)
                        .indoorInfo(new IndoorInfo(buildingId, startFloorName))
                        .anchor(0.5f, 0.5f)
                        .title(descText)
                        .level(OverlayLevel.OverlayLevelAboveLabels)
                        .zIndex(7);
                MarkerOptions toMarkerOption = new MarkerOptions(toPoint)
                        .indoorInfo(new IndoorInfo(buildingId, endFloorName))
                        .anchor(0.5f, 0.5f)
                        .level(OverlayLevel.OverlayLevelAboveLabels)
                        .zIndex(7);

                // Both ends share one arrow: down when the start floor index is higher, otherwise
                // up, equal floors included.
                if (startFloorIndex > endFloorIndex) {
                    fromMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(downBitmap));
                    toMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(downBitmap));
                } else {
                    fromMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(upBitmap));
                    toMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(upBitmap));
                }

                // Only the start marker carries the title and shows its info window; the end
                // marker is not clickable.
                Marker fromMarker = mTencentMap.addMarker(fromMarkerOption);
                fromMarker.showInfoWindow();
                Marker toMarker = mTencentMap.addMarker(toMarkerOption);
                toMarker.setClickable(false);
                routeMarkers.add(fromMarker);
                routeMarkers.add(toMarker);

            } else if (step instanceof DoorStep) {

                // Type 1 gets the in icon and a title prefixed with "进", type 0 the out icon and
                // "出"; updateDoorMarkerIcon later tells them apart by that title. Other types get
                // neither icon nor title.
                DoorStep doorStep = (DoorStep)step;

                String buildingId = doorStep.getBuildingId();
                String floorName = doorStep.getFloorName();
                String doorName = doorStep.getName();
                int doorType = doorStep.getType();

                LatLng doorLatlng = doorStep.getLocation();
                MarkerOptions doorMarkerOption = new MarkerOptions(doorLatlng)
                        .anchor(0.5f, 0.5f)
                        .level(OverlayLevel.OverlayLevelAboveLabels)
                        .zIndex(7);

                // 1: entrance
                if (doorType == 1) {
                    doorMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(doorInIcon));
                    doorMarkerOption.title("进" + doorName);
                }

                // 0: exit
                if (doorType == 0) {
                    doorMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(doorOutIcon));
                    doorMarkerOption.title("出" + doorName);
                }

                Marker doorMarker = mTencentMap.addMarker(doorMarkerOption);
                doorMarker.showInfoWindow();
                routeMarkers.add(doorMarker);

                // The DoorMarker pairs the marker with its building and floor for
                // refreshFloorIcons.
                DoorMarker door = new DoorMarker();
                door.setMarker(doorMarker);
                door.setBuildingId(buildingId);
                door.setFloorName(floorName);
                doorMarkers.add(door);
            }
        }

        // Road name segments are replaced, and nothing is added when the merger fails.
        naviMap.clearRouteNameSegments();

        RoadNameMerger nameMerger = new RoadNameMerger();
        if (nameMerger.startMerge(route)) {
            naviMap.addRouteNameSegments(nameMerger.names, nameMerger.points);
        }

        // Applies the floor-based graying to the newly created pins and doors.
        refreshFloorIcons();
    }

    @Override
    public void onNaviInfoUpdated(AttachedPoint attachInfo, PointIndex status) {
        // Order matters: the camera moves first, then the car and compass are updated while
        // naviInfo still holds the previous match, so their floor-change check compares against
        // it; naviInfo is replaced only at the end.
        if (attachInfo != null) {
            // stepIndex follows valid matches only, so the remaining overview keeps its last good
            // start.
            if (attachInfo.isValidAttach) {
                stepIndex = attachInfo.prePointIndex;
            }

            changeMapStatus(attachInfo, animateCamera, naviMode);

            if (mTencentMap != null) {
                // The dashed line from the raw location to the matched point is rebuilt on every
                // update and drawn only when matchedType is 1.
                if (attachPolyline != null) {
                    attachPolyline.remove();
                    attachPolyline = null;
                }

                if (attachInfo.matchedType == 1) {
                    LatLng start = attachInfo.location;
                    LatLng end = attachInfo.mAttached;

                    List<LatLng> latlngList = new ArrayList<>();
                    latlngList.add(start);
                    latlngList.add(end);

                    attachPolyline = mTencentMap.addPolyline(new PolylineOptions()
                            .color(Color.BLACK)
                            .zIndex(6)
                            .pattern(dashPattern)
                            .latLngs(latlngList)
                            .lineCap(false));
                }
            }

            updateCarMarker(attachInfo);

            updateCompassMarker(attachInfo);

            // erase the passed part of the route
            if (attachInfo.isValidAttach) {
                // First looks for the polyline holding the matched point as a vertex and erases up
                // to it. Otherwise it finds the line holding both route points around
                // prePointIndex and erases up to the vertex nearest the match, searching from the
                // first of those points up to just before the second. Example: pre at vertex 10,
                // next at 14, the match nearest vertex 12 among 10..13, so eraseTo(12, match).
                if (routePolylines != null && routePolylines.size() > 0) {
                    int passLineCount = 0;

                    for (int i = 0; i < routePolylines.size(); ++i) {
                        Polyline polyline = routePolylines.get(i);

                        int index = polyline.getPoints().indexOf(attachInfo.mAttached);

                        if (index >= 0) {
                            polyline.eraseTo(index, attachInfo.mAttached);
                            passLineCount = i;
                            break;
                        }

                        if (routePoints != null && routePoints.size() > 0) {
                            LatLng preLatLng = routePoints.get(attachInfo.prePointIndex);
                            LatLng nextLatLng = routePoints.get(attachInfo.prePointIndex + 1);

                            int preIndex = polyline.getPoints().indexOf(preLatLng);
                            int nextIndex = polyline.getPoints().indexOf(nextLatLng);

                            if (preIndex >= 0 && nextIndex >= 0) {
                                double eraseLat = attachInfo.mAttached.latitude;
                                double eraseLng = attachInfo.mAttached.longitude;

                                index = preIndex;
                                double minDistance = MapUtil.distanceBetween(preLatLng.latitude, preLatLng.longitude,
                                        eraseLat, eraseLng);

                                for (int j = preIndex + 1; j < nextIndex; j++) {
                                    LatLng currentLatLng = polyline.getPoints().get(j);
                                    double distance = MapUtil.distanceBetween(currentLatLng.latitude, currentLatLng.longitude,
                                            eraseLat, eraseLng);

                                    if (distance < minDistance) {
                                        minDistance = distance;
                                        index = j;
                                    }
                                }

                                polyline.eraseTo(index, attachInfo.mAttached);

                                passLineCount = i;
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < passLineCount; ++i) {
                        Polyline polyline = routePolylines.get(i);

                        int lastIndex = polyline.getPoints().size();

                        if (lastIndex > 0) {
                            lastIndex--;
                            polyline.eraseTo(lastIndex, polyline.getPoints().get(lastIndex));
                        }
                    }
                }
            }

            // From now on camera moves animate until something clears the flag.
            animateCamera = true;
            naviInfo = attachInfo;
        }

        // The matching status keeps currentIndex, the route point that calcNaviZoom receives.
        if (status != null) {
            naviStatus = status;
            if (currentIndex != naviStatus.pointIndex) {
                this.currentIndex = naviStatus.pointIndex;
            }
        }
    }

    /**
     * The compass marker lies flat at zIndex 9, just under the car at 10, is tagged with
     * IndoorInfo when both building and floor are known, and opens no info window.
     */
    public final void addCompassMarker(String buildingId, String floorName, LatLng position) {
        Bitmap compassBitmap = compassIcon;

        if (compassBitmap == null) {
            compassBitmap = MapUtil.readAssetsImg(getContext(), "navi_location_compass_nav.png", dayMode);
        }

        MarkerOptions markerOption = new MarkerOptions(position)
                .anchor(0.5f, 0.5f)
                .zIndex(9)
                .icon(BitmapDescriptorFactory.fromBitmap(compassBitmap))
                .flat(true);
        if (!TextUtils.isEmpty(buildingId) && !TextUtils.isEmpty(floorName)) {
            markerOption.indoorInfo(new IndoorInfo(buildingId, floorName));
        }

        compassMarker = mTencentMap.addMarker(markerOption);
        compassMarker.setInfoWindowEnable(false);
    }

    /**
     * move the camera to the matched point according to the navi mode
     *
     * @param attachInfo point matching information
     * @param animate    whether to animate the camera
     * @param mode       navi mode
     */
    public final void changeMapStatus(AttachedPoint attachInfo, boolean animate, NaviMode mode) {
        // Does nothing after onDestroy. The target is the raw location when matchedType is 1,
        // otherwise the matched point. The road direction becomes a bearing by subtraction from
        // 360, so 90 gives 270.
        if (naviMap == null || mTencentMap == null) {
            return;
        }

        LatLng latLng = attachInfo.matchedType == 1 ?
                attachInfo.location : attachInfo.mAttached;
        float rotation = 360f - attachInfo.roadDirection;

        String buildingId = attachInfo.mBuildingId;
        String floorName = attachInfo.mFloorName;

        // Only 3D car and 2D north modes move the camera to the point: 3D with tilt 40 and the
        // converted bearing, 2D with tilt 0 and north up. Both get their zoom from calcNaviZoom,
        // and the bearing argument passed there is 0 in every branch.
        if (animate) {
            if (mode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
                float bearing = 0.0f;
                float zoom = calcNaviZoom(latLng, currentIndex, bearing, true);
                naviMap.animateToNaviPosition(latLng, rotation, 40.0f, zoom, true);

            } else if (mode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
                float bearing = 0.0f;
                float zoom = calcNaviZoom(latLng, currentIndex, bearing, false);
                naviMap.animateToNaviPosition(latLng, 0.0f, 0.0f, zoom, false);
            }

        } else {
            if (mode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
                float bearing = 0.0f;
                float zoom = calcNaviZoom(latLng, currentIndex, bearing, true);
                CameraPosition position = CameraPosition.builder()
                        .target(latLng)
                        .bearing(rotation)
                        .tilt(40.0f)
                        .zoom(zoom)
                        .build();

                naviMap.moveToNavPosition(CameraUpdateFactory.newCameraPosition(position), attachInfo.mAttached);

            } else if (mode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
                float bearing = 0.0f;
                float zoom = calcNaviZoom(latLng, currentIndex, bearing, false);
                CameraPosition position = CameraPosition.builder()
                        .target(latLng)
                        .bearing(0.0f)
                        .tilt(0.0f)
                        .zoom(zoom)
                        .build();

                naviMap.moveToNavPosition(CameraUpdateFactory.newCameraPosition(position), attachInfo.mAttached);
            }
        }

        // The full overview refits to the whole route on every update.
        if (mode == NaviMode.MODE_OVERVIEW) {
            fitRouteBounds(0);
        }

        // The remaining overview refits from stepIndex on the first call and every fifth after it:
        // overviewCount goes 0 (fit), 1, 2, 3, 4, 5 (fit, since 5 % 5 is 0), then back to 1.
        if (mode == NaviMode.MODE_REMAINING_OVERVIEW) {
            if (overviewCount % 5 == 0) {
                fitRouteBounds(stepIndex);
            }
            overviewCount = (overviewCount % 5) + 1;
        }

        // Outside bounce mode the map switches to the match's building and floor whenever the
        // shown ones differ or are unknown; in bounce mode the shown floor is left alone.
        if (mode != NaviMode.MODE_BOUNCE && (TextUtils.isEmpty(this.buildingId) || TextUtils.isEmpty(this.floorName) ||
                !this.buildingId.equals(buildingId) || !this.floorName.equals(floorName))) {
            TLog.d("navisdk", 4, "changeMapStatus: setFloorByApi = true");
            floorByApi = true;
            mTencentMap.setIndoorFloor(buildingId, floorName);
        }
    }

    /**
     * update vehicle Marker
     *
     * @param attachInfo point matching information
     */
    public final void updateCarMarker(AttachedPoint attachInfo) {
        // matchedType 0 places the marker on the matched point, 1 on the raw location, and other
        // types leave position null.
        if (mTencentMap == null) {
            return;
        }

        String buildingId = attachInfo.mBuildingId;
        String floorName = attachInfo.mFloorName;
        LatLng position = null;
        if (attachInfo.matchedType == 0) {
            position = attachInfo.mAttached;

        } else if (attachInfo.matchedType == 1) {
            position = attachInfo.location;
        }

        // The floor tag is set only when a marker is created, so a change of building or floor
        // against the previous match removes the marker and adds a new one with the new
        // IndoorInfo.
        if (carMarker == null) {
            addCarMarker(buildingId, floorName, position);

        } else {
            if (naviInfo != null) {
                String lastBuildingId = naviInfo.mBuildingId;
                String lastFloorName = naviInfo.mFloorName;

                if (!buildingId.equals(lastBuildingId) || !floorName.equals(lastFloorName)) {
                    carMarker.remove();
                    addCarMarker(buildingId, floorName, position);
                }
            }
        }

        // Sets the position and center state; the car's rotation is left to onHeadingChanged.
        updateMarkerPosition(carMarker,
                position,
                attachInfo.roadDirection,
                0);
    }

    /**
     * Uses the custom car icon when set, otherwise the bundled asset; the marker lies flat at
     * zIndex 10, above the compass, and is tagged with IndoorInfo when the floor is known.
     */
    public final void addCarMarker(String buildingId, String floorName, LatLng position) {
        Bitmap carBitmap = carIcon;

        if (carBitmap == null) {
            carBitmap = MapUtil.readAssetsImg(getContext(), "navi_marker_location.png", dayMode);
        }

        MarkerOptions markerOption = new MarkerOptions(position)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(carBitmap))
                .zIndex(10)
                .flat(true)
                .clockwise(false);
        if (!TextUtils.isEmpty(buildingId) && !TextUtils.isEmpty(floorName)) {
            markerOption.indoorInfo(new IndoorInfo(buildingId, floorName));
        }

        carMarker = mTencentMap.addMarker(markerOption);
    }

    /**
     * update compass Marker
     *
     * @param attachInfo point matching information
     */
    public final void updateCompassMarker(AttachedPoint attachInfo) {
        if (mTencentMap == null) {
            return;
        }

        // Same position rule and floor-change recreation as updateCarMarker.
        String buildingId = attachInfo.mBuildingId;
        String floorName = attachInfo.mFloorName;
        LatLng position = null;
        if (attachInfo.matchedType == 0) {
            position = attachInfo.mAttached;

        } else if (attachInfo.matchedType == 1) {
            position = attachInfo.location;
        }

        if (compassMarker == null) {
            addCompassMarker(buildingId, floorName, position);

        } else {
            if (naviInfo != null) {
                String lastBuildingId = naviInfo.mBuildingId;
                String lastFloorName = naviInfo.mFloorName;

                if (!buildingId.equals(lastBuildingId) || !floorName.equals(lastFloorName)) {
                    compassMarker.remove();
                    addCompassMarker(buildingId, floorName, position);
                }
            }
        }

        // Hides the compass when the flag of the current mode is false; in bounce mode the flag of
        // lastNaviMode decides. Example: after setCompassMarkerVisible(false) in north mode, a
        // bounce that came from north mode keeps it hidden.
        if ((NaviMode.MODE_OVERVIEW == naviMode && !compassVisibleOverview)
                || (NaviMode.MODE_REMAINING_OVERVIEW == naviMode && !compassVisibleRemaining)
                || (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode && !compassVisibleCar)
                || (NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode && !compassVisibleNorth)
                || (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_OVERVIEW == lastNaviMode && !compassVisibleOverview)
                || (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_3DCAR_TOWARDS_UP == lastNaviMode && !compassVisibleCar)
                || (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_2DMAP_TOWARDS_NORTH == lastNaviMode && !compassVisibleNorth)
                || (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_REMAINING_OVERVIEW == lastNaviMode && !compassVisibleRemaining)
                ) {
            compassMarker.setVisible(false);

        } else {
            compassMarker.setVisible(true);
        }

        // Type 1 gives the compass its fixed rotation in updateMarkerPosition.
        updateMarkerPosition(compassMarker,
                position,
                attachInfo.roadDirection,
                1);
    }

    /**
     * Refresh location
     *
     * @param marker        marker will refresh
     * @param position      a point on the road
     * @param roadDirection road direction of this point
     * @param directionType icon type, 0 car, 1 center
     */
    public final void updateMarkerPosition(Marker marker, LatLng position, float roadDirection, int directionType) {

        // In 3D car and 2D north modes the marker is only put in map-center state and its position
        // is not set here; in other modes it leaves that state and moves to position. The car
        // returns before any rotation, while other markers take the road direction for type 0 or a
        // fixed 0.00001 for type 1.
        if (NaviMode.MODE_3DCAR_TOWARDS_UP != naviMode && NaviMode.MODE_2DMAP_TOWARDS_NORTH != naviMode) {

            marker.setInMapCenterState(false); // car icon automatic center adaption.
            marker.setPosition(position);
            // The car marker keeps its rotation here; it is turned only by onHeadingChanged. The
            // compass (type 1) gets a fixed rotation.
            if (marker == carMarker) {
                return;
            }
            if (directionType == 0) {
                marker.setRotation(roadDirection);

            } else {
                marker.setRotation(0.00001f);
            }

        } else {
            marker.setInMapCenterState(true); // car icon will always in the center of map view.

            if (marker == carMarker) {
                return;
            }
            if (directionType == 0) {
                marker.setRotation(roadDirection);

            } else {
                marker.setRotation(0.00001f);
            }
        }
    }

    /**
     * fit the camera to the route from the given point index on
     */
    public final void fitRouteBounds(int startPointIndex) {

        // Uses the route's own point list from startPointIndex on, plus the car position unless
        // that is exactly (0, 0).
        if (route == null || route.points == null) {
            return;
        }

        ArrayList<LatLng> points = route.points;
        int size = points.size();
        if (size <= 0) {
            return;
        }

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (int i = startPointIndex; i < size; i++) {
            LatLng latLng = points.get(i);
            if (latLng != null) {
                bounds.include(latLng);
            }
        }

        LatLng position = getCarPosition();

        if (position != null) {
            if (position.latitude != 0 || position.longitude != 0) {
                bounds.include(position);
            }
        }

        LatLngBounds latLngBounds = bounds.build();

        int visibleBottom = 0;

        // The right margin is the larger of paddingRight and the panel height: with the default
        // 300 and a 420-high panel, 420 is used.
        if (naviPanel != null) {
            visibleBottom = naviPanel.getHeight();
        }

        int top = paddingTop;
        int bottom = paddingBottom;
        int right = (paddingRight > visibleBottom ? paddingRight : visibleBottom);
        int left = paddingLeft;

        if (mTencentMap != null) {
            // Animates or jumps according to animateCamera, like the navigation camera.
            if (animateCamera) {
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, left, top, right, bottom));

            } else {
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, left, top, right, bottom));
            }
        }
    }

    /**
     * Returns null when no car marker exists, and fitRouteBounds then leaves the car out.
     */
    private LatLng getCarPosition() {

        if (carMarker == null) {
            return null;
        }

        return carMarker.getPosition();
    }

    /**
     * calculate zoom level, limited to 17..20
     *
     * @param position current position
     * @param index    index of the route point to keep in view
     * @param rotation rotation passed to the level calculation
     * @param is3DMode whether the 3D mode is used
     * @return zoom level
     */
    public final float calcNaviZoom(LatLng position, int index, float rotation, boolean is3DMode) {
        // Starts from the maximum, 20, and returns it unchanged when the map, the route points or
        // the point at index are missing, including an index past the end.
        float zoom = 20f;
        if (mTencentMap == null || naviMap == null) {
            return zoom;
        }

        if (position == null) {
            return zoom;
        }

        List<LatLng> pointList = routePoints;
        if (pointList == null) {
            return zoom;
        }

        int n = pointList.size();
        if (n <= 0) {
            return zoom;
        }

        LatLng pointLatLng = (index < n ? pointList.get(index) : null);
        if (pointLatLng == null) {
            return zoom;
        }

        int visibleBottom = 0;

        if (naviPanel != null) {
            visibleBottom = naviPanel.getHeight();
        }

        int top = paddingTop;
        int bottom = paddingBottom;
        int right = (paddingRight > visibleBottom ? paddingRight : visibleBottom);
        int left = paddingLeft;

        // naviMap.calNaviLevel receives both points and the margins, with the same right-margin
        // rule as fitRouteBounds; its result is clamped, so 21.3 becomes 20 and 15.8 becomes 17.
        zoom = naviMap.calNaviLevel(position, pointLatLng, rotation, left, top, right, bottom, is3DMode);

        if (zoom > 20f) {
            zoom = 20f;

        } else if (zoom < 17f) {
            zoom = 17f;
        }

        return zoom;
    }

    /**
     * Picks in or out by whether the title contains "进", as set in onRouteUpdated, and a null
     * title counts as out. needUpdate true selects the gray icon, and the info window is refreshed
     * after every swap.
     */
    public final void updateDoorMarkerIcon(Marker doorMarker, boolean needUpdate) {
        String title = doorMarker.getOptions().getTitle();
        if (title != null && title.contains("进")) {
            if (needUpdate) {
                doorMarker.setIcon(BitmapDescriptorFactory.fromBitmap(doorInGrayIcon));
                doorMarker.refreshInfoWindow();
            } else {
                doorMarker.setIcon(BitmapDescriptorFactory.fromBitmap(doorInIcon));
                doorMarker.refreshInfoWindow();
            }
        } else {
            if (needUpdate) {
                doorMarker.setIcon(BitmapDescriptorFactory.fromBitmap(doorOutGrayIcon));
                doorMarker.refreshInfoWindow();
            } else {
                doorMarker.setIcon(BitmapDescriptorFactory.fromBitmap(doorOutIcon));
                doorMarker.refreshInfoWindow();
            }
        }
    }

    /**
     * Pattern filled in the constructor and shared by the dashed connector polylines and
     * attachPolyline.
     */
    public final List<Integer> dashPattern = new ArrayList<Integer>();
    /**
     * Dashed line from the raw location to the matched point; onNaviInfoUpdated removes and
     * redraws it on each update.
     */
    public Polyline attachPolyline = null;
}
