/*
 * Coordinates a walking-navigation session: route search through RouteSearcher, guidance by a
 * native-backed GuidanceEngine, and re-routing when the walker leaves the route. Sensor fixes
 * arrive through onLocation and go to the engine, which answers through the GuidanceListener
 * methods. Their results are wrapped in tasks queued with UIKit.runOnMainThreadAsync. naviState
 * goes from STATE_NULL to STATE_GUIDE in startNavi, switches between guide and recalculate on
 * off-route and re-attach, and ends at STATE_LIGHT in stopNavi or on arrival. walkedDistance
 * carries distance already covered across re-routes. startNavi must run before locations are
 * handled, and stopNavi releases the engine and location sources.
 */
package com.tencent.map.navi;

import app.util.StringUtils;
import app.navi.dispatch.ArrivalNotifier;
import app.navi.dispatch.GpsRssiNotifier;
import app.navi.dispatch.GpsSignalTask;
import app.navi.dispatch.LocationStatusTask;
import app.navi.dispatch.LocationSwitchTask;
import app.navi.dispatch.NaviLocationListener;
import app.navi.dispatch.NavigationDataNotifier;
import app.navi.dispatch.NavigationStateTask;
import app.navi.dispatch.OffRouteNotifier;
import app.navi.dispatch.RecalculateCancelNotifier;
import app.navi.dispatch.RecalculateFailureNotifier;
import app.navi.dispatch.RecalculateStartNotifier;
import app.navi.dispatch.RouteSearchFailureNotifier;
import app.navi.dispatch.SearchResultTask;
import app.navi.dispatch.StartNaviNotifier;
import app.navi.dispatch.StartNaviTask;
import app.navi.dispatch.StopNaviTask;
import app.navi.dispatch.VoiceBroadcastDispatcher;
import app.navi.dispatch.VoiceBroadcastTask;
import navi.walk.route.RouteConverter;
import app.navi.guide.GuidanceEngine;
import app.navi.guide.GuidanceInfo;
import app.navi.guide.GuidanceListener;
import app.navi.guide.GuidanceStep;
import app.navi.guide.MatchResult;
import app.navi.guide.NavTip;
import app.location.FixTimeoutTimer;
import app.location.sensor.LocationCallback;
import app.location.sensor.SensorLocation;
import app.location.sensor.SensorLocationManager;
import app.navi.match.AttachedPoint;
import app.navi.match.PointIndex;
import app.navi.route.RouteSearchCallback2;
import app.navi.route.RouteSearcher;
import app.navi.ui.NaviEventListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.map.AuthenticationManager;
import com.tencent.map.engine.walk.WalkEngineJNI;
import com.tencent.map.location.ILocationSource;
import com.tencent.map.location.RealLocationSource;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.WalkNaviData;
import com.tencent.map.navi.data.WalkRouteData;
import com.tencent.map.navi.data.step.Step;
import com.tencent.map.navi.utils.AuthHepler;
import com.tencent.map.navi.utils.MapUtil;
import com.tencent.map.navi.utils.NaviUtil;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.navutil.NavSdkInfo;
import com.tencent.map.route.data.Poi;
import com.tencent.map.route.data.Route;
import com.tencent.map.route.data.RouteSegment;
import com.tencent.map.ui.utils.UIKit;
import com.tencent.map.voice.TtsProxy;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives sensor fixes as a LocationCallback and engine results as a GuidanceListener. Every
 * field below is shared between those callbacks, the public methods and the tasks built with this
 * instance.
 */
public final class WalkNaviManager implements GuidanceListener, LocationCallback {

    private static final String TAG = "navisdk";
    private static final String KEY_VOICE_RES_PATH = "tencentmap/navisdk/";

    // === Static fields ===
    private static final int STATE_GUIDE = 1;         // 导航状态
    private static final int STATE_RECALCULATE = 2;   // 重算状态
    private static final int STATE_LIGHT = 3;         // 导航结束状态
    /**
     * Held only until the first startNavi; stopNavi leaves STATE_LIGHT, which isNavigating treats
     * as idle, so a later startNavi is allowed.
     */
    private static final int STATE_NULL = 0;

    private static final int TTS_TYPE_START = 1;      // 导航开始语音播报类型
    /**
     * Delay in milliseconds used by onSourceStatus when it schedules the fix timer's runnable.
     */
    private static final int GPS_LOST_TIMER = 40000;  // gps 丢失计时器 40s
    /**
     * onLocation abandons recalculation once the streak exceeds this value, i.e. on the sixth
     * consecutive valid attach.
     */
    private static final int OFFROUTE_COUNT = 5;      // 重算状态下连续吸附成功次数上限

    // === Context ===
    public Context mContext;

    // === Route ===
    public ArrayList<Route> routes;                     // 算路结果集
    public Route currentRoute;                          // 当前导航路径
    /**
     * startNavi sets this and currentRoute to the same route; stopNavi clears both.
     */
    public Route startRoute;                            // 首条导航路径

    // === State ===
    public volatile int naviState = STATE_NULL;         // 当前状态（导航、重算、结束） 0无状态
    /**
     * Distance covered on earlier routes. onOffRoute adds the progress on the current route, and
     * cancelling the recalculation subtracts it again; the result is clamped at zero both times.
     */
    public volatile AtomicInteger walkedDistance = new AtomicInteger(0);   // 已走距离
    /**
     * Set from the value GuidanceEngine.setNavData returns in startNavi.
     */
    public volatile int routeTotalDistance = 0;                      // 当前路线总长度
    /**
     * Updated from GuidanceInfo.mLeftDistance in onGuidanceInfoChanged.
     */
    public volatile int routeRemainDistance = 0;                     // 剩余距离

    /**
     * Passed to MapUtil.readAssetsImg each time a turn icon is loaded.
     */
    public boolean defaultRes = true;
    /**
     * Holds what TtsProxy.setTtsEnabled returned, not the requested value; onNavTip uses it to
     * choose internal playback or the external dispatcher.
     */
    public boolean ttsEnabled;
    public WalkNaviCallback naviCallback;

    // === Data ===
    public WalkNaviData naviData = new WalkNaviData(); // 导航数据
    public GuidanceEngine navEngine;                    // 步行导航引擎

    /**
     * Read by onLocation to count valid attaches during recalculation; stopNavi sets it to null.
     */
    public MatchResult mAttached;                      // Gps 最后匹配信息

    public SensorLocation currentLocation;

    // === Actions ===
    public int mAction;
    /**
     * Together with mAction, records the action pair whose turn icon was last loaded, so the icon
     * is reloaded only when either one changes.
     */
    public int subAction;

    // === Location ===
    public SensorLocationManager mLocationManager;    // 定位管理器
    public ArrayList<IWalkNaviView> naviViews;         // 导航视图
    public NaviEventListener naviCameraView;           // 导航视角变化视图

    // === Procedure ===
    public int offRouteCount = 0;                    // 重算状态下吸附成功次数

    // === Listener ===
    public ILocationSource locationSource;
    /**
     * Registered on the active location source in startNavi and setLocationSource, and removed in
     * stopNavi and when the source is replaced.
     */
    public ILocationSource.LocationSourceListener locationListener =
            new NaviLocationListener(this);
    /**
     * Created only when startNavi finds no location source set; stopNavi stops it and clears
     * locationSource only when this own source is the one in use.
     */
    private RealLocationSource ownLocationSource;

    // === Route search ===
    public RouteSearcher routeSearcher = new RouteSearcher(new SearchResultListener());

    public WalkNaviManager(Context context) {
        // The application context is used for authentication, logging and assets; if it is null,
        // all of that initialization is skipped.
        mContext = context.getApplicationContext();
        if (mContext != null) {
            NaviUtil.initDensityAdapteRate(mContext);
            // 鉴权
            AuthenticationManager authenticationManager = new AuthenticationManager(mContext);
            authenticationManager.applyAuthentication();

            // Logging is initialized only once here. startNavi repeats this check because stopNavi
            // calls TLog.quit.
            if (!TLog.isInitialized()) {  // 日志
                TLog.init(FileUtils2.getStoragePath(mContext), NavSdkInfo.getPackageName(mContext),
                        "1.0.0", 1000L);
                TLog.setLogLevel(1);
            }
        }
    }

    @Override
    public void onLocation(SensorLocation sensorLocation) {
        // navEngine is null before startNavi and after stopNavi, so fixes outside guide or
        // recalculate state are dropped instead of reaching it.
        if (!isNavigating()) {
            TLog.e(TAG, 4, "location in illegal status!!!");
            return;
        }

        // update gps navigator
        navEngine.onGpsUpdate(sensorLocation);

        // mAttached is the last match from onMatchResult, so this counts valid attaches
        // only while a recalculation is pending.
        if (naviState == STATE_RECALCULATE && mAttached != null && mAttached.validAttach) {
            offRouteCount++;
            // Example: with a pending recalculation, six valid attaches in a row take the count
            // from 0 to 6, which exceeds 5 and restores guide state.
            if (offRouteCount > OFFROUTE_COUNT) { // 连续多次吸附在线上
                // 放弃重算状态
                naviState = STATE_GUIDE;
                // 取消重算请求
                AsyncTask searchTask = routeSearcher.searchTask;
                if (searchTask != null) {
                    searchTask.cancel(true);
                }
                // 恢复已走距离
                int walked = walkedDistance.addAndGet(routeRemainDistance - routeTotalDistance);
                if (walked < 0) {
                    walkedDistance.set(0);
                }
                UIKit.runOnMainThreadAsync(new RecalculateCancelNotifier(this));
            }
        } else if (naviState == STATE_RECALCULATE) {
            // Any fix without a valid attach, including a null match, restarts the streak, so only
            // consecutive valid attaches count.
            offRouteCount = 0;
        }
    }


    @Override
    public void onFixRestored() {
        NavTip navTip = new NavTip();
        // Type 0 means no start sound is attached in onNavTip.
        navTip.tipType = 0;
        // The priority is copied into the NaviTts. Routing through onNavTip means this tip is
        // dropped when naviCallback is null, and is refused while internal TTS is playing.
        navTip.priority = 10;
        navTip.text = "定位信号恢复正常";
        onNavTip(navTip);
    }

    @Override
    public void onFixTimeout() {
        NavTip navTip = new NavTip();
        navTip.tipType = 0;
        navTip.priority = 10;
        navTip.text = "定位信号弱";
        onNavTip(navTip);
    }

    public void addNaviView(IWalkNaviView view) {
        if (view == null) {
            return;
        }

        // 添加视角变化监听
        if (view instanceof NaviEventListener) {
            naviCameraView = (NaviEventListener) view;
        }

        if (naviViews == null) {
            naviViews = new ArrayList<>();
        }

        if (!naviViews.contains(view)) {
            naviViews.add(view);
        }
    }

    // 以路线起点作为首个定位点
    public final void sendStartLocation() {
        if (currentRoute == null || mLocationManager == null) {
            return;
        }
        // Assumes the route has at least one point and one segment; an empty list throws
        // IndexOutOfBoundsException.
        LatLng startPoint = currentRoute.points.get(0);
        RouteSegment startSegment = (RouteSegment) currentRoute.segments.get(0);
        GpsLocation location = new GpsLocation();
        location.setProvider("gps");
        // Building and floor come from the first segment so an indoor start carries its floor.
        location.setBuildingId(startSegment.getBuildingId());
        location.setFloorName(startSegment.getStartFloorName());
        location.setLatitude(startPoint.latitude);
        location.setLongitude(startPoint.longitude);
        // Injects the route start into the location manager as a "gps" fix before any real fix has
        // arrived.
        mLocationManager.onLocationChanged(location, 0, "");
    }


    @Override
    public void onSourceStatus(String provider, int status) {
        SensorLocationManager locationManager = this.mLocationManager;
        if (locationManager != null) {
            FixTimeoutTimer fixTimer = locationManager.timeoutTimer;
            if (fixTimer != null) {
                // Status 1 starts the 40-second timer only if the previous status was 2 or the
                // timer is inactive. Two status-1 reports in a row therefore leave the running
                // timer untouched instead of restarting it.
                if (status == 1) {
                    if (fixTimer.lastStatus == 2 || !fixTimer.active) {
                        fixTimer.mHandler.removeCallbacks(fixTimer.mRunnable);
                        fixTimer.mHandler.postDelayed(fixTimer.mRunnable, GPS_LOST_TIMER);
                        fixTimer.active = true;
                    }
                } else {
                    // Any status other than 1 cancels the pending timer and marks it inactive.
                    fixTimer.mHandler.removeCallbacks(fixTimer.mRunnable);
                    fixTimer.active = false;
                }
                if (status == 2) {
                    // Status 2 posts the timer again after cancelling it, but leaves active false.
                    // The next status 1 then restarts it because lastStatus is 2.
                    fixTimer.mHandler.postDelayed(fixTimer.mRunnable, GPS_LOST_TIMER);
                }
                fixTimer.lastStatus = status;
            }
        }
        // Every status except 1 is reported to the UI as a lost signal.
        boolean lost = status != 1;
        UIKit.runOnMainThreadAsync(new LocationStatusTask(this, provider, lost));
    }

    @Override
    public void onSourceEnabled(String provider, boolean enabled) {
        // This callback and the two below do no work here; each wraps its value in a task for the
        // main thread.
        UIKit.runOnMainThreadAsync(new LocationSwitchTask(this, provider, enabled));
    }

    @Override
    public void onHeading(int heading) {
        UIKit.runOnMainThreadAsync(new GpsSignalTask(this, heading));
    }

    @Override
    public void onRssi(int rssi) {
        UIKit.runOnMainThreadAsync(new GpsRssiNotifier(this, rssi));
    }

    public WalkRouteData getRouteData(int index) {
        // Returns null and logs when routes is unset or the index is out of range.
        if (routes == null || index < 0 || index >= routes.size()) {
            TLog.e(TAG, 1, "getRoute params error!!!");
            return null;
        }
        return RouteConverter.toWalkRouteData(routes.get(index));
    }

    public boolean isNavigating() {
        // Recalculation counts as navigating, so fixes, stopNavi and tips keep working while a new
        // route is searched.
        return naviState == STATE_GUIDE || naviState == STATE_RECALCULATE;
    }

    @Override
    public void onArrivedDestination() {
        // 重复到达
        if (naviState == STATE_LIGHT) {
            // stopNavi has already set STATE_LIGHT on the first arrival, so repeated arrival
            // callbacks are ignored.
            return;
        }
        // Stops first so the arrival notifier runs after the session has been torn down.
        stopNavi();
        UIKit.runOnMainThreadAsync(new ArrivalNotifier(this));
    }

    @Override
    public void onOffRoute() {
        // 重复偏航
        if (naviState == STATE_RECALCULATE) {
            return;
        }
        naviState = STATE_RECALCULATE;
        // Starts a fresh attach streak for the re-attach check in onLocation.
        offRouteCount = 0;

        // 已走距离
        int dis = walkedDistance.addAndGet(routeTotalDistance - routeRemainDistance);
        TLog.d(TAG, 4, "onOffRoute walkedDistance: " + dis
                + ", mCurrentRouteTotalDistance: " + routeTotalDistance
                + ", mCurrentRouteRemainDistance: " + routeRemainDistance);
        if (dis < 0 ) {
            walkedDistance.set(0);
        }
        UIKit.runOnMainThreadAsync(new OffRouteNotifier(this));

        // 重新算路
        Route route = startRoute;
        Route currentRoute = this.currentRoute;
        if (currentRoute != null) {
            if (mLocationManager != null) {
                // Refreshes the position from the location manager; without one the previously
                // stored currentLocation is used for the start point.
                currentLocation = mLocationManager.getSnapshot();
            }

            // 起点：当前定位
            NaviPoi start = null;
            NaviPoi end = null;

            start = new NaviPoi();
            start.setBuildingId(currentLocation.buildingId);
            start.setFloorName(currentLocation.floorName);
            start.setLatitude(currentLocation.latitude);
            start.setLongitude(currentLocation.longitude);

            // 终点：当前路径终点
            Poi to = currentRoute.to;
            // When the current route has no destination POI, end stays null and is passed to the
            // search as null.
            if (to != null) {
                LatLng point = to.point;
                end = new NaviPoi();
                end.setLatitude(point.latitude);
                end.setLongitude(point.longitude);
                end.setBuildingId(to.buildingId);
                end.setFloorName(to.floorName);
            }

            // Re-routes from the current position to the old destination, using arguments 1 and 3
            // where searchRoute uses 0 and 1.
            routeSearcher.startSearch(start, end, 1, 3);
        }
    }


    /**
     * 移除所有导航视图
     */
    public void removeAllNaviViews() {
        if (naviViews != null && !naviViews.isEmpty()) {
            naviViews.clear();
        }
        // Nulling the list makes addNaviView create a new one on the next add.
        naviViews = null;
        naviCameraView = null;
    }

    public void removeNaviView(IWalkNaviView view) {
        if (view == null) {
            return;
        }
        if (view instanceof NaviEventListener) {
            // Removing any view that is a NaviEventListener clears the camera view, even if a
            // different view was registered as it.
            naviCameraView = null;
        }
        if (naviViews != null) {
            naviViews.remove(view);
            if (naviViews.isEmpty()) {
                // An empty list is replaced by null, matching the lazy creation in addNaviView.
                naviViews = null;
            }
        }
    }

    public void searchRoute(NaviPoi start, NaviPoi end,RouteSearchCallback callback)
            throws NullPointerException {
        // Authentication runs before argument checking, so it is applied even when the call then
        // throws.
        AuthenticationManager authenticationManager = new AuthenticationManager(mContext);
        authenticationManager.applyAuthentication();

        if (start == null || end == null) {
            throw new NullPointerException("The start point and end point cannot be null !");
        }

        // A null callback keeps the previously registered one, which also receives the
        // authentication failure below.
        if (callback != null) {
            this.routeSearchCallback = callback;
        }
        // 鉴权失败提示
        if (!AuthHepler.isKeyWalkValid(mContext)) {
            if (this.routeSearchCallback != null) {
                // An invalid key is reported with code 2006 and no search is started.
                this.routeSearchCallback.onRouteSearchFailure(2006, "鉴权失败");
            }
            return;
        }
        routeSearcher.startSearch(start, end,0, 1);
    }
    /**
     * Holds the last non-null callback passed to searchRoute.
     */
    public RouteSearchCallback routeSearchCallback;


    public void setInternalTtsEnabled(boolean enabled) {
        // ttsEnabled stores the actual result, so a failed enable leaves tips going to the
        // external dispatcher.
        ttsEnabled = TtsProxy.setTtsEnabled(enabled);
        if (enabled&&!ttsEnabled) {
            TLog.e(TAG, 1, "enable internal tts failed!!!");
        }
    }

    public void setIsDefaultRes(boolean defaultRes) {
        // The new setting affects only icons loaded after the next action change.
        this.defaultRes = defaultRes;
        UIKit.runOnMainThreadAsync(new NavigationStateTask(this));
    }

    public void setLocationSource(ILocationSource locationSource) {
        // Setting the same instance again returns early so its listener is not registered twice.
        if ( this.locationSource == locationSource) {
            return;
        }
        if (this.locationSource != null) {
            this.locationSource.removeListener(locationListener);
        }
        this.locationSource = locationSource;
        if (this.locationSource != null) {
            this.locationSource.addListener(locationListener);
        }
    }

    public void setNaviCallback(WalkNaviCallback callback) {
        this.naviCallback = callback;
    }
    public void startNavi(int index) {
        // stopNavi ends with TLog.quit, so each start must re-initialize logging.
        if (!TLog.isInitialized()) {  // 日志
            TLog.init(FileUtils2.getStoragePath(mContext), NavSdkInfo.getPackageName(mContext),
                    "1.0.0", 1000L);
            TLog.setLogLevel(1);
        }

        if (routes == null || index < 0 || index >= routes.size()) {
            TLog.e(TAG, 1, "start navigation params error!!!");
            return;
        }

        // Duplicate starts are rejected, but STATE_LIGHT passes, so navigation can be restarted
        // after a stop.
        if (isNavigating()) { // 禁止重复开始
            TLog.e(TAG, 1, "start navigation illegal status!!!");
            return;
        }
        // The state is set before the engine and sensors exist, so onLocation can pass its state
        // check only after this point.
        naviState = STATE_GUIDE;

        Route route = this.routes.get(index);

        for (int i = 0; i < route.segments.size(); i++) {
            RouteSegment segment = (RouteSegment) route.segments.get(i);
            if (segment != null) {
                TLog.w(TAG, 4, "segment["+i+"]" + ": " + "(" +segment.getFromIndex()
                        + ", " + segment.getToIndex()  + ")" + ", "
                        + "(" + segment.getStartFloorName() + ", " + segment.getEndFloorName() + ")" + ", "
                        + "buildingId: " + segment.getBuildingId() + ", "
                        + "length: " + segment.getRoadLength());
            }
        }
        // 最初路线
        startRoute = route;
        currentRoute = startRoute;

        // 引导引擎
        navEngine = new GuidanceEngine();
        // A new engine has a zero handle, so the native engine is created and its callbacks are
        // wired to the engine's listener.
        if (navEngine.nativeHandle == 0L) {
            navEngine.walkEngine = new WalkEngineJNI();
            navEngine.walkEngine.setCallback(navEngine.listener);
            navEngine.nativeHandle = navEngine.walkEngine.nativeInitEngine(null);
        }

        // Attached before setNavData so engine callbacks already reach this instance.
        navEngine.mCallback = this;
        int totalDistance = navEngine.setNavData(route);
        UIKit.runOnMainThreadAsync(new StartNaviTask(this, route));

        // Sensors start only after the engine exists, so the first onLocation finds navEngine set.
        mLocationManager = new SensorLocationManager(mContext);
        mLocationManager.start(this);
        // Without an external source, an own RealLocationSource is created and started; stopNavi
        // later stops only this own one.
        if (locationSource == null) {
            ownLocationSource = new RealLocationSource(mContext);
            locationSource = ownLocationSource;
            locationSource.startLocation();
        }
        locationSource.addListener(locationListener);

        // Every session starts with zero walked distance.
        walkedDistance.set(0);
        routeTotalDistance = totalDistance;

        // Must come after currentRoute and mLocationManager are set, since sendStartLocation
        // returns early when either is null.
        sendStartLocation();

        UIKit.runOnMainThreadAsync(new StartNaviNotifier(this));
    }

    /**
     * 结束导航
     */
    public void stopNavi() {
        // Repeated calls, and calls after arrival, do nothing once the state is no longer guide or
        // recalculate.
        if (!isNavigating()) {
            return;
        }

        // 置为结束状态
        naviState = STATE_LIGHT;

        // 关闭定位
        if (mLocationManager != null) {
            // STATE_LIGHT is set before teardown, so onMatchResult and onGuidanceInfoChanged calls
            // arriving meanwhile return early.
            mLocationManager.stop();
            mLocationManager = null;
        }
        if (locationSource != null) {
            locationSource.removeListener(locationListener);
            // An external source only loses the listener and stays set for the next start; an own
            // source is stopped and cleared.
            if (locationSource == ownLocationSource) {
                ownLocationSource.stopLocation();
                locationSource = null;
            }
        }

        if (navEngine != null) {
            navEngine.mCallback = null; // 去除引导引擎对本对象的回调
            long engineHandle = navEngine.nativeHandle;
            // The native engine is destroyed only when its handle is positive, then its callback
            // and handle are cleared.
            if (engineHandle > 0L) {
                navEngine.walkEngine.nativeDestroyEngine(engineHandle);
                navEngine.walkEngine.setCallback(null);
                navEngine.walkEngine = null;
                navEngine.nativeHandle = 0L;
            }
            navEngine = null;
        }

        TLog.quit();

        currentRoute = null; // 当前路线
        startRoute = null;   // 首条路

        currentLocation = null;         // 当前定位
        mAttached = null;             // 匹配点

        UIKit.runOnMainThreadAsync(new StopNaviTask(this));
    }

    @Override
    public boolean onNavTip(NavTip navTip) {
        String assetFileName = null;
        // Returns true, meaning consumed, without speaking when there is no navi callback, no tip
        // or empty text; this holds even when internal TTS is enabled.
        if (naviCallback == null) {
            return true;
        }
        if (navTip == null) {
            return true;
        }
        String text = navTip.text;

        if (TextUtils.isEmpty(text)) {
            return true;
        }
        if (!TextUtils.isEmpty(text) && text.contains("[p0]")) {
            // String.replace swaps every placeholder occurrence for a Chinese comma.
            text = text.replace("[p0]", "，");
        }
        // Only start-type tips carry the nav_start.wav asset; every other tip has a null asset
        // path.
        if (navTip.tipType == TTS_TYPE_START) {
            assetFileName = StringUtils.concat(KEY_VOICE_RES_PATH, "nav_start.wav");
        }
        NaviTts ttsInfo = new NaviTts();
        ttsInfo.setText(text);
        ttsInfo.setAssetPath(assetFileName);
        ttsInfo.setPriority(navTip.priority);

        if (ttsEnabled) {
            // internal tts
            if (TtsProxy.isPlaying()) {
                // A busy internal player makes the tip fail with false; it is not queued for
                // later.
                return false;
            }
            TtsProxy.read(ttsInfo, mContext, false);
            UIKit.runOnMainThreadAsync(new VoiceBroadcastTask(this, ttsInfo));
            return true; // play success
        }
        // external tts
        UIKit.runOnMainThreadAsync(new VoiceBroadcastDispatcher(this, ttsInfo));
        return true;
    }


    @Override
    public void onMatchResult(MatchResult location, GuidanceStep guideInfo) {
        // Results after stop are ignored; mAttached keeps the raw match for the re-attach count in
        // onLocation.
        if (naviState == STATE_LIGHT) {
            return;
        }
        mAttached = location;

        AttachedPoint attachedPoint = null;
        if (location != null) {
            // The match is copied field by field into the AttachedPoint handed to the UI task; a
            // null match yields a null point.
            attachedPoint = new AttachedPoint();
            attachedPoint.isValidAttach = location.validAttach;
            attachedPoint.location = location.location;
            attachedPoint.mAttached = location.attachedPoint;
            attachedPoint.segmentIndex = location.segmentIndex;
            attachedPoint.prePointIndex = location.prePointIndex;
            attachedPoint.roadDirection = location.roadDirection;
            attachedPoint.locationDirection = location.locationDirection;
            attachedPoint.velocity = location.velocity;
            attachedPoint.timeStamp = location.timeStamp;
            attachedPoint.mBuildingId = location.buildingId;
            attachedPoint.mFloorName = location.floorName;
            attachedPoint.matchedType = location.matchedType;
        }

        PointIndex pointIndex = null;
        if (guideInfo != null) {
            // Only guideInfo.pointIndex is carried into the PointIndex sent to the UI.
            pointIndex = new PointIndex();
            int segmentIndex = guideInfo.segmentIndex;
            pointIndex.pointIndex = guideInfo.pointIndex;
            int action = guideInfo.action;
            int nextAction = guideInfo.nextAction;
            int nextDistance = guideInfo.distance;
            int restDistance = guideInfo.totalLeftDistance;
            String name = guideInfo.roadName;
            String nextName = guideInfo.nextRoadName;
        }
        UIKit.runOnMainThreadAsync(new SearchResultTask(this, attachedPoint, pointIndex));

    }

    @Override
    public void onGuidanceInfoChanged(GuidanceInfo info) {
        if (naviState == STATE_LIGHT) {
            return;
        }

        // Only results flagged as changed update the navigation data or notify the UI.
        if (info != null && info.changed) {
            int action = info.mAction;
            int subAction = info.subAction;
            // Example: two "left" results in a row load the icon only once; a change of subAction
            // alone, such as stairs up to down, reloads it.
            if (this.mAction != action || this.subAction != subAction){
                this.mAction = action;
                this.subAction = subAction;
                String iconName;

                switch (action) {
                    case Step.ACTION_TYPE_AHEAD:
                        iconName = "navi_icon_ahead";
                        break;
                    case Step.ACTION_TYPE_LEFT_AHEAD:
                        iconName = "navi_icon_left_ahead";
                        break;
                    case Step.ACTION_TYPE_LEFT:
                        iconName = "navi_icon_left";
                        break;
                    case Step.ACTION_TYPE_LEFT_BACK:
                        iconName = "navi_icon_left_back";
                        break;
                    case Step.ACTION_TYPE_UTURN:
                        iconName = "navi_icon_uturn";
                        break;
                    case Step.ACTION_TYPE_RIGHT_BACK:
                        iconName = "navi_icon_right_back";
                        break;
                    case Step.ACTION_TYPE_RIGHT:
                        iconName = "navi_icon_right";
                        break;
                    case Step.ACTION_TYPE_RIGHT_AHEAD:
                        iconName = "navi_icon_right_ahead";
                        break;
                    case Step.ACTION_TYPE_ELEVATOR:
                        // The down subtype picks the down icon; any other subAction gets the up
                        // icon.
                        iconName = subAction == Step.ACTION_SUB_TYPE_DOWN ? "navi_icon_elevator_down" : "navi_icon_elevator_up";
                        break;
                    case Step.ACTION_TYPE_ESCALATOR:
                        iconName = subAction == Step.ACTION_SUB_TYPE_DOWN ? "navi_icon_escalator_down" : "navi_icon_escalator_up";
                        break;
                    case Step.ACTION_TYPE_PASSENGER_ELEVATOR:
                        // Passenger and freight elevators reuse the plain elevator icons.
                        iconName = subAction == Step.ACTION_SUB_TYPE_DOWN ? "navi_icon_elevator_down" : "navi_icon_elevator_up";
                        break;
                    case Step.ACTION_TYPE_FREIGHT_ELEVATOR:
                        iconName = subAction == Step.ACTION_SUB_TYPE_DOWN ? "navi_icon_elevator_down" : "navi_icon_elevator_up";
                        break;
                    case Step.ACTION_TYPE_STAIRS:
                        iconName = subAction == Step.ACTION_SUB_TYPE_DOWN ? "navi_icon_stair_down" : "navi_icon_stair_up";
                        break;
                    case Step.ACTION_TYPE_INTO_BUILDING:
                        iconName = "navi_icon_door_in";
                        break;
                    case Step.ACTION_TYPE_OUT_BUILDING:
                        iconName = "navi_icon_door_out";
                        break;
                    default:
                        // Any action not listed, including unknown codes, shows the end icon.
                        iconName = "navi_icon_end";
                }

                iconName = StringUtils.concat(iconName, ".png");
                // readAssetsImg already scales the image to the screen density.
                Bitmap bitmap = MapUtil.readAssetsImg(mContext, iconName, defaultRes);

                naviData.setTurnIcon(bitmap);
            }
            naviData.setAction(action);           // 动作
            naviData.setSubAction(subAction);
            naviData.setNextAction(info.nextAction);// 后续动作
            // Consumed by onOffRoute and by the recalculation cancel in onLocation to adjust
            // walkedDistance.
            routeRemainDistance = info.mLeftDistance; // 剩余距离
            naviData.setDistanceToNextRoad(info.mDistance); // 到下一动作点的距离

            naviData.setLeftDistance(info.mLeftDistance);    // 剩余距离
            naviData.setLeftTime(info.mLeftTime);   // 剩余时间
            naviData.setCurrentRoadName(info.mCurrentRoadName); // 当前路名
            naviData.setNextRoadName(info.mNextRoadName); // 下一路名

            naviData.setKeyPointName(info.keyPointName); // 关键点名称
            naviData.setIndoor(info.hasBuilding);
            UIKit.runOnMainThreadAsync(new NavigationDataNotifier(this));
        }
    }


    public class SearchResultListener implements RouteSearchCallback2 {

        public final WalkNaviManager manager = WalkNaviManager.this;

        @Override
        public void onRouteSearchResult(int type, int result, String msg) {
            String messageForCode = "";
            // 错误码
            switch (result) {
                // Codes 0 to 8 map to fixed messages; any other code is reported as an internal
                // error.
                case 0:
                    messageForCode = "OK";
                    break;
                case 1:
                    messageForCode = "起终点相同";
                    break;
                case 2:
                    messageForCode = "吸附点相同";
                    break;
                case 3:
                    messageForCode = "距离太近";
                    break;
                case 4:
                    messageForCode = "距离太远";
                    break;
                case 5:
                    messageForCode = "起终点不合法";
                    break;
                case 6:
                    messageForCode = "起终点不连通";
                    break;
                case 7:
                    messageForCode = "无效吸附";
                    break;
                case 8:
                    messageForCode = "计算超时";
                    break;
                default:
                    messageForCode = "内部错误";
                    break;
            }

            // Type 0 is reported as a search failure; any other type is reported as a failed
            // recalculation with its type.
            if (type == 0) {
                UIKit.runOnMainThreadAsync(new RouteSearchFailureNotifier(this, result, messageForCode));
            } else {// 重新算路失败，通知ui
                UIKit.runOnMainThreadAsync(new RecalculateFailureNotifier(this, type, result, messageForCode));
            }
        }

        @Override
        public void onRouteSearchProgress(int type) {
            // Progress is forwarded only for non-zero types, as the start of a recalculation.
            if (type != 0) {
                UIKit.runOnMainThreadAsync(new RecalculateStartNotifier(this, type));
            }
        }
    }
}
