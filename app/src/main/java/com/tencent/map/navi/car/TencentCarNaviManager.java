/*
 * Drives car navigation on top of BaseNaviManager: it plans routes, starts and stops real or
 * simulated guidance, and reroutes after the car leaves its route. searchRoute checks its inputs
 * and the key, then startRouteSearch runs RouteSearchTask, whose wrapped and optionally sorted
 * routes go to defaultSearchCallback. Reroutes come from changeNaviRoute through onOffRoute or
 * rerouteWithReason; recalculateRoute builds routeRequest and runs OffRouteSearchTask, which
 * reports to offRouteCallback and calls changeRoute. navigationStatus 1 (navigating) and 2
 * (recalculating), together with message 9001 on mHandler, tie each reroute to onMatched and the
 * stop calls. Starting a task of either kind cancels the previous task of that kind.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.gps.LocationResult;
import com.tencent.map.guidance.GuidanceAction;
import com.tencent.map.guidance.MatchedPoint;
import com.tencent.map.guidance.NavEngine;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.GpsRestartManager;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.navi.utils.AuthHepler;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.search.SearchCallback;
import com.tencent.map.search.SearchListener;
import com.tencent.map.search.SearchStatus;
import com.tencent.map.search.route.CarRouteSearcher;
import com.tencent.map.search.route.DrivingRouteRequest;
import com.tencent.map.search.route.RouteSearchResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>
 * SDK 汽车导航接口入口，包括：<br>
 * 1.增加/删除导航视图；<br>
 * 2.导航相关回调设置；<br>
 * 3.路径规划及回调设置；<br>
 * 4.判断导航状态接口；<br>
 * 5.开启/停止导航
 */
public final class TencentCarNaviManager extends BaseNaviManager {

    /**
     * The public searchRoute passes this callback to startRouteSearch. Because RouteSearchListener
     * is built with this manager, search results come back into it.
     */
    private SearchCallback defaultSearchCallback = new RouteSearchListener(this);
    /**
     * Started by startNavi and startSimulateNavi and stopped by both stop calls. It is fed each
     * new location in updateLocation and the wait-light flag in onBegin and onNavigationStart.
     */
    private GpsRestartManager gpsRestartManager = new GpsRestartManager();
    /**
     * Holds the search in flight, or null. startRouteSearch cancels it before starting another,
     * and the task clears it when it finishes or is cancelled.
     */
    private RouteSearchTask routeSearchTask;
    /**
     * Holds the reroute in flight, or null. It is cancelled by a newer reroute, by cancelReroute,
     * and by onMatched when a valid match arrives while recalculating.
     */
    private OffRouteSearchTask offRouteTask;
    private CarRouteSearcher routeSearcher;
    /**
     * Written by recalculateRoute and read by OffRouteSearchTask.doInBackground, so it must be set
     * before the task is executed.
     */
    private DrivingRouteRequest routeRequest;
    private NaviPoi mFrom;
    private NaviPoi mTo;
    /**
     * mFrom, mTo and wayPoints keep the inputs of the last startRouteSearch for RouteSearchTask to
     * read. wayPoints is replaced only by a non-empty list, so a null or empty list keeps the
     * previous way points.
     */
    private ArrayList<NaviPoi> wayPoints;
    /**
     * Receives the outcome of RouteSearchTask; only a non-null callback passed to startRouteSearch
     * replaces it.
     */
    private SearchCallback searchCallback;
    TencentRouteSearchCallback routeCallback;
    /**
     * Last non-null options given to a search. They supply the sort option for both tasks and the
     * avoid flags for reroute requests.
     */
    private CarRouteSearchOptions searchOptions;
    byte[] mData;
    private SearchListener offRouteCallback = new RecalculateRouteListener(this);
    /**
     * Handed to gpsRestartManager only when navigation starts, so setting it after startNavi takes
     * effect at the next start.
     */
    private GpsRestartManager.OnGpsManagerCallback onGpsManagerCallback;
    /**
     * 内部使用提醒消息
     */
    Handler mHandler = new PeriodicUpdateHandler(this, Looper.getMainLooper());

    /**
     * doInBackground searches with the stored from, to, way points and options. onPostExecute
     * reports failure or a route list to searchCallback.
     */
    class RouteSearchTask extends AsyncTask<Void, Integer, RouteSearchResult> {

        @Override
        protected RouteSearchResult doInBackground(Void... params) {
            RouteSearchResult searchResult = routeSearcher.searchRoute(mFrom, mTo, wayPoints, searchOptions);
            return searchResult;
        }

        @Override
        protected void onPostExecute(RouteSearchResult routes) {
            super.onPostExecute(routes);
            // Cleared first, so the next startRouteSearch does not cancel a task that has already
            // finished.
            routeSearchTask = null;
            ArrayList<RouteWrapper> routePlans = convertRoutes(routes);
            // Both a null result and an empty list count as failure; the error code and session
            // key are read from the static SearchStatus.
            if (routePlans == null || routePlans.size() == 0) {
                if (searchCallback != null) {
                    TLog.e("Tag", 1, "onSearchFailure：" + SearchStatus.errorCode + "," + SearchStatus.sessionKey);
                    searchCallback.onFailed(SearchStatus.errorCode, SearchStatus.sessionKey);
                }
            } else {
                if (searchCallback != null) {
                    TLog.e("Tag", 1, "onSearchSuccess");
                    // With options set, the list goes through RouteSorter. The callback can then
                    // receive null, for example when there is no custom route option or the sort
                    // type is unknown.
                    if (searchOptions != null) {
                        RouteSorter sorter = new RouteSorter(searchOptions.getCustomRouteOption());
                        ArrayList<RouteWrapper> sortedRoutes = sorter.sortRoutes(routePlans);
                        searchCallback.onRouteResult(sortedRoutes, routes.data);
                    } else {
                        searchCallback.onRouteResult(routePlans, routes.data);
                    }
                }
            }
        }

        @Override
        protected void onCancelled(RouteSearchResult searchResult) {
            super.onCancelled(searchResult);
            // Clears the field only while it still points to this task, so a newer task assigned
            // by startRouteSearch is kept.
            if (routeSearchTask == this) {
                routeSearchTask = null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (routeSearchTask == this) {
                routeSearchTask = null;
            }
        }
    }

    /**
     * Reroute task built on routeRequest and mNaviScene. Its routeIndex holds the reroute mode
     * given by recalculateRoute and is passed to every offRouteCallback call it makes.
     */
    class OffRouteSearchTask extends AsyncTask<Void, Integer, RouteSearchResult> {

        private int routeIndex;

        @Override
        protected RouteSearchResult doInBackground(Void... params) {
            RouteSearchResult searchResult = null;

            searchResult = routeSearcher.searchRoute(routeRequest, mNaviScene);

            return searchResult;
        }

        OffRouteSearchTask(int routeIndex) {
            this.routeIndex = routeIndex;
        }

        @Override
        protected void onPostExecute(RouteSearchResult routes) {
            super.onPostExecute(routes);
            offRouteTask = null;
            ArrayList<RouteWrapper> theRoutes = convertRoutes(routes);
            // There are three outcomes. Null means the search failed. An empty list (a type-7
            // result, or no non-null routes) is reported as client error 3000 while the raw data
            // still reaches the renderer. Otherwise the routes are applied.
            if (theRoutes == null) {
                TLog.d("navisdk", 1, "off route search failure");

                offRouteCallback.onServerError(this.routeIndex, SearchStatus.errorCode, SearchStatus.sessionKey);
            } else if (theRoutes.size() == 0) {
                TLog.d("navisdk", 1, "off route search in fence");
                if (offRouteCallback != null) {
                    offRouteCallback.onClientError(routeIndex, 3000, "当前所在位置无需重新算路");
                }
                if (routes != null && routes.data != null) {
                    naviRenderer.onRawData(routes.data);
                }
                // Navigation goes back to status 1 with no route change, and any queued 9001
                // message is dropped.
                navigationStatus = 1;
                if (mHandler != null) {
                    mHandler.removeMessages(9001);
                }
            } else {
                TLog.d("navisdk", 1, "off route search success");
                if (offRouteCallback != null) {
                    if (searchOptions != null) {
                        RouteSorter sorter = new RouteSorter(searchOptions.getCustomRouteOption());
                        ArrayList<RouteWrapper> sortedRoutes = sorter.sortRoutes(theRoutes);
                        offRouteCallback.onSuccess(routeIndex, sortedRoutes, routes.data);
                    } else {
                        offRouteCallback.onSuccess(routeIndex, theRoutes, routes.data);
                    }
                }
                // The status is set back to 1 before changeRoute runs. The route at index 0 is
                // then followed; other route ids are closed only when multi-route mode is off.
                navigationStatus = 1;
                ArrayList<String> closeRouteIds = getOtherRouteIds(0);
                changeRoute(mData, closeRouteIds, getRoutes(), 0, false);

                if (routeTracker != null) {
                    routeTracker.getTraffic();
                }
                if (mHandler != null) {
                    mHandler.removeMessages(9001);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (offRouteCallback != null) {
                // Tells the listener that a reroute of this mode is starting, before the search
                // itself runs.
                offRouteCallback.onStateChanged(routeIndex);
            }
        }

        /**
         * Both cancel overloads clear the field while it still holds this task, so
         * recalculateRoute does not cancel a task that is already dead.
         */
        @Override
        protected void onCancelled(RouteSearchResult searchResult) {
            super.onCancelled(searchResult);
            if (offRouteTask == this) {
                offRouteTask = null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (offRouteTask == this) {
                offRouteTask = null;
            }
        }
    }

    public TencentCarNaviManager(Context context) {
        super(context);
        routeSearcher = new CarRouteSearcher(context.getApplicationContext());
    }

    /**
     * Wraps each non-null RouteInfo in result order. It returns null for a null result and an
     * empty list for type 7, and the reroute task handles these two cases differently.
     */
    private ArrayList<RouteWrapper> convertRoutes(RouteSearchResult routes) {
        if (routes == null) {
            return null;
        }
        ArrayList<RouteWrapper> routePlans = new ArrayList<RouteWrapper>();
        if (routes.type == 7) {
            return routePlans;
        }
        for (int i = 0, size = routes.routes.size(); i < size; i++) {
            RouteInfo route = routes.routes.get(i);
            if (route != null) {
                routePlans.add(new RouteWrapper(route));
            }
        }

        return routePlans;
    }

    /**
     * Returns the ids of every route except the wrapper at startRouteIndex, compared by identity.
     * For example, routes A, B and C with index 1 give [A, C]. With multi-route mode on the list
     * is empty, so no route is closed. The index is looked up first, so an out-of-range index
     * throws in either mode.
     */
    private ArrayList<String> getOtherRouteIds(int startRouteIndex) {
        RouteWrapper startWrapper = this.routeWrappers.get(startRouteIndex);
        ArrayList<String> closeRouteIds = new ArrayList<String>();
        if (multiRoutesEnabled) {
            return closeRouteIds;
        }

        for (RouteWrapper wrapper : this.routeWrappers) {
            if (wrapper != startWrapper) {
                closeRouteIds.add(wrapper.getRouteId());
            }
        }
        return closeRouteIds;
    }

    /**
     * Records the start, end and options for upload reporting, stores the inputs in the fields
     * RouteSearchTask reads, cancels any earlier search and starts a new one. A null options or
     * callback leaves the previous one in place, while non-null options also replace mNaviScene.
     */
    private void startRouteSearch(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, CarRouteSearchOptions options,
            SearchCallback cb) {
        this.mFrom = from;
        this.mTo = to;
        UploadPercentor.setRouteOptions(options);
        UploadPercentor.setFrom(this.mFrom);
        UploadPercentor.setTo(this.mTo);
        if (wayPoints != null && wayPoints.size() > 0) {
            this.wayPoints = wayPoints;
        }
        if (options != null) {
            this.searchOptions = options;
            mNaviScene = options.getNaviScene();
        }

        if (cb != null) {
            this.searchCallback = cb;
        }

        if (this.routeSearchTask != null) {
            this.routeSearchTask.cancel(true);
        }

        TLog.e("Tag1", 1, "searchRoute_mNaviScene:" + mNaviScene);

        this.routeSearchTask = new RouteSearchTask();
        this.routeSearchTask.execute();
    }

    /**
     * Builds a reroute request from the latest location and the matched state, then replaces any
     * running reroute with a new OffRouteSearchTask. trigger supplies the end address id and the
     * route nodes; target supplies the start address id and the end road info. It returns early,
     * with no callback, when the location manager has no fix or either route is null.
     */
    void recalculateRoute(RouteInfo trigger, RouteInfo target, int mode) {
        TLog.d("navisdk", 1, "recalculate route reason: " + mode);

        LocationResult latestLocation = null;
        int currentIndex = 0;
        // The value -1 means no direction has been chosen yet. It is replaced by the reversed road
        // direction or, if the car is moving, by the GPS heading.
        float roadDirection = -1;
        if (this.mLocationManager != null) {
            latestLocation = this.mLocationManager.getLocation();
            this.lastLocation = latestLocation;
            if (latestLocation == null) {
                TLog.e("navisdk", 1, "recalculate route|can not get latest location!!!");
                return;
            }
        }
        if (mAttached != null) {
            currentIndex = mAttached.prePointIndex;
            // 平行路切换时取反向道路方向
            if (passedIndex == 5) {
                roadDirection = mAttached.roadDirection;
                // Example: a road direction of 30 becomes 210 and 200 becomes 20, so inputs from 0
                // to 360 stay within 0 to 360.
                if (roadDirection > 180) {
                    roadDirection -= 180;
                } else {
                    roadDirection += 180;
                }
            }
        }

        // A fix with zero speed leaves roadDirection at -1, which is then sent as the angle.
        if (roadDirection == -1 && lastLocation != null) {
            if (lastLocation.speed > 0) {
                roadDirection = (float) lastLocation.direction;
            }

        }
        if (target == null) {
            TLog.e("navisdk", 1, "recalculate route|can not get current route!!!");
            return;
        }
        if (trigger == null) {
            TLog.e("navisdk", 1, "recalculate route|can not get original route!!!");
            return;
        }

        GpsLocation tempLoc = this.toGpsLocation(this.lastLocation);
        if (target != null) {
            PoiInfo endPoi = target.to;
            if (tempLoc != null) {
                if (endPoi != null) {
                    TLog.e("Tag",
                            1,
                            "终点：" + endPoi.uid + "," + endPoi.name + ",起点：" + tempLoc.getLatitude() + ","
                                    + tempLoc.getLongitude());
                } else {
                    TLog.e("Tag", 1, "终点：poi null,起点：" + tempLoc.getLatitude() + "," + tempLoc.getLongitude());
                }
            }
        }

        // Location fields fill several parameters: accuracy is sent as the vehicle type and speed
        // as the congestion level, both cut to int. passedWayPointIndex becomes the via count,
        // passedIndex the start road type, and the tracker's recent GPS locations are attached.
        routeRequest = DrivingRouteRequest.create().setStartAddress(target.getRouteId())
                .setEndAddress(trigger.getRouteId()).setStartLocation(this.toGpsLocation(lastLocation))
                .setRoadInfo(target.to).setRoutes(trigger.nodes).setViaCount(passedWayPointIndex).setMode(mode)
                .setCurrentIndex(currentIndex).startRoadType(passedIndex).setVehicleType((int) lastLocation.accuracy)
                .setCongestionLevel((int) lastLocation.speed).setAngle(roadDirection)
                .preLocations(routeTracker.getGpsLocations());
        // The avoid flags come from the last search options; without options none of them are set
        // on the request.
        if (searchOptions != null) {
            routeRequest.avoidCongestion(searchOptions.isAvoidCongestionEnabled())
                    .avoidHighway(searchOptions.isAvoidHighwayEnabled()).avoidToll(searchOptions.isAvoidTollEnabled());

            UploadPercentor.setRouteOptions(searchOptions);
        }
        // The old task is cancelled before the field is replaced. If its onCancelled runs after
        // the assignment, the identity check there keeps the new task.
        if (offRouteTask != null) {
            offRouteTask.cancel(true);
        }
        offRouteTask = new OffRouteSearchTask(mode);
        offRouteTask.execute();
    }

    /**
     * 设置监听导航相关信息回调
     */
    @Override
    public void setNaviCallback(TencentNaviCallback naviCallback) {
        super.setNaviCallback(naviCallback);
    }

    /**
     * 开启导航.
     * 
     * @param routeIndex 要导航的路线index
     */
    public void startNavi(int routeIndex) throws Exception {
        TLog.d("navisdk", 1, "start navigation index: " + routeIndex);
        // Requires routes from a completed search: it throws if routeWrappers is null or
        // routeIndex is outside it. All routes and the chosen index go to startNavigation with
        // false as the last argument, and then gpsRestartManager starts with the current GPS
        // callback.
        if (routeWrappers == null) {
            throw new RuntimeException("Route must be initialized!");
        }
        if (routeIndex < 0 || routeIndex >= routeWrappers.size()) {
            throw new ArrayIndexOutOfBoundsException("Invalid Index!!!");
        }
        RouteWrapper checkedRoute = this.routeWrappers.get(routeIndex);
        ArrayList<String> closeRouteIds = getOtherRouteIds(routeIndex);
        if (this.multiRoutesEnabled) {
            super.startNavigation(mData, closeRouteIds, getRoutes(), routeIndex, false);
        } else {
            ArrayList<RouteInfo> checkedRoutes = new ArrayList<RouteInfo>();
            checkedRoutes.add(checkedRoute.route);
            super.startNavigation(mData, closeRouteIds, getRoutes(), routeIndex, false);
        }
        if(gpsRestartManager != null) {
            gpsRestartManager.setOnGpsManagerCallback(this.onGpsManagerCallback);
            gpsRestartManager.start();
        }
    }

    @Override
    public void setIsDefaultRes(boolean isShow){
        super.setIsDefaultRes(isShow);
    }

    /**
     * 开启模拟导航.
     * 
     * @param routeIndex 要导航的路线index
     */
    public void startSimulateNavi(int routeIndex) throws Exception {
        // Same checks and steps as startNavi, except that startNavigation receives true as its
        // last argument.
        TLog.d("navisdk", 1, "start simulate navigation index: " + routeIndex);
        if (this.routeWrappers == null) {
            throw new RuntimeException("Route must be inited!");
        }
        if (routeIndex < 0 || routeIndex >= this.routeWrappers.size()) {
            throw new ArrayIndexOutOfBoundsException("Invalid Index!!!");
        }
        RouteWrapper checkedRoute = this.routeWrappers.get(routeIndex);
        ArrayList<String> closeRouteIds = getOtherRouteIds(routeIndex);
        if (this.multiRoutesEnabled) {
            super.startNavigation(mData, closeRouteIds, getRoutes(), routeIndex, true);
        } else {
            ArrayList<RouteInfo> checkedRoutes = new ArrayList<RouteInfo>();
            checkedRoutes.add(checkedRoute.route);
            super.startNavigation(mData, closeRouteIds, getRoutes(), routeIndex, true);
        }
        if(this.gpsRestartManager != null) {
            this.gpsRestartManager.setOnGpsManagerCallback(this.onGpsManagerCallback);
            this.gpsRestartManager.start();
        }
    }

    /**
     * 停止导航
     */
    public void stopNavi() {
        TLog.d("navisdk", 1, "stop navigation");
        cancelReroute();
        // Unlike stopSimulateNavi, this also resets routeSearcher and clears the upload state
        // before the base stop.
        routeSearcher.reset();
        UploadPercentor.clearState();
        super.stopNavi2();
        if(gpsRestartManager != null) {
            gpsRestartManager.stop();
        }
    }

    /**
     * A reroute still on its way must not bring navigation back after a stop. (A due 9001 refresh
     * finds the status no longer 2 and does nothing.)
     */
    private void cancelReroute() {
        if (offRouteTask != null) {
            offRouteTask.cancel(true);
        }
    }

    /**
     * 停止模拟导航
     */
    public void stopSimulateNavi() {
        TLog.d("navisdk", 1, "stop simulate navigation");
        cancelReroute();
        super.stopNavi2();
        if(gpsRestartManager != null) {
            this.gpsRestartManager.stop();
        }
    }


    /**
     * 增加导航视图
     * 
     * @param naviView 导航视图
     */
    @Override
    public void addNaviView(INaviView naviView) {
        super.addNaviView(naviView);
        // Taps on an alternative route line come back to this manager as onFollowRouteClick.
        if (naviView instanceof CarNaviView) {
            ((CarNaviView) naviView).setNaviMapActionCallback(this);
        }
    }

    /**
     * 移除导航视图
     * 
     * @param naviView 要移除的导航视图
     */
    @Override
    public void removeNaviView(INaviView naviView) {
        super.removeNaviView(naviView);
    }

    /**
     * 移除所有导航视图
     */
    @Override
    public void removeAllNaviViews() {
        super.removeAllNaviViews();
    }

    private void rerouteWithReason(int type) {
        // Walked distance is updated before the request is built. The reroute runs from startRoute
        // toward currentRoute, with type used as the reroute mode.
        updateWalkedDistance();
        recalculateRoute(this.startRoute, this.currentRoute, type);
    }

    protected ArrayList<RouteInfo> getRoutes() {
        // Unwraps routeWrappers into a new list in the same order, so an index into this list
        // matches the same index into routeWrappers.
        ArrayList<RouteInfo> routes = new ArrayList<RouteInfo>();
        for (RouteWrapper wrapper : routeWrappers) {
            routes.add(wrapper.route);
        }
        return routes;
    }

    @Override
    protected void onRouteReady() {
        // Each route-ready event creates a new NavEngine, tagged with the route id for logging,
        // with this manager registered as its guidance callback.
        this.naviRenderer = new NavEngine(mContext);
        this.naviRenderer.init(getRouteIdForLog());
        this.naviRenderer.setGuidanceCallback(this);
    }

    /**
     * 更新GPS状态.
     */
    public void updateGpsStatus(String provider, int status, String extras) {
        super.onStatusUpdate(provider, status, extras);
    }

    /**
     * 更新位置信息.<br>
     */
    public void updateLocation(GpsLocation location, int status, String statusInfo) {
        super.onLocationChanged(location, status, statusInfo);
        //设置最新一次的定位信息
        if(mLocationManager != null && gpsRestartManager != null) {
            // After the base class has handled the fix, the location manager's latest result is
            // copied into gpsRestartManager.
            LocationResult locationResult = mLocationManager.getLocation();
            gpsRestartManager.setLocationResult(locationResult);
        }
    }

    /**
     * 开启/关闭放大路口功能
     */
    @Override
    public void setEnlargedIntersectionEnabled(boolean enable) {
        super.setEnlargedIntersectionEnabled(enable);
    }

    /**
     * 开启/关闭车道功能
     */
    @Override
    public void setGuidedLaneEnabled(boolean enable) {
        super.setGuidedLaneEnabled(enable);
    }

    /**
     * 开启/关闭内部Tts语言播报
     */
    @Override
    public void setInternalTtsEnabled(boolean enable) {
        super.setInternalTtsEnabled(enable);
    }

    /**
     * 路径规划
     * 
     * @param from 起点
     * @param to 终点
     * @param wayPoints 途经点
     * @param routeCallback 路线规划回调
     */
    public void searchRoute(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, CarRouteSearchOptions options,
            TencentRouteSearchCallback routeCallback) throws Exception {
        TLog.d("navisdk", 1, "search route");
        // Null endpoints or more than 10 way points throw before any state changes, and a null
        // routeCallback keeps the previous one. If the key check fails, error 2006 goes to
        // routeCallback and no search runs; otherwise results arrive through
        // defaultSearchCallback.
        if (from == null || to == null) {
            throw new NullPointerException("The start point and end point cannot be null !");
        } else if (wayPoints != null && wayPoints.size() > 10) {
            throw new RuntimeException("WayPoints must be no more than 10 !");
        } else if (routeCallback != null) {
            this.routeCallback = routeCallback;
        }
        if (!AuthHepler.isKeyValid(mContext)) {
            if (this.routeCallback != null) {
                this.routeCallback.onRouteSearchFailure(2006, "鉴权失败");
            }
        } else {
            startRouteSearch(from, to, wayPoints, options, this.defaultSearchCallback);
        }
    }

    @Override
    public boolean isNavigating() {
        return super.isNavigating();
    }

    public void changeNaviRoute(int type) {
        TLog.d("navisdk", 1, "change route state: " + navigationStatus + ", reason: "
                + type);

        // 1: 导航中；1: 偏航，2: 慢速路线重算
        if (navigationStatus == 1) {
            // Type 1 goes through onOffRoute, which queues message 9001 instead of rerouting here;
            // type 2 reroutes at once. Any other type, or any status other than 1, does nothing.
            switch (type) {
                case 1:
                    onOffRoute();
                    break;
                case 2:
                    rerouteWithReason(type);
                    break;
            }
        }
    }

    @Override
    public void onNavigationStart() {
        if(this.gpsRestartManager != null) {
            // The wait-light flag is true only between onBegin and onNavigationStart.
            this.gpsRestartManager.setWaitLight(false);
        }
    }

    @Override
    public void onBegin() {
        if(this.gpsRestartManager != null) {
            this.gpsRestartManager.setWaitLight(true);
        }
    }

    /**
     * 设置GPS重启回调
     */
    public void setOnGpsManagerCallback(GpsRestartManager.OnGpsManagerCallback onGpsManagerCallback) {
        this.onGpsManagerCallback = onGpsManagerCallback;
    }

    /**
     * Drops the routes listed in deletedRouteIds, removing them through the iterator while looping.
     * If the selected id is missing or was dropped, there is no route to follow and the current
     * one stays.
     */
    @Override
    public void onEvent(int type, ArrayList<String> deletedRouteIds, String selectedNaviRoute) {
        super.onEvent(type, deletedRouteIds, selectedNaviRoute);

        RouteWrapper selectedRoute = null;
        for (Iterator<RouteWrapper> iterator = this.routeWrappers.iterator(); iterator.hasNext();) {
            RouteWrapper routeInfo = iterator.next();
            if (routeInfo.getRouteId().equals(selectedNaviRoute)) {
                selectedRoute = routeInfo;
            }
            if (deletedRouteIds.contains(routeInfo.getRouteId())) {
                iterator.remove();
            }
        }
        TLog.d("onPassDivergencePoint", 1, deletedRouteIds);
        // The index is taken after the removals, so it matches the list from getRoutes. For
        // example, routes A, B and C with A deleted and C selected give index 1. A selected route
        // that was never found gives -1.
        int currentIndex = this.routeWrappers.indexOf(selectedRoute);
        if (currentIndex < 0) {
            return;
        }
        // If the followed route is still the selected one, only traffic is refreshed. Otherwise
        // navigation switches to the selected route, closing the others when multi-route mode is
        // off.
        if (currentRoute.getRouteId().equals(selectedNaviRoute)) {
            refreshRouteTraffic(getRoutes(), currentIndex);
        } else {
            changeRoute(mData, getOtherRouteIds(currentIndex), getRoutes(), currentIndex, false, true);
        }
    }

    @Override
    public void onOffRoute() {
        TLog.d("navisdk", 1, "onOffRoute");
        super.onOffRoute();
        // Removing before sending leaves a single 9001 message queued, however many off-route
        // events arrive.
        if (mHandler != null) {
            mHandler.removeMessages(9001);
            mHandler.sendEmptyMessage(9001);
        }
    }

    @Override
    public void onMatched(MatchedPoint attached, GuidanceAction action) {
        super.onMatched(attached, action);
        // 2: 偏航重算中
        if (navigationStatus == 2) {
            if (attached != null) {
                if (attached.validAttach) {
                    TLog.d("navisdk", 1, "off route and back to origin route!");
                    navigationStatus = 1;
                    if (offRouteTask != null) {
                        offRouteTask.cancel(true);
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(9001);
                    }
                    if (naviCallback != null) {
                        naviCallback.onRecalculateRouteCanceled();
                    }
                }

            }
        }
    }

    @Override
    public void onFollowRouteClick(RouteInfo route) {
        super.onFollowRouteClick(route);
        // The index of the wrapper whose id matches the clicked route. If no id matches, index 0
        // is used; with duplicate ids the last match wins.
        int selectedIndex = 0;
        for (int i = 0; i < routeWrappers.size(); i++) {
            if (routeWrappers.get(i).getRouteId().equals(route.getRouteId())) {
                selectedIndex = i;
            }
        }
        changeRoute(mData, getOtherRouteIds(selectedIndex), getRoutes(), selectedIndex, false, true);

    }

}
