/*
 * Runs a single turn-by-turn session on top of the guidance engine held in naviRenderer.
 * startNavigation records the chosen route and creates the per-session helpers: the intersection
 * enlarger, the reflux cache, the GPS locator and, for type 1 routes, a traffic requester. It then
 * hands the route and the first location to the engine. The engine reports back through the
 * GuidanceCallback methods, which turn its data into bitmaps and model objects and pass them to
 * NaviEventDispatcher, keyed by the current route id. navigationStatus gates the flow: changeRoute
 * swaps routes mid-session and keeps the distance already walked, and stopNavi2 tears everything
 * down once.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.map.AuthenticationManager;
import com.tencent.map.ama.navigation.data.TtsMessage;
import com.tencent.map.download.DownloadManager;
import com.tencent.map.gps.GpsEventListener;
import com.tencent.map.gps.GpsLocator;
import com.tencent.map.gps.LocationResult;
import com.tencent.map.guidance.GuidanceAction;
import com.tencent.map.guidance.GuidanceCallback;
import com.tencent.map.guidance.GuidanceListener;
import com.tencent.map.guidance.LocationInfo;
import com.tencent.map.guidance.MatchedPoint;
import com.tencent.map.guidance.PointInfo;
import com.tencent.map.guidance.RoadGuidanceInfo;
import com.tencent.map.guidance.RoadSectionInfo;
import com.tencent.map.guidance.TypedPoint;
import com.tencent.map.reflux.RefluxCache;
import com.tencent.map.reflux.RefluxHeader;
import com.tencent.map.reflux.RefluxSink;
import com.tencent.map.image.EyeMarkerFactory;
import com.tencent.map.image.IntersectionEnlarger;
import com.tencent.map.image.LaneBitmapFactory;
import com.tencent.map.navi.traffic.NaviStateProvider;
import com.tencent.map.navi.traffic.RouteTrafficRequester;
import com.tencent.map.navi.traffic.TrafficItemBuilder;
import com.tencent.map.navi.traffic.TrafficListener;
import com.tencent.map.navutil.NavSdkInfo;
import com.tencent.map.navutil.NaviUtil2;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.navutil.SunTimeUtil;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.route.data2.RawCoordinate;
import com.tencent.map.route.data2.RouteEventPoint;
import com.tencent.map.route.data2.RouteHint;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteMarker;
import com.tencent.map.route.data2.RouteSegment2;
import com.tencent.map.route.data2.RouteSpeedPoint;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.map.route.data2.RouteTrafficSegment;
import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.bugly.BuglyHelper;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.ui.NaviListener;
import com.tencent.map.voice.TtsProxy;
import com.tencent.navi.surport.utils.DeviceUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TencentNaviManager逻辑, 主要包括导航启动/停止/切路
 */
abstract public class BaseNaviManager implements GuidanceCallback, GpsEventListener, NaviMapActionCallback {

    /**
     * 导航状态：进行中
     */
    private final static int NAVIGATION_STATUS_NAVIGATING = 1;
    /**
     * 导航状态：偏航
     */
    private final static int NAVIGATION_STATUS_OFFROUTE = 2;
    /**
     * 导航状态：已停止
     */
    private final static int NAVIGATION_STATUS_FINISHED = 3;

    /**
     * 当前导航状态
     */
    public volatile int navigationStatus;
    /**
     * 导航引导引擎
     */
    protected GuidanceListener naviRenderer;
    /**
     * Created together with routeTracker in startNavigation, only for type 1 routes, and set to
     * null again in stopNavi2.
     */
    private NaviStateProvider trackerDataProvider;
    private TrafficListener trackerRouteListener;
    /**
     * 当前是否显示放大路口图
     */
    private boolean enlargedIntersectionShown = false;
    /**
     * 当前是否显示引导车道图
     */
    private boolean guidedLaneShown = false;
    /**
     * 是否使用默认资源
     */
    private boolean defaultResource = true;
    /**
     * A single reused instance: onGuidanceInfo overwrites its fields and dispatches the same
     * object each time, so a turn icon stays in place until the direction changes.
     */
    private NavigationData naviData = new NavigationData();

    /**
     * Kept so that initCallback can register these views again whenever the dispatcher is
     * re-initialized; it is null rather than empty when no view is held.
     */
    private ArrayList<INaviView> naviViews;
    /**
     * 上一次通知的路段下标
     */
    protected int passedIndex = 0;
    /**
     * 是否使用内置TTS播报
     */
    private boolean internalTtsEnabled = false;
    /*已经经过的途经点下标*/
    protected int passedWayPointIndex = -1;
    /**
     * The last turn direction seen, starting at 0. A turn icon is loaded only when the reported
     * direction differs from it, so a first direction of 0 loads no icon.
     */
    private int mDirection;
    /**
     * 是否允许显示放大路口图
     */
    private boolean enlargedIntersectionEnabled = true;
    /**
     * 是否允许显示引导车道图
     */
    private boolean guidedLaneEnabled = true;
    /**
     * GPS定位资源获取管理类
     */
    protected GpsLocator mLocationManager;

    /**
     * 当前使用的路线
     */
    public RouteInfo currentRoute;

    // 开始导航时的路线
    public RouteInfo startRoute;
    /**
     * Distance covered on earlier routes of this session. onOffRoute adds the part of the current
     * route already consumed, and traffic dispatches prepend it as a TRAFFIC_NONE item so the bar
     * spans the whole trip.
     */
    volatile AtomicInteger walkedDistance = new AtomicInteger(0);
    /**
     * The total distance of the current route as returned by TrafficItemBuilder in startNavigation
     * and refreshRouteTraffic; updateWalkedDistance subtracts the remaining distance from it.
     */
    volatile int currentRouteTotalDistance = 0;
    /**
     * The left distance from the latest guidance info. It caps the remaining value sent with
     * updateTraffic and feeds updateWalkedDistance.
     */
    private volatile int currentRouteRemainDistance = 0;
    /**
     * 上一次的Attach点
     */
    protected MatchedPoint mAttached;
    /**
     * Always the application context when set, so the manager does not keep an Activity alive.
     */
    protected Context mContext;
    /**
     * 放大路口图
     */
    private IntersectionEnlarger turnIconRenderer;
    /**
     * findRouteById scans this list without a null check, so it must be set before traffic events
     * reach updateTraffic.
     */
    public ArrayList<RouteWrapper> routeWrappers;

    /**
     * GUI界面加载类
     */
    private NaviListener naviMapView;
    /**
     * Refreshed from the locator in onProgress and onLocationChanged, replayed to the engine by
     * changeRoute, and cleared by stopNavi2.
     */
    protected com.tencent.map.gps.LocationResult lastLocation;
    /**
     * 导航回调事件分发类
     */
    NaviEventDispatcher mCallback;
    /**
     * A RefluxCache created on each start; it receives the engine's raw records through onRawData,
     * and stopNavi2 calls scheduleUpdate on it.
     */
    RefluxSink voiceBroadcaster;
    public TencentNaviCallback naviCallback;
    /**
     * Reported to the traffic requester as the status in NaviDataProvider.getStatus.
     */
    protected int mNaviScene = 1;
    /**
     * Chooses whether route announcements go out as a full list with the selected index or as the
     * single chosen route.
     */
    protected boolean multiRoutesEnabled = false;


    /**
     * Initialization runs only when the application context is non-null. TLog is set up only if it
     * is not already running, while BuglyHelper receives the caller's context rather than the
     * application context.
     */
    public BaseNaviManager(Context context) {
        mContext = context.getApplicationContext();
        if (mContext != null) {
            NaviUtil2.initDensityAdapteRate(mContext);
            new AuthenticationManager(mContext).applyAuthentication();
            if (!TLog.isInitialized()) {
                TLog.init(FileUtils2.getStoragePath(mContext), NavSdkInfo.getPackageName(mContext), NavSdkInfo.getSDKVersion(), 1000L);
                TLog.setLogLevel(1);
            }
            BuglyHelper.init(context);
        }

    }

    /**
     * Creates the dispatcher lazily but calls init on every call, then attaches a fresh
     * MapUiListenerAdapter and every stored view, map UI and navi callback. addNaviView,
     * startNavigation and setNaviCallback all call it, so each of them attaches the stored
     * listeners again.
     */
    private void initCallback() {
        if(mCallback == null) {
            mCallback = new NaviEventDispatcher();
        }
        mCallback.init();
        MapUiListenerAdapter mapUiListenerAdapter = new MapUiListenerAdapter(this);
        mCallback.setGuideUi(mapUiListenerAdapter);

        if(naviViews != null){
            for (INaviView iNaviView : naviViews) {
                mCallback.addNaviView(iNaviView);
            }
        }

        if(naviMapView != null){
            mCallback.setNaviUi(naviMapView);
        }

        if(naviCallback != null){
            mCallback.setNaviCallback(naviCallback);
        }
    }


    /**
     * 根据当前时间和日出日落开始，选择切换夜间模式
     */
    private void applyNightMode() {
        // Does nothing when there is no engine; the day or night decision comes from SunTimeUtil's
        // current state, which onProgress updates from the user's position.
        if (naviRenderer != null) {
            boolean nowNightMode = SunTimeUtil.isNowNightMode();
            naviRenderer.setNightMode(nowNightMode);
        }
    }

    /**
     * 启动定位资源，使用服务器返回的路线资料进行定位
     *
     * @param route   road line
     */
    private void startLocating(RouteInfo route) {
        //处理Location信息
        if (mLocationManager == null || naviRenderer == null || route == null) {
            return;
        }
        com.tencent.map.gps.LocationResult mapLocation = mLocationManager.locationFromRoute(route);
        if (mapLocation == null) {
            return;
        }
        // The engine gets the derived position as a location update, and onValidLocation then also
        // feeds it to the traffic tracker and to the engine as a fixed location.
        naviRenderer.onLocationUpdate(NaviUtil2.toNaviLocation(mapLocation));
        onValidLocation(mapLocation);
    }

    final boolean isCurrentRoute(RouteInfo route) {
        // Returns true when either route is null, so while no route is current every route counts
        // as current. Otherwise it compares route ids with equals, which needs a non-null id on
        // the argument.
        return route == null || currentRoute == null || route.getRouteId().equals(currentRoute.getRouteId());
    }

    /**
     * 通过routeId获取路线
     */
    protected RouteInfo findRouteById(String routeId) {
        // A linear scan that returns the route of the first wrapper with an equal id, or null when
        // no wrapper matches.
        for (int i = 0; i < routeWrappers.size(); i++) {
            RouteWrapper wrapper = routeWrappers.get(i);
            if (wrapper.getRouteId().equals(routeId)) {
                return wrapper.route;
            }
        }
        return null;
    }

    /**
     * 在指定的MapView上显示导航数据，一般用一个INaviView，所以调用removeAllNaviViews,  或removeNaviView去除上次的view
     *
     * @param view UI界面
     */
    public void addNaviView(INaviView view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // initCallback runs first so that the dispatcher exists; this also attaches every view
        // stored earlier again.
        initCallback();
        mCallback.addNaviView(view);
        // A view that also implements NaviListener becomes the map UI and replaces any previous
        // one.
        if (view instanceof NaviListener) {
            naviMapView = (NaviListener) view;
            mCallback.setNaviUi(naviMapView);
        }
        if (naviViews == null) {
            naviViews = new ArrayList<INaviView>();
        }
        // The contains check keeps the local list free of duplicates; the dispatcher receives the
        // view regardless.
        if (!naviViews.contains(view)) {
            naviViews.add(view);
        }
    }

    /**
     * Called by startNavigation after currentRoute, the enlarger and the reflux cache are set, and
     * before the engine receives any route data.
     */
    protected abstract void onRouteReady();

    @Override
    public void onPause() {
        // Has no effect before a route is current.
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchPause(currentRoute.getRouteId());
        }
    }

    /**
     * 开始导航
     */
    protected void startNavigation(byte[] response, ArrayList<String> otherRouteIds, List<RouteInfo> routes, int routeId, boolean useSimulator) {
        // stopNavi2 calls TLog.quit, so a later session initializes logging again here.
        if (!TLog.isInitialized()) {
            TLog.init(FileUtils2.getStoragePath(mContext), NavSdkInfo.getPackageName(mContext), NavSdkInfo.getSDKVersion(), 1000L);
            TLog.setLogLevel(1);
        }
        // Null or empty routes are logged and rejected before any state changes.
        if (null == routes || routes.size() == 0) {
            TLog.e("TencentNaviManager", 1, "start navigation params error!!!");
            return;
        }
        // routeId is an index into routes, not an id; an index out of range throws before the
        // status check is reached.
        RouteInfo route = routes.get(routeId);
        // Starting again while navigating or off-route is refused, so an active session must go
        // through stopNavi2 first.
        if (isNavigating()) {
            TLog.e("TencentNaviManager", 1, "start navigation illegal status!!!");
            return;
        }
        // route.segments must be non-null; each non-null segment's start and end numbers are
        // logged.
        for (int i = 0; i < route.segments.size(); i++) {
            RouteSegment2 segment = route.segments.get(i);
            if (segment != null) {
                TLog.w("TencentNaviManager", 1, "index:" + routeId + "segment[" + i + "]: (" + segment.getStartNum() + ", " + segment.getEndNum() + ")");
            }
        }
        initCallback();
        // startRoute keeps the route the session began with, while changeRoute replaces only
        // currentRoute.
        startRoute = route;

        currentRoute = route;

        UploadPercentor.setRoute(currentRoute, null);
        String sdcardPath = FileUtils2.getStoragePath(mContext);
        // The enlarger is built on the storage path and starts prefetching from index 0 of the
        // route.
        turnIconRenderer = new IntersectionEnlarger(sdcardPath, mContext);
        turnIconRenderer.prefetch(route, 0);

        // The reflux record for this session carries the route hint text in its header; saveHead
        // writes the header before any engine data arrives through onRawData.
        RefluxHeader header = new RefluxHeader();
        header.remark = route.hintText;

        voiceBroadcaster = new RefluxCache(mContext, header);
        voiceBroadcaster.saveHead();

        onRouteReady();

        // Type 1 routes reach the engine with the raw response and the other route ids; other
        // routes are passed as the route object. Start type 1 is used here, while changeRoute uses
        // 2, 5 or 6.
        if (naviRenderer != null) {
            applyNightMode();
            naviRenderer.setRerouting(false);
            if (route.type == 1) {
                naviRenderer.onRouteData(response, otherRouteIds, route, 1);
            } else {
                naviRenderer.onRouteResponse(route, 1);
            }
        }
        if (mCallback != null) {
            mCallback.onStartNavi();
        }
        if (mCallback != null) {
            // Announces either the whole list with the selected index or only the chosen route,
            // following multiRoutesEnabled.
            if (multiRoutesEnabled) {
                mCallback.dispatchRouteInfoList(routes, routeId);
            } else {
                mCallback.dispatchRouteInfo(route);
            }
        }
        // The status is set before the locator starts, so the location callbacks triggered below
        // already see an active session.
        navigationStatus = NAVIGATION_STATUS_NAVIGATING;
        // Mode 1 is requested for the simulator and 0 otherwise.
        mLocationManager = new GpsLocator(useSimulator ? 1 : 0);
        mLocationManager.setRoute(routes.get(routeId));

        // The manager is registered as the locator's listener first, and then a position derived
        // from the route is pushed so that the engine has a starting fix.
        mLocationManager.start(this);
        startLocating(route);
        // The traffic requester is started only for type 1 routes; for other routes routeTracker
        // stays null and onValidLocation skips it.
        if (route.type == 1) {
            routeTracker = new RouteTrafficRequester(mContext);
            trackerDataProvider = new NaviDataProvider();
            trackerRouteListener = new RouteUpdateListener();
            routeTracker.start(routes, routeId, trackerDataProvider, trackerRouteListener);
        }
        // Each session starts with no walked distance, because stopNavi2 does not reset it.
        walkedDistance.set(0);

        if (mCallback != null) {
            for (RouteInfo routeInfo : routes) {
                ArrayList<TrafficItem> trafficItems = new ArrayList<TrafficItem>();
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                ArrayList<Integer> index = new ArrayList<Integer>();

                // Builds the traffic items, line points, colours and colour indexes from the
                // route's points and point indexes, and returns the total distance.
                int totalDistance = TrafficItemBuilder.buildTrafficSegments(routeInfo.points, routeInfo.pointIndexes, trafficItems, points, colors,
                        index, false);
                TLog.d("TencentNaviManager", 1, "start navigation total distance: " + totalDistance);
                // A route with a non-positive distance is skipped without a dispatch, as in
                // refreshRouteTraffic.
                if (totalDistance <= 0) {
                    continue;
                }
                // Only the current route's distance is kept as the current route total.
                if (isCurrentRoute(routeInfo)) {
                    currentRouteTotalDistance = totalDistance;
                }
                // At start nothing has been walked, so the total and the remaining distance are
                // the same value; for example, a 5000 m route is sent as 5000 and 5000.
                mCallback.onUpdateTraffic(routeInfo.getRouteId(), totalDistance, totalDistance, routeInfo.points, trafficItems, isCurrentRoute(routeInfo));
                mCallback.dispatchRouteLines(routeInfo.getRouteId(), points, colors, index);
            }
        }
        if (naviCallback != null) {
            naviCallback.onStartNavi();
        }

    }

    /**
     * Called from RouteUpdateListener.onTrafficEvents and from refreshRouteTraffic for cached
     * events; the route must be found among routeWrappers, or the update is dropped.
     */
    final void updateTraffic(String routeId, ArrayList<RouteTrafficEvent> events) {
        RouteInfo onTrafficRouteTemp = findRouteById(routeId);
        if (onTrafficRouteTemp == null || events == null || events.isEmpty() || naviRenderer == null || currentRoute == null || StringUtil.isEmpty(routeId)) {
            return;
        }
        // The engine receives the events before the dispatcher is checked, so it is updated even
        // when no UI is attached.
        naviRenderer.onRouteInfo(routeId, events);
        if (mCallback != null) {

            ArrayList<TrafficItem> trafficItems = new ArrayList<TrafficItem>();
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            ArrayList<Integer> colors = new ArrayList<Integer>();
            ArrayList<Integer> index = new ArrayList<Integer>();
            int totalDistance = TrafficItemBuilder.buildTrafficItems(onTrafficRouteTemp.points, events, trafficItems, points, colors, index);
            TLog.e("TencentNaviManager", 1, "onTrafficUpdate totalDistance: " + totalDistance);
            if (totalDistance <= 0) {
                return;
            }
            int walked = walkedDistance.get();
            // Example: walked 1800 and a built distance of 3200 give a total of 5000, with a first
            // 1800 TRAFFIC_NONE item whose indexes are -1 to 0.
            if (walked > 0) {
                totalDistance += walked;
                TrafficItem trafficItem = new TrafficItem();
                trafficItem.setTraffic(TrafficItem.TRAFFIC_NONE);
                trafficItem.setDistance(walked);
                trafficItem.setFromIndex(-1);
                trafficItem.setToIndex(0);
                trafficItems.add(0, trafficItem);
            }
            // Events are cached only after a positive distance is built, so refreshRouteTraffic
            // can replay them after a route change.
            trafficCache.put(routeId, events);
            // The remaining value is the smaller of the current route's remaining distance and the
            // total, for whichever route id is being updated. For example, remain 2900 and total
            // 5000 give 2900, and before any guidance info it is 0.
            mCallback.onUpdateTraffic(routeId, totalDistance, currentRouteRemainDistance > totalDistance ? totalDistance : currentRouteRemainDistance, onTrafficRouteTemp.points, trafficItems, isCurrentRoute(onTrafficRouteTemp));
            mCallback.dispatchRouteLines(routeId, points, colors, index);
        }
    }

    /**
     * 中途切换路线
     */
    protected void changeRoute(byte[] response, ArrayList<String> otherRouteIds, List<RouteInfo> routes, int routIndex, boolean useSmartOverview) {
        // Same as the full overload with ignoreGPs false, so a route-derived position may be
        // pushed after the switch.
        changeRoute(response, otherRouteIds, routes, routIndex, useSmartOverview, false);
    }

    protected void changeRoute(byte[] response, ArrayList<String> otherRouteIds, List<RouteInfo> routes, int routIndex, boolean useSmartOverview, boolean ignoreGPs) {
        for (RouteInfo routeInfo : routes) {
            Log.d("changeRoute", "id " + routeInfo.getRouteId());
        }
        Log.d("changeRoute", "当前id " + routes.get(routIndex).getRouteId());
        // routIndex is an index into routes, and routes must be non-null; the loop above already
        // dereferences every element.
        RouteInfo route = routes.get(routIndex);
        // The new route needs at least two points and the engine must exist; the route must be
        // switched while navigating or off-route.
        if (naviRenderer == null || route == null || route.points == null || route.points.size() < 2) {
            TLog.e("TencentNaviManager", 1, "change route params error!!!");
            return;
        }
        if (!isNavigating()) {
            TLog.e("TencentNaviManager", 1, "change route illegal status!!!");
            return;
        }

        // All of these events are keyed by the outgoing route's id, so the UI tears down that
        // route's pause, overlays, lane and intersection images before the new route is announced.
        if (mCallback != null && currentRoute != null) {
            String routeId = currentRoute.getRouteId();
            mCallback.dispatchPause(routeId);
            mCallback.dispatchRouteReset(routeId);
            mCallback.dispatchHideEnlargedIntersection(routeId);
            mCallback.dispatchHideGuidedLane(routeId);
            mCallback.dispatchPointEvent(routeId);
            mCallback.dispatchFinish(routeId);
        }
        // Clearing the match makes NaviDataProvider report zeros until the engine matches again,
        // and lets the check below push a route-derived position.
        mAttached = null;
        currentRoute = route;

        // The upload helper gets the new route together with the GPS history the tracker
        // collected.
        if (isNotNull(routeTracker)) {
            UploadPercentor.setRoute(currentRoute, routeTracker.getGpsLocations());
        }
        if (mCallback != null && multiRoutesEnabled) {
            mCallback.dispatchRouteInfoList(routes, routIndex);
        } else if (mCallback != null && !multiRoutesEnabled) {
            mCallback.dispatchRouteInfo(route);
        }
        turnIconRenderer.prefetch(route, 0);
        navigationStatus = NAVIGATION_STATUS_NAVIGATING;
        if (naviRenderer != null) {
            applyNightMode();
            // Start type 2 is the default. Smart overview takes precedence over a recommended
            // route, so a route that is both is started with type 5.
            int startType = 2;
            if (useSmartOverview) {
                startType = 5;
            } else if (route.isRecommended) {
                startType = 6;
            }
            if (route.type == 1) {
                naviRenderer.onRouteData(response, otherRouteIds, route, startType);
            } else {
                naviRenderer.onRouteResponse(route, startType);
            }
        }
        // The locator is restarted on the new route; this runs only if a session locator exists.
        if (null != mLocationManager) {
            mLocationManager.stop();
            mLocationManager.setRoute(route);
            mLocationManager.start(this);

            // The last known fix is replayed so the engine can place the user on the new route
            // without waiting for the next GPS update.
            if (lastLocation != null)
                naviRenderer.onLocationFixed(NaviUtil2.toNaviLocation(lastLocation));
            // mAttached was cleared above, so unless a match arrives during the calls in between,
            // a route-derived position is pushed unless ignoreGPs is set.
            if (mAttached == null || !mAttached.validAttach) {
                if (!ignoreGPs) {
                    startLocating(route);
                }
            }
        }
        if (routeTracker != null) {
            routeTracker.setRoutes(routes, routIndex);
        }
        if (mCallback != null) {
            // The traffic refresh for all routes is posted to the main thread 100 ms later, and
            // only when a dispatcher exists.
            new Handler(Looper.getMainLooper()).postDelayed(new TrafficRefreshTask(this, routes), 100);
        }

    }

    private boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * 默认返回null，子类可覆盖
     *
     * @return routeId
     */
    protected String getRouteIdForLog() {
        return null;

    }

    /**
     * 停止导航，停止GPS监听
     */
    protected void stopNavi2() {
        // A second call only logs, so the teardown runs once per session.
        if (!isNavigating()) {
            TLog.e("TencentNaviManager", 1, "已停止导航，不需要再停止");
            return;
        }
        // Marking the session finished first makes onMatched, onGuidanceInfo and
        // onArrivedDestination ignore engine callbacks that arrive during the teardown.
        navigationStatus = NAVIGATION_STATUS_FINISHED;
        if (mCallback != null) {
            mCallback.onStopNavi();
        }

        if (mLocationManager != null) {
            mLocationManager.stop();
            mLocationManager = null;
        }

        // startRequest is called before stop, then the requester and its provider and listener are
        // dropped together.
        if (routeTracker != null) {
            routeTracker.startRequest();
            routeTracker.stop();
            routeTracker = null;
            trackerDataProvider = null;
            trackerRouteListener = null;
        }
        if (naviRenderer != null) {
            // The engine first hands over the records it still holds (onRawData, for the upload
            // scheduled below); then the renderer's callback is detached before release, so it
            // makes no further calls into this manager.
            naviRenderer.onNavStart();
            naviRenderer.setGuidanceCallback(null);
            naviRenderer.release();
            naviRenderer = null;
        }
        // Runs after the engine has flushed its records into the cache through onRawData.
        if (voiceBroadcaster != null) {
            voiceBroadcaster.scheduleUpdate();
        }
        if (turnIconRenderer != null) {
            turnIconRenderer.clear();
            turnIconRenderer = null;
        }
        // Static resources for lane bitmaps and downloads are released; TLog is stopped until the
        // next startNavigation initializes it again.
        LaneBitmapFactory.release();
        DownloadManager.release();
        TLog.quit();
        // Per-session route and match state is reset, while walkedDistance, trafficCache and the
        // attached views are left as they are.
        passedWayPointIndex = -1;
        currentRoute = null;
        startRoute = null;
        lastLocation = null;
        mAttached = null;
        passedIndex = 0;
        if (naviCallback != null) {
            naviCallback.onStopNavi();
        }
    }

    protected RouteTrafficRequester routeTracker;

    protected void updateWalkedDistance() {
        // Adds the part of the current route consumed so far; for example, total 5000 and remain
        // 3200 add 1800. If the sum becomes negative it is clamped to 0.
        int walked = walkedDistance.addAndGet(currentRouteTotalDistance - currentRouteRemainDistance);
        TLog.d("TencentNaviManager", 2, "onOffRoute walkedDistance: " + walked + ", mCurrentRouteTotalDistance: " + currentRouteTotalDistance + ", mCurrentRouteRemainDistance: " + currentRouteRemainDistance);
        if (walked < 0) {
            walkedDistance.set(0);
        }
    }

    @Override
    public void onEvent(int event, ArrayList<String> deletedRouteIds, String selectedRouteId) {
    }

    @Override
    public void onPassedWayPoint(int wayPointIndex) {
        // The index is stored before it is dispatched, and stays stored even when no route is
        // current.
        passedWayPointIndex = wayPointIndex;
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchPassedWayPoint(currentRoute.getRouteId(), wayPointIndex);
        }
    }

    @Override
    public void onRawData(byte[] data) {
        // Engine records are dropped until the first session creates the cache.
        if (voiceBroadcaster == null) {
            return;
        }
        voiceBroadcaster.writeData(data);
    }

    @Override
    public void onProgress(int progress, int totalProgress) {
        // Nothing is drawn while the feature is disabled, and a negative progress is ignored.
        if (!enlargedIntersectionEnabled) {
            return;
        }
        if (mCallback == null || currentRoute == null || progress < 0) {
            return;
        }
        if (mLocationManager != null) {
            // The last location is refreshed here so that changeRoute can replay a recent fix.
            lastLocation = mLocationManager.getLocation();
        }
        com.tencent.map.gps.LocationResult userLocation = lastLocation;

        boolean nightMode = false;
        // With a known position the sunrise and sunset times are updated for it before the mode is
        // chosen; without one the day image is drawn.
        if (userLocation != null) {
            LatLng latLng = new LatLng(userLocation.latitude, userLocation.longitude);// 获取用户当前位置
            SunTimeUtil.updateSunRiseDownTime(latLng);
            nightMode = SunTimeUtil.isNowNightMode();
        }

        Bitmap turnIcon = null;
        // Rendering failures are swallowed. With no bitmap nothing is dispatched and the shown
        // flag keeps its value.
        try {
            turnIcon = turnIconRenderer.renderIntersection(currentRoute, progress, nightMode);
        } catch (Exception exception) {
        }
        if (turnIcon == null) {
            return;
        }
        mCallback.dispatchEnlargedIntersection(currentRoute.getRouteId(), turnIcon);
        // This flag lets onHideEnlargedIntersection send a hide even after the feature is
        // disabled.
        enlargedIntersectionShown = true;
    }

    @Override
    public void onSpeed(float meterPerSecond) {
        TLog.d("TencentNaviManager", 2, "onPassedElectronicEye speed: " + meterPerSecond);
    }

    public boolean isNavigating() {
        return navigationStatus == NAVIGATION_STATUS_NAVIGATING ||
                navigationStatus == NAVIGATION_STATUS_OFFROUTE;
    }

    @Override
    public boolean onCheckRoute(TtsMessage ttsMessage) {
        // Returns true (treated as handled) when there is no dispatcher, no message or no text.
        if (null == mCallback) {
            return true;
        }
        if (ttsMessage == null)
            return true;
        String text = ttsMessage.text;
        if (StringUtil.isEmpty(text)) {
            return true;
        }
        // Each [p0] marker in the engine text is replaced with a full-width comma before the text
        // is spoken or dispatched.
        if (!StringUtil.isEmpty(text) && text.contains("[p0]")) {
            text = text.replace("[p0]", "，");
        }
        String fileName = null;
        // Only messageBeep 1 attaches the start sound asset; other messages carry a null asset
        // path.
        if (ttsMessage.messageBeep == 1) {
            fileName = "tencentmap/navisdk/" + "nav_start.wav";
        }
        NaviTts naviTts = new NaviTts();
        naviTts.setText(text);
        naviTts.setAssetPath(fileName);
        naviTts.setPriority(ttsMessage.priority);

        TLog.d("TencentNaviManager", 1, "语音播放： " + text);
        // With internal TTS, a busy player returns false and the message is not played; otherwise
        // it is read aloud and also reported. With external TTS, the listener's nonzero result
        // means handled.
        if (internalTtsEnabled) {
            if (TtsProxy.isPlaying()) {
                return false;
            } else {
                TtsProxy.read(naviTts, mContext, false);
                mCallback.onVoiceBroadcast(naviTts);
                return true;
            }
        } else {
            return mCallback.onVoiceBroadcast(naviTts) != 0;
        }
    }

    @Override
    public void onValidLocation(com.tencent.map.gps.LocationResult location) {
        TLog.i("TencentNaviManager", 1, "onGetGpsLocation location: " + location);
        // An inactive status is only logged; the location is still forwarded.
        if (!isNavigating()) {
            TLog.e("TencentNaviManager", 1, "location in illegal status!!!");
        }

        // The GPS point also feeds the traffic requester's history, which changeRoute passes to
        // UploadPercentor.
        if (routeTracker != null)
            routeTracker.addGpsPoint(location);
        naviRenderer.onLocationFixed(NaviUtil2.toNaviLocation(location));
    }

    @Override
    public void onMatched(MatchedPoint location, GuidanceAction roadInfo) {
        // Matches arriving after stopNavi2 are ignored.
        if (navigationStatus == NAVIGATION_STATUS_FINISHED) {
            return;
        }
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchMatchedLocation(currentRoute.getRouteId(), location, roadInfo);
        }

        // The stored match drives NaviDataProvider and the check after a route change.
        mAttached = location;   // 记录最新的导航定位信息

        if (mCallback != null) {
            AttachedLocation attachedLocation = NaviUtil2.toAttachedLocation(location);
            mCallback.onUpdateAttachedLocation(attachedLocation);
            UploadPercentor.recordLocation(attachedLocation);
        }
    }

    @Override
    public void onPointEvent(TypedPoint point) {
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchPointEvent(currentRoute.getRouteId());
        }
    }

    @Override
    public void onSectionUpdate(RoadSectionInfo section) {
        if (mCallback != null && section != null && section.mapPoint != null && currentRoute != null) {
            mCallback.dispatchSectionInfo(currentRoute.getRouteId(), section.subType, section.mapPoint);
        }
    }

    @Override
    public void onGuidanceInfo(RoadGuidanceInfo guidanceInfo) {
        if (navigationStatus == NAVIGATION_STATUS_FINISHED) {
            return;
        }
        // Only info that the engine marks as changed is processed.
        if (mCallback == null || currentRoute == null || guidanceInfo == null || !guidanceInfo.isChanged()) {
            return;
        }

        naviData.setCurrentSpeed(guidanceInfo.getCurrentSpeed());
        int limitSpeed = guidanceInfo.getLimitSpeed();
        naviData.setLimitSpeed(limitSpeed);
        int direction = guidanceInfo.getDirection();
        // The asset is read only on a direction change; a failed read keeps the previous icon in
        // naviData.
        if (mDirection != direction) {
            mDirection = direction;
            Bitmap turnBitmap = null;
            String assetName = NaviUtil2.getNaviIconName(direction);
            try {
                // readAssetsImg already scales the image to the screen density.
                turnBitmap = MapUtil2.readAssetsImg(mContext, assetName, defaultResource);
            } catch (Exception e) {
                TLog.e("TencentNaviManager", 1, "manager onUpdateNavigationData turn bitmap:" + e.getMessage());
            }
            if (turnBitmap != null) {
                naviData.setTurnIcon(turnBitmap);
            }
        }

        // Stored for updateWalkedDistance and for the cap in updateTraffic.
        currentRouteRemainDistance = guidanceInfo.getLeftDistance();
        naviData.setDistanceToNextRoad(guidanceInfo.getDistanceToNextRoad());
        naviData.setLeftDistance(guidanceInfo.getLeftDistance());
        naviData.setLeftTime(guidanceInfo.getLeftTime());
        naviData.setCurrentRoadName(guidanceInfo.getCurrentRoadName());
        naviData.setNextRoadName(guidanceInfo.getNextRoadName());
        if (currentRoute != null) {
            mCallback.dispatchNavigationData(currentRoute.getRouteId(), naviData);
        }
    }

    @Override
    public void onPointUpdate(TypedPoint typedPoint) {
        if (mCallback == null || currentRoute == null) {
            return;
        }
        // typedPoint and its mapPoint must be non-null; the type and coordinates are copied into a
        // RawCoordinate for the model layer.
        LatLng mapPoint = typedPoint.mapPoint;
        RawCoordinate coordinate = new RawCoordinate();
        coordinate.type = typedPoint.type;
        coordinate.latitude = mapPoint.latitude;
        coordinate.longitude = mapPoint.longitude;
        mCallback.dispatchModelInfo(currentRoute.getRouteId(), coordinate);
    }

    @Override
    public void onInfo(RouteMarker marker) {
        if (!guidedLaneEnabled) {
            return;
        }
        if (mCallback == null || marker == null || currentRoute == null) {
            return;
        }
        Bitmap laneBitmap = null;
        try {
            // Lane resources are loaded before every bitmap, with the same default-resource choice
            // that the bitmap uses.
            LaneBitmapFactory.loadResources(mContext, defaultResource);
            laneBitmap = LaneBitmapFactory.createLaneBitmap(mContext, marker, defaultResource);
        } catch (Exception e) {
            TLog.e("TencentNaviManager", 1, "guidedLine bitmap error:" + e.getMessage());
        }
        if (laneBitmap == null) {
            return;
        }
        marker.setIcon(laneBitmap);
        mCallback.dispatchGuidedLane(currentRoute.getRouteId(), marker);
        // Set only after a dispatch, so onHideGuidedLane can still hide the lane once the feature
        // is disabled.
        guidedLaneShown = true;
    }

    @Override
    public void onLaneInfo(RouteEventPoint evt) {
        if (mCallback != null && evt != null && currentRoute != null) {
            LatLng location = evt.location;
            // passtime is truncated to an int before dispatch.
            int passtime = (int) evt.passtime;
            int distance = evt.distance;
            mCallback.dispatchEventPoint(currentRoute.getRouteId(), location, passtime, distance);
        }
    }

    @Override
    public void onSection(RoadSectionInfo section) {
        TLog.d("TencentNaviManager", 2, "onArrivedTunnelEntrance");
    }

    @Override
    public void onTrafficInfo(RouteHint routeHint) {
        // routeHint must have a non-empty segmentIndexes list. A hint is dispatched only when its
        // first index differs from the last one sent; since passedIndex starts at 0, a first hint
        // at index 0 is skipped.
        if (mCallback != null && currentRoute != null && routeHint.segmentIndexes.get(0) != passedIndex) {
            mCallback.dispatchRoadType(currentRoute.getRouteId(), routeHint);
            passedIndex = routeHint.segmentIndexes.get(0);
        }
    }

    @Override
    public void onFollowRouteClick(RouteInfo routeInfo) {
        if (mCallback != null && routeInfo != null) {
            mCallback.onFollowRouteClick(routeInfo.getRouteId(), routeInfo.points);
        }
    }
    /**
     * GPS状态变化回调
     */
    @Override
    public void onGpsStatusChanged(int status) {
        // The status value is passed to the locator as its simulated speed setting.
        if (mLocationManager != null) {
            mLocationManager.setSimulatedSpeed(status);
        }
        // Status 1 unmutes the UI; any other value mutes it.
        if (status == 1) {
            if (mCallback != null) {
                mCallback.dispatchMuteChanged(false);
            }
        } else {
            if (mCallback != null) {
                mCallback.dispatchMuteChanged(true);
            }
        }

    }

    @Override
    public void onNetworkLocation(com.tencent.map.gps.LocationResult location) {
        // mCallback is used without a check here. The position is marked invalid with a network
        // provider, and the timestamp is divided by 1000 and truncated, so 1234567 becomes 1234.
        AttachedLocation attachedLocation = new AttachedLocation();
        attachedLocation.setLatitude((location.latitude));
        attachedLocation.setLongitude(location.longitude);
        attachedLocation.setTime((long) (location.timestamp / 1000.0));
        attachedLocation.setAccuracy((float) location.accuracy);
        attachedLocation.setAltitude(location.altitude);
        attachedLocation.setProvider("network");
        attachedLocation.setValid(false);
        mCallback.onUpdateAttachedLocation(attachedLocation);
    }

    @Override
    public void onLimit(int limit) {
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchLimit(currentRoute.getRouteId());
        }
    }

    @Override
    public void onMode(int mode) {
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchMode(currentRoute.getRouteId());
        }
    }

    /**
     * GPS信号强度变化
     */
    @Override
    public void onRssiChanged(int rssi) {
        if (mCallback != null) {
            mCallback.onGpsRssiChanged(rssi);
        }
    }

    @Override
    public void onSessionStart() {
        if (mCallback != null) {
            // Goes through onCheckRoute with priority 10 and no beep, so the notice follows the
            // same internal or external TTS path as engine prompts.
            TtsMessage ttsMessage = new TtsMessage();
            ttsMessage.messageBeep = 0;
            ttsMessage.priority = 10;
            ttsMessage.text = "GPS信号恢复正常";
            onCheckRoute(ttsMessage);
        }
    }

    @Override
    public void onSessionEnd() {
        if (mCallback != null) {
            TtsMessage ttsMessage = new TtsMessage();
            ttsMessage.messageBeep = 0;
            ttsMessage.priority = 10;
            ttsMessage.text = "GPS信号弱";
            onCheckRoute(ttsMessage);
        }
    }

    @Override
    public void onBlocked() {
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchBlocked(currentRoute.getRouteId());
        }
    }

    @Override
    public void onFinish() {
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchFinish(currentRoute.getRouteId());
        }
    }

    @Override
    public void onArrivedDestination() {
        if (navigationStatus == NAVIGATION_STATUS_FINISHED) {
            return;
        }
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchArrivedDestination(currentRoute.getRouteId());
        }
    }

    @Override
    public void onOffRoute() {
        // The off-route status still counts as navigating; changeRoute sets it back to
        // NAVIGATION_STATUS_NAVIGATING.
        navigationStatus = NAVIGATION_STATUS_OFFROUTE;
        if (mCallback != null) {
            mCallback.onOffRoute();
        }
        // Banks the distance walked on the route being left before a new route arrives.
        updateWalkedDistance();
    }

    /**
     * 停止并移除所有UI绘制者
     */
    public void removeAllNaviViews() {
        if (mCallback != null) {
            mCallback.removeAllNaviViews();
        }

        // Dropping the list and the map UI means a later initCallback attaches nothing from
        // before.
        if (naviViews != null && naviViews.size() > 0) {
            naviViews.clear();
        }
        naviViews = null;
        naviMapView = null;
    }

    /**
     * 停止并移除UI绘制者
     */
    public void removeNaviView(INaviView view) {
        if (view == null) {
            return;
        }

        if (mCallback != null) {
            mCallback.removeNaviView(view);
        }
        // Only a NaviListener view clears the map UI slot.
        if (view instanceof NaviListener) {
            if (mCallback != null) {
                mCallback.setNaviUi(null);
            }

            naviMapView = null;
        }

        if (naviViews != null) {
            naviViews.remove(view);
            // The list returns to null when emptied, matching the lazy creation in addNaviView.
            if (naviViews.isEmpty()) {
                naviViews = null;
            }
        }

    }

    @Override
    public void onFixStateChanged(boolean fixed) {
        if (mCallback != null) {
            mCallback.dispatchStateFlag(fixed);
        }
    }

    /**
     * 使能/关闭放大路口图
     */
    public void setEnlargedIntersectionEnabled(boolean enabled) {
        this.enlargedIntersectionEnabled = enabled;
        // Disabling the feature hides any image on screen at once.
        if (!this.enlargedIntersectionEnabled) {
            onHideEnlargedIntersection();
        }
    }

    /**
     * 使能/关闭引导车道图
     */
    public void setGuidedLaneEnabled(boolean enabled) {
        this.guidedLaneEnabled = enabled;
        if (!this.guidedLaneEnabled) {
            onHideGuidedLane();
        }
    }

    @Override
    public void onHideEnlargedIntersection() {
        // Returns early only when the feature is disabled and nothing is shown; otherwise a hide
        // is dispatched and the flag is cleared, but only when a route is current.
        if (!enlargedIntersectionEnabled && !enlargedIntersectionShown) {
            return;
        }
        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchHideEnlargedIntersection(currentRoute.getRouteId());
            enlargedIntersectionShown = false;
        }

    }

    @Override
    public void onHideGuidedLane() {
        // Returns early only when the feature is disabled and no lane is shown; the flag is
        // cleared only when the hide is dispatched.
        if (!guidedLaneEnabled && !guidedLaneShown) {
            return;
        }

        if (mCallback != null && currentRoute != null) {
            mCallback.dispatchHideGuidedLane(currentRoute.getRouteId());
            guidedLaneShown = false;
        }
    }

    public void setInternalTtsEnabled(boolean enabled) {
        internalTtsEnabled = enabled;
    }

    public void setIsDefaultRes(boolean isDefaultRes) {
        // The choice affects the turn icons, lane bitmaps and eye markers loaded afterwards;
        // images already built keep their resources.
        defaultResource = isDefaultRes;
        if (mCallback != null) {

            mCallback.onNavStateChanged(isDefaultRes);
        }
    }

    public void setMulteRoutes(boolean enable) {
        this.multiRoutesEnabled = enable;
    }

    public void setNaviCallback(TencentNaviCallback listener) {
        // A non-null listener makes sure the dispatcher exists; a null one is cleared only when a
        // dispatcher already exists. Either way it is stored so that initCallback can attach it
        // again.
        if (listener != null) {
            initCallback();
            mCallback.setNaviCallback(listener);
        } else {
            if (mCallback != null) {
                mCallback.setNaviCallback(null);
            }
        }
        naviCallback = listener;
    }

    /**
     * Adapter between the traffic requester and the manager: per-segment timings for the current
     * route go to the engine, and traffic events for any route go through updateTraffic.
     */
    private class RouteUpdateListener implements TrafficListener {

        @Override
        public void onTrafficItems(String routeId, ArrayList<RouteTrafficSegment> events) {
            // Segment timings are passed on only when they are for the current route and the
            // engine exists.
            if (events == null || events.isEmpty() || naviRenderer == null || currentRoute == null || StringUtil.isEmpty(routeId) || !routeId.equals(currentRoute.getRouteId())) {
                return;
            }
            for (RouteTrafficSegment event : events) {
                if (event != null) {
                    TLog.w("TencentNaviManager", 1, "onLeftTimeUpdate index: " + event.segmentIndex + ", time: " + event.trafficTime);
                }
            }
            naviRenderer.onPoints(events);
        }

        @Override
        public void onTrafficEvents(String routeId, ArrayList<RouteTrafficEvent> events) {
            updateTraffic(routeId, events);
        }

    }

    protected void onLocationChanged(GpsLocation location, int fromNavi, String fromSource) {
        if (location != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(this);
            builder.append("外部传入真实点信息：");
            builder.append("纬度：");
            builder.append(location.getLatitude());
            builder.append(",经度：");
            builder.append(location.getLongitude());
            builder.append(",速度：");
            builder.append(location.getVelocity());
            builder.append(",高度：");
            builder.append(location.getAltitude());
            builder.append(",方向：");
            builder.append(location.getDirection());
            builder.append(",provider:");
            builder.append(location.getProvider());
            builder.append(",精度");
            builder.append(location.getAccuracy());

            builder.append(",时间");
            builder.append(location.getTime());
            TLog.d("TencentNaviManager", 1, builder.toString());
        } else {
            TLog.d("TencentNaviManager", 1, "外部传入真实点GpsLocation:null");
        }

        // The locator decides how to use the external fix; afterwards lastLocation takes whatever
        // the locator now reports.
        if (mLocationManager != null) {
            mLocationManager.onLocationChanged(location, fromNavi, fromSource);
            if (mLocationManager != null) {
                lastLocation = mLocationManager.getLocation();
            }

        }
    }

    protected void onStatusUpdate(String name, int status, String desc) {
        if (mLocationManager != null) {
            mLocationManager.onStatusUpdate(name, status, desc);
        }
    }

    /**
     * 为路况请求提供当前导航状态
     */
    private class NaviDataProvider implements NaviStateProvider {
        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getImei() {
            return DeviceUtils.getImei(mContext);
        }

        @Override
        public int getStatus() {
            return mNaviScene;
        }

        @Override
        public int getSpeed() {
            // Returns the matched point's prePointIndex, not a measured speed, when the attach is
            // valid.
            return mAttached != null && mAttached.validAttach ? mAttached.prePointIndex : 0;
        }

        @Override
        public int getSegmentIndex() {
            return mAttached != null && mAttached.validAttach ? mAttached.segmentIndex : 0;
        }

        @Override
        public LatLng getCurrentPosition() {
            return mAttached != null && mAttached.validAttach ? mAttached.attached : null;
        }
    }

    /**
     * 各路线最近一次的路况数据
     */
    protected HashMap<String, ArrayList<RouteTrafficEvent>> trafficCache = new HashMap<String, ArrayList<RouteTrafficEvent>>();

    @Override
    public void onPointsUpdate(ArrayList<PointInfo> mPoints) {
        // Needs a dispatcher, a current route and at least one point; the marker bitmap is placed
        // at the first point's location.
        if (mCallback != null && mPoints != null && mPoints.size() > 0 && currentRoute != null) {
            ArrayList<RouteSpeedPoint> speedPoints = new ArrayList<RouteSpeedPoint>();
            for (PointInfo info : mPoints) {
                RouteSpeedPoint speedPoint = new RouteSpeedPoint();
                // Each PointInfo's direction is stored as the speed point's index.
                speedPoint.setPointIndex(info.direction);
                speedPoint.setSpeed(info.speed);
                speedPoint.setLocation(info.mapPoint);
                speedPoints.add(speedPoint);
            }

            Bitmap bitmap = EyeMarkerFactory.createMarkers(mContext, speedPoints, defaultResource);
            mCallback.dispatchBitmapAt(currentRoute.getRouteId(), speedPoints.get(0).getLocation(), bitmap);
        }
    }

    /**
     * Routes with cached events are replayed through updateTraffic; the others are rebuilt from
     * their points as in startNavigation.
     */
    protected void refreshRouteTraffic(ArrayList<RouteInfo> routes, int index) {
        if (mCallback != null && multiRoutesEnabled) {
            mCallback.dispatchRouteInfoList(routes, index);
        }
        for (RouteInfo routeInfo : routes) {
            ArrayList<RouteTrafficEvent> cachEvents = trafficCache.get(routeInfo.getRouteId());
            if (cachEvents != null) {
                updateTraffic(routeInfo.getRouteId(), cachEvents);
            } else {
                ArrayList<TrafficItem> trafficItems = new ArrayList<TrafficItem>();
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                ArrayList<Integer> pointIndexs = new ArrayList<Integer>();

                int totalDistance = TrafficItemBuilder.buildTrafficSegments(routeInfo.points, routeInfo.pointIndexes, trafficItems, points, colors, pointIndexs, false);
                TLog.d("TencentNaviManager", 1, "change route total distance: " + totalDistance);
                if (totalDistance <= 0) {
                    continue;
                }
                int routeDistance = totalDistance;
                if (isCurrentRoute(routeInfo)) {
                    currentRouteTotalDistance = totalDistance;
                }
                int walked = walkedDistance.get();
                // Example: walked 1800 and a built distance of 3200 send a total of 5000 with a
                // remaining 3200. Unlike updateTraffic, the prepended item sets no from or to
                // index.
                if (walked > 0) {
                    TrafficItem trafficItem = new TrafficItem();
                    trafficItem.setTraffic(TrafficItem.TRAFFIC_NONE);
                    trafficItem.setDistance(walked);
                    trafficItems.add(0, trafficItem);
                    totalDistance += walked;
                }
                mCallback.onUpdateTraffic(routeInfo.getRouteId(), totalDistance, routeDistance, routeInfo.points, trafficItems, isCurrentRoute(routeInfo));
                mCallback.dispatchRouteLines(routeInfo.getRouteId(), points, colors, pointIndexs);
            }
        }
    }

    protected GpsLocation toGpsLocation(com.tencent.map.gps.LocationResult result){
        // A null result gives null; accuracy, direction and speed are narrowed to float.
        if(result!=null){
            GpsLocation location=new GpsLocation();
            location.setLatitude(result.latitude);
            location.setLongitude(result.longitude);
            location.setAltitude(result.altitude);
            location.setAccuracy((float) result.accuracy);
            location.setDirection((float) result.direction);
            location.setVelocity((float) result.speed);
            location.setTime(result.timestamp);
            return location;
        }
        return null;
    }

    @Override
    public void onLocation(LocationInfo info) {
        // Engine-supplied positions are converted with fixed status 2, rssi 4 and provider 2 and
        // fed to the locator; they are dropped when there is no locator.
        if(mLocationManager != null){
            LocationResult mapLocation = new LocationResult();
            mapLocation.status=2;
            mapLocation.latitude=info.getLatitude();
            mapLocation.longitude=info.getLongitude();
            mapLocation.accuracy=info.getAccuracy();
            mapLocation.direction=info.getDirection();
            mapLocation.speed=info.getVelocity();
            mapLocation.rssi=4;//gps强度
            mapLocation.timestamp=info.getTime();
            mapLocation.provider=2;
            mLocationManager.feedLocation(mapLocation);
        }
    }
}
