/*
 * Bridges a route-guidance engine and a GuidanceCallback. Route data, traffic, location fixes and
 * mode switches are packed into engine parameter objects and posted to one handler thread that
 * init creates. The engine reports back through callback with an event id and an encoded payload,
 * which is decoded and forwarded. handleLocation matches each fix against the current route and
 * keeps per-route state (last matched point, event point, accessory point and hint) so that only
 * changes are reported. It also folds remaining distance, time, speed and road names into one
 * RoadGuidanceInfo. init must run before any other method, because it creates the handler, stream
 * and engine objects they all use.
 */
package com.tencent.map.guidance;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.navigation.data.DriveEventCallback;
import com.tencent.map.ama.navigation.data.TtsMessage;
import com.tencent.map.ama.navigation.data.engine.RoadNetManager;
import com.tencent.map.ama.navigation.data.engine.RouteGuidanceBridge;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCamera;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCameraPassby;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackInt;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPassDivergencePoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPlayTts;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackShowMapEnlargement;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetEstrellaInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetFirstMapPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutItem;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetNaviModeInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetTrafficStatusInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetZeroNetworkInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceAccessoryPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceBubble;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceEventPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceLaneInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceTrafficStatusWithRouteId;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.navutil.RouteUtil;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.navutil.SunTimeUtil;
import com.tencent.map.routeguidance.convert.RouteGuidanceConverter;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteSegment2;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.map.route.data2.RouteTrafficSegment;
import com.tencent.map.search.route.TollRouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NavEngine implements GuidanceListener, DriveEventCallback {
    /**
     * Guards routePlan.trafficSegments, which onPoints replaces while updateLeftTime reads it to
     * compute the online ETA.
     */
    private final byte[] lock = new byte[0];
    private GuidanceCallback mCallback;
    /**
     * One decoding stream is shared by every payload in callback and is re-wrapped for each event,
     * so two payloads must never be decoded at the same time.
     */
    private JceInputStream jceStream;
    /**
     * Most recent matched position from handleLocation; later fixes reuse its prePointIndex when
     * their own match is invalid, and onPoints uses it to recompute the remaining time.
     */
    private MatchedPoint mAttached;
    /**
     * Last event point with a non-zero type (or the first one seen); comparisons against it decide
     * which guidance fields count as changed.
     */
    private RouteGuidanceEventPoint lastEventPoint;
    private RouteGuidanceAccessoryPoint lastAccessoryPoint;
    /**
     * Hint last sent through onPointEvent; it is compared against new hints so an unchanged hint
     * is not sent again.
     */
    private TypedPoint lastHint;
    /**
     * Created lazily on the first matched fix and reused afterwards; every setter marks it
     * changed, and handleLocation reports it only when something changed.
     */
    private RoadGuidanceInfo guidanceState;
    RouteGuidanceBridge routeEngine;
    RoadNetManager modelLoader;
    /**
     * Current route, set on the handler thread by onRouteData; handleLocation dereferences it
     * without a null check, so a route must arrive before fixes are handled.
     */
    private RouteInfo routePlan;
    // whether the next navi mode update is sent as the first one
    private boolean firstRun = true;

    /**
     * Created in init on its own HandlerThread; every post in this class goes through it, so
     * calling before init throws.
     */
    Handler handler;

    Context mContext;

    public NavEngine(Context context) {
        mContext = context;
    }

    @Override
    public void setGuidanceCallback(GuidanceCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onRawData(byte[] data) {
        // Empty or null payloads are dropped here instead of being queued to the engine thread.
        if (data == null || data.length == 0) {
            return;
        }
        handler.post(new SetDataTask(this, data));
    }

    @Override
    public void setNightMode(boolean night) {
        // The engine gets 1 or 0 flags, not booleans; is_first_time is 1 only for the first call
        // after init, because init resets firstRun and this call clears it.
        QRouteGuidanceSetNaviModeInParam naviModeParam = new QRouteGuidanceSetNaviModeInParam();
        if (night) {
            naviModeParam.is_night = 1;
        } else {
            naviModeParam.is_night = 0;
        }
        if (firstRun) {
            naviModeParam.is_first_time = 1;
        } else {
            naviModeParam.is_first_time = 0;
        }
        firstRun = false;

        handler.post(new SetNaviModeTask(this, naviModeParam));
    }

    @Override
    public void setRerouting(boolean started) {
        // Rerouting is passed as a 1 or 0 flag in es_estrella.
        QRouteGuidanceSetEstrellaInParam estrellaInParam = new QRouteGuidanceSetEstrellaInParam();
        if (started) {
            estrellaInParam.es_estrella = 1;
        } else {
            estrellaInParam.es_estrella = 0;
        }

        handler.post(new SetEstrellaTask(this, estrellaInParam));
    }

    @Override
    public void init(String guid) {
        // Reset so the next setNightMode after a re-init is sent as a first-time update again.
        firstRun = true;
        jceStream = new JceInputStream();
        // Payloads from the engine are decoded with UTF-8 as the server encoding.
        jceStream.setServerEncoding("UTF-8");
        modelLoader = new RoadNetManager(mContext);
        routeEngine = new RouteGuidanceBridge(mContext);
        routeEngine.setRoadNetHandle(this);
        // The handler must exist before startEngine or prepareRoadNet below, because both post to
        // it.
        HandlerThread thread = new HandlerThread("NavEngine");
        thread.start();
        handler = new Handler(thread.getLooper());
        modelLoader.setCallback(new ResponseCallback(this));

        // Two model files are expected under roadNet in app storage, with names taken from
        // RoadNetManager.modelFiles.
        String roadNetDir = FileUtils2.getStoragePath(mContext) + "/roadNet/";
        String path1 = roadNetDir + RoadNetManager.modelFiles[0];
        String path2 = roadNetDir + RoadNetManager.modelFiles[1];
        if (FileUtils2.fileExists(path1) && FileUtils2.fileExists(path2)) {
            String fileMd5 = FileUtils2.getFileMd5(new File(path1));
            String fileMd52 = FileUtils2.getFileMd5(new File(path2));

            // The files are used as they are only when both digests match the fixed values.
            // Otherwise both are deleted and copied again from assets, so a partly written or
            // stale pair is never loaded.
            if (fileMd5 != null && fileMd52 != null
                    && fileMd5.equals("10a205c31b7d08f37fc95333e3bc3d20")
                    && fileMd52.equals("4cf18da9dd6a782a316ae9e45f4e2f4e")) {
                startEngine(roadNetDir);
            } else {
                FileUtils2.delete(path1);
                FileUtils2.delete(path2);
                prepareRoadNet(path1, path2, roadNetDir, guid);
            }
        } else {
            prepareRoadNet(path1, path2, roadNetDir, guid);
        }
    }

    @Override
    public void onRouteResponse(RouteInfo route, int flag) {
    }

    /**
     * Runs ahead of the fixes still queued and returns once the engine has handed over its
     * records (at most HAND_OVER_MS later), so they reach the callback set now.
     */
    @Override
    public void onNavStart() {
        // The latch lets this call block until the posted StartTask counts it down. If the wait
        // times out or is interrupted, the method returns anyway.
        CountDownLatch handedOver = new CountDownLatch(1);
        handler.postAtFrontOfQueue(new StartTask(this, handedOver));
        try {
            handedOver.await(HAND_OVER_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Upper bound, in milliseconds, on how long onNavStart blocks the caller.
     */
    private static final long HAND_OVER_MS = 2000;

    @Override
    public void release() {
        // Engine teardown is queued behind pending work, while the caches below are cleared at
        // once on the calling thread.
        handler.post(new ReleaseTask(this));
        mAttached = null;
        lastEventPoint = null;
        lastAccessoryPoint = null;
        lastHint = null;
        jceStream = null;
    }

    @Override
    public void onRouteInfo(String routeId, ArrayList<RouteTrafficEvent> events) {
        // Nothing is sent for an empty list. Otherwise the events are converted into a
        // traffic-status list wrapped for exactly one route id.
        if (events == null || events.isEmpty()) {
            return;
        }
        QRouteGuidanceSetTrafficStatusInParam param = new QRouteGuidanceSetTrafficStatusInParam();
        param.vec_ts_with_route_id = new ArrayList<>(1);
        RouteGuidanceTrafficStatusWithRouteId trafficStatus = new RouteGuidanceTrafficStatusWithRouteId();
        trafficStatus.route_id = routeId;
        trafficStatus.vec_ts = RouteGuidanceConverter.toTrafficStatusList(events);
        param.vec_ts_with_route_id.add(trafficStatus);
        handler.post(new SetTrafficStatusTask(this, param));
    }


    @Override
    public boolean callback(int eventId, byte[] buff, int length) {
        // Without a listener nothing is decoded and the engine is told true.
        if (mCallback == null)
            return true;
        try {
            switch (eventId) {
                case 32:
                case 33:
                    break;
                case 7: {
                    mCallback.onArrivedDestination();
                    break;
                }
                case 45: {
                    if (length > 0 && buff != null) {
                        RouteGuidanceAccessoryPoint accessoryPoint =
                                new RouteGuidanceAccessoryPoint();
                        jceStream.wrap(buff);
                        accessoryPoint.readFrom(jceStream);
                        // The decoded accessory point is converted before it reaches onSection; id
                        // 22 below does the same conversion but reports through onSectionUpdate.
                        mCallback.onSection(RouteGuidanceConverter.toAccessoryPoint
                                (accessoryPoint));
                    }
                    break;
                }
                case 13: {
                    if (length > 0 && buff != null) {
                        RouteGuidanceEventPoint event = new RouteGuidanceEventPoint();
                        jceStream.wrap(buff);
                        event.readFrom(jceStream);
                        // Only the userTag of the decoded event point is forwarded; ids 13 and 14
                        // differ only in the listener method called.
                        mCallback.onMode(event.userTag);
                    }
                    break;
                }
                case 14: {
                    if (length > 0 && buff != null) {
                        RouteGuidanceEventPoint event = new RouteGuidanceEventPoint();
                        jceStream.wrap(buff);
                        event.readFrom(jceStream);
                        mCallback.onLimit(event.userTag);
                    }
                    break;
                }
                // 途径点
                case 21: {
                    if (length > 0 && buff != null) {
                        RouteGuidanceEventPoint event = new RouteGuidanceEventPoint();
                        jceStream.wrap(buff);
                        event.readFrom(jceStream);
                        // The userTag is used as an index into the route's segments; see
                        // passWayPoint.
                        passWayPoint(event.userTag);
                    }
                    break;
                }
                case 15:
                case 16: {

                    break;
                }
                case 11: {
                    //摄像头相关
                    if (length > 0 && buff != null) {
                        CallbackCamera camera = new CallbackCamera();
                        jceStream.wrap(buff);
                        camera.readFrom(jceStream);
                        if (camera.vec_accessory_point != null
                                && !camera.vec_accessory_point.isEmpty()) {
                            // The camera record's accessory points are filtered and converted in
                            // notifyAccessoryPoints.
                            notifyAccessoryPoints(camera.vec_accessory_point,
                                    camera.vec_accessory_point.size());
                        }
                    }
                    break;
                }
                case 48: {
                    mCallback.onFinish();
                    break;
                }
                case 47: {
                    if (length > 0 && buff != null) {
                        RouteGuidanceBubble bubble = new RouteGuidanceBubble();
                        jceStream.wrap(buff);
                        bubble.readFrom(jceStream);
                        mCallback.onLaneInfo(RouteGuidanceConverter.toBubble(bubble));
                    }
                    break;
                }
                case 6: {
                    mCallback.onHideEnlargedIntersection();
                    break;
                }
                case 5:
                    if (length > 0 && buff != null) {
                        CallbackShowMapEnlargement enlargement = new CallbackShowMapEnlargement();
                        jceStream.wrap(buff);
                        enlargement.readFrom(jceStream);
                        // Only the next event point's userTag and distance_of_ab are used from the
                        // decoded record.
                        mCallback.onProgress(enlargement.nextEventPoint.userTag,
                                enlargement.nextEventPoint.distance_of_ab);
                    }
                    break;
                case 61:
                    mCallback.onBegin();
                    break;
                case 1:
                    if (length > 0 && buff != null) {
                        CallbackPlayTts playTts = new CallbackPlayTts();
                        jceStream.wrap(buff);
                        playTts.readFrom(jceStream);
                        // fromPlayTts may return null, and then the event ends with the default
                        // true.
                        TtsMessage message = TtsMessage.fromPlayTts(playTts);
                        if (message != null) {
                            return mCallback.onCheckRoute(message);
                        }
                    }
                    break;
                case 2:
                    if (length > 0 && buff != null) {
                        CallbackInt offRouteInfo = new CallbackInt();
                        jceStream.wrap(buff);
                        offRouteInfo.readFrom(jceStream);
                        // The decoded integer is read but not forwarded; the listener only learns
                        // that the vehicle left the route.
                        mCallback.onOffRoute();
                    }
                    break;
                case 501:
                    if (length > 0 && buff != null) {
                        CallbackPassDivergencePoint divergence = new CallbackPassDivergencePoint();
                        jceStream.wrap(buff);
                        divergence.readFrom(jceStream);
                        // Forwards the divergence type, the deleted route id and the route id
                        // matched after the divergence.
                        mCallback.onEvent(divergence.type, divergence.deleted_route_id,
                                divergence.matched_routeid_after_divergence);
                    }
                    break;
                case 9: {
                    if (length > 0 && buff != null) {
                        RouteGuidanceLaneInfo laneInfo = new RouteGuidanceLaneInfo();
                        jceStream.wrap(buff);
                        laneInfo.readFrom(jceStream);
                        mCallback.onInfo(RouteGuidanceConverter.toLaneInfo(laneInfo));
                    }
                    break;
                }
                case 20: {
                    // Id 20 hides both the guided lane and the enlarged intersection; id 10 hides
                    // only the lane.
                    mCallback.onHideGuidedLane();
                    mCallback.onHideEnlargedIntersection();
                    break;
                }
                case 10: {
                    mCallback.onHideGuidedLane();
                    break;
                }
                case 62:
                    mCallback.onNavigationStart();
                    break;
                case 19: {
                    if (length > 0 && buff != null) {
                        CallbackCameraPassby camera = new CallbackCameraPassby();
                        jceStream.wrap(buff);
                        camera.readFrom(jceStream);
                        mCallback.onSpeed(camera.gps_speed);
                    }
                    break;
                }
                case 12: {
                    mCallback.onBlocked();
                    break;
                }
                case 55: {
                    // The engine asks whether it is currently night, and the answer comes from
                    // SunTimeUtil rather than from the listener.
                    return SunTimeUtil.isNowNightMode();
                }
                case 56: {
                    break;
                }
                case 57:
                    break;
                case 22:
                    if (length > 0 && buff != null) {
                        RouteGuidanceAccessoryPoint accessoryPoint =
                                new RouteGuidanceAccessoryPoint();
                        jceStream.wrap(buff);
                        accessoryPoint.readFrom(jceStream);
                        mCallback.onSectionUpdate(RouteGuidanceConverter.toAccessoryPoint
                                (accessoryPoint));
                    }
                    break;
                case 51: {
                    break;
                }
                case 52:{
                    break;
                }
                case 53:
                    break;
                case 54: {
                    break;
                }
                case 58:
                    break;
                case 59:
                    break;
                case 25:
                case 29: {
                }
                case 26: {
                    break;
                }
                case 888:{
                    //raw data
                    if(buff!=null){
                        // Id 888 passes buff to the listener undecoded and ignores length.
                        mCallback.onRawData(buff);
                    }

                    break;
                }
                case 23: {
                    mCallback.onPause();
                    break;
                }
                case 27: {

                    break;
                }
                case 28: {

                    break;
                }
                case 30: {
                    break;
                }
                case 999:{
                    if (length > 0 && buff != null) {
                        RouteGuidanceGPSPoint point = new RouteGuidanceGPSPoint();
                        jceStream.wrap(buff);
                        point.readFrom(jceStream);
                        // Source 1 marks points coming back from the engine, while
                        // onLocationUpdate sends source 2.
                        point.source = 1;
                        LocationInfo locationInfo = RouteGuidanceConverter.toGpsPoint(point);
                        mCallback.onLocation(locationInfo);
                    }
                    break;
                }
                case 601:
                case 602:
                case 603:
                    break;
            }
        } catch (Exception e) {
            TLog.e("navisdk", 2, "engine callback", e);
        }
        return true;
    }

    /**
     * Keeps only accessory points of type 4 and maps subType to direction, speed to speed and the
     * map point to a LatLng. The listener is called only when at least one point passes; size only
     * sets the list's initial capacity.
     */
    private void notifyAccessoryPoints(ArrayList<RouteGuidanceAccessoryPoint> pointList, int size) {
        if (pointList == null || pointList.isEmpty() || size <= 0) {
            return;
        }
        ArrayList<PointInfo> points = new ArrayList<>(size);
        for (RouteGuidanceAccessoryPoint p : pointList) {
            if (p.type == 4) {
                PointInfo point = new PointInfo();
                point.direction = p.subType;
                point.speed = p.speed;
                point.mapPoint = RouteGuidanceConverter.toLatLng(p.mapPoint);
                points.add(point);
            }
        }
        if (points.size() > 0) {
            mCallback.onPointsUpdate(points);
        }
    }

    private void startEngine(String modelDir) {
        // Initialisation is queued to the engine thread instead of running on the caller.
        handler.post(new InitTask(this, modelDir));
    }

    /**
     * The roadNet directory is created before the copy task is queued, so the copy has somewhere
     * to write.
     */
    private void prepareRoadNet(String modelFile1, String modelFile2, String modelDir, String guid) {
        FileUtils2.makeDirs(FileUtils2.getStoragePath(mContext) + "/roadNet");
        String[] params = new String[]{modelFile1, modelFile2};
        handler.post(new RouteRequestTask(this, modelDir, params, guid));
    }

    /**
     * Copies the two bundled model assets to the given target paths and then initialises the
     * loader and the engine. Asset i is written to model[i] in the order the asset listing returns
     * them. If the asset folder does not hold exactly two entries, the target array is not two
     * paths, or copying throws, the engine is still initialised with modelDir, but
     * modelLoader.init() is skipped.
     */
    final void loadRouteModel(String modelDir, String[] model, String guid) {
        try {
            String[] models = mContext.getAssets().list("routeengine.model");
            if (models == null || models.length != 2) {
                routeEngine.initEngine(modelDir, modelLoader);
                return;
            }
            if (model == null || model.length != 2) {
                routeEngine.initEngine(modelDir, modelLoader);
                return;
            }
            FileUtils2.copyAsset(mContext, "routeengine.model/" + models[0], model[0]);
            FileUtils2.copyAsset(mContext, "routeengine.model/" + models[1], model[1]);
        } catch (Exception e) {
            TLog.e("navi", 1, "copy route net model error:" + e.getMessage());
            routeEngine.initEngine(modelDir, modelLoader);
            return;
        }

        // The loader is initialised only after both copies succeed, and before the engine that
        // uses it.
        modelLoader.init();
        routeEngine.initEngine(modelDir, modelLoader);

    }

    @Override
    public void onLocationUpdate(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }
        // A position is sent as the first map point with segment index 0 and source 2. The time is
        // divided by 1000 and truncated, so a time of 1500 becomes timestamp 1.
        QRouteGuidanceSetFirstMapPointInParam gpsPoint =
                new QRouteGuidanceSetFirstMapPointInParam();
        gpsPoint.first_gps_point = new RouteGuidanceGPSPoint();
        gpsPoint.first_gps_point.segmentIndex = 0;
        gpsPoint.first_gps_point.mapPoint =
                RouteGuidanceConverter.toMapPoint(locationInfo.getLatitude(),
                        locationInfo.getLongitude());
        // Accuracy is truncated to an int, so 7.9 becomes 7.
        gpsPoint.first_gps_point.locationAccuracy = (int) locationInfo.getAccuracy();
        gpsPoint.first_gps_point.heading = locationInfo.getDirection();
        gpsPoint.first_gps_point.velocity = locationInfo.getVelocity();
        gpsPoint.first_gps_point.timestamp = (long) (locationInfo.getTime() / 1000.0);
        gpsPoint.first_gps_point.source = 2;
        handler.post(new SetFirstMapPointTask(this, gpsPoint));
    }

    @Override
    public void onLocationFixed(LocationInfo locationInfo) {
        // Each fix is queued to the engine thread inside an ApplyRouteTask.
        handler.post(new ApplyRouteTask(this, locationInfo));
    }

    /**
     * Reports the end point number of the route segment at index id. Negative ids, a missing route
     * and ids past the last segment are ignored silently.
     */
    private void passWayPoint(int id) {
        if (id < 0) {
            return;
        }
        if (routePlan == null) {
            return;
        }
        ArrayList<RouteSegment2> segments = routePlan.segments;
        if (segments == null || id >= segments.size()) {
            return;
        }
        // Requires the route's segments to be TollRouteInfo, as the parser makes them, or the cast
        // throws.
        RouteSegment2 segment = (TollRouteInfo) segments.get(id);
        if (segment == null) {
            return;
        }
        mCallback.onPassedWayPoint(segment.getEndNum());
    }

    @Override
    public void onRouteData(byte[] data, ArrayList<String> forbiddenRouteIds, RouteInfo route,
            int type) {
        // Only routes whose type is 1 are loaded; the others, and null data or route, are ignored.
        if (data == null || route == null || route.type != 1) {
            return;
        }
        // On a route change, the per-route caches are dropped so that "changed since last event"
        // checks never compare across routes. guidanceState is kept. Both happen on the engine's
        // thread, between two fixes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routePlan != null) {
                    mAttached = null;
                    lastEventPoint = null;
                    lastAccessoryPoint = null;
                    lastHint = null;
                }
                routePlan = route;
            }
        });

        // Remaining distance and time start from the whole route. forbid and park_name are always
        // sent empty, and poi_name is set only when the destination has a non-empty name.
        QRouteGuidanceSetMapPointsInParam param = new QRouteGuidanceSetMapPointsInParam();
        param.selected_route_id = route.getRouteId();
        param.route_for_what = type;
        param.remain_distance = route.distance;
        param.remain_time = route.time;
        param.forbid = "";
        param.park_name = "";
        if (route.to != null && !StringUtil.isEmpty(route.to.name)) {
            param.poi_name = route.to.name;
        }
        if (forbiddenRouteIds != null && !forbiddenRouteIds.isEmpty()) {
            param.vec_forbidden_route_id = forbiddenRouteIds;
        }
        QRouteGuidanceSetZeroNetworkInParam zeroNetworkInParam =
                new QRouteGuidanceSetZeroNetworkInParam();
        // The route's hasTraffic flag is sent as is_zero_network 1, otherwise 0.
        if (route.hasTraffic) {
            zeroNetworkInParam.is_zero_network = 1;
        } else {
            zeroNetworkInParam.is_zero_network = 0;
        }
        // Posted after the route-swap runnable above, so the handler thread switches routePlan
        // before the engine gets the new points.
        handler.post(new SetPointsTask(this, data, param, zeroNetworkInParam));
    }

    @Override
    public void onPoints(ArrayList<RouteTrafficSegment> segments) {

        // Ignored until a route exists, because the segments are stored on it.
        if (segments == null || segments.isEmpty() || routePlan == null) {
            return;
        }
        synchronized (lock) {
            routePlan.trafficSegments = segments;
        }
        if (mAttached != null) {
            // The remaining time is recomputed at once with a null event, which always passes
            // updateLeftTime's change test.
            updateLeftTime(null, mAttached);
        }
    }

    /**
     * Negative codes that calculateOnlineEta returns instead of minutes: -1 when the route has no
     * traffic segments, -2 when the point lies outside their index range. Callers pass them on to
     * setLeftTime unchanged.
     */
    private static int NOT_VALID_ETA = -1;
    private static int CAN_CAL_ETA = -2;

    /**
     * Adds up trafficTime, in seconds, from the last traffic segment backwards while each
     * segment's index is above the point's. At the entry whose index equals the point's, it adds
     * the still-unfinished share from calcSegmentTime and stops. With indices 2, 5, 8, times 100,
     * 200, 300, the point in segment 5 and a partial time of 50, eta = 300 + 50 = 350 s. That
     * gives 5 minutes plus a remainder, so 6 minutes are returned.
     */
    private int calculateOnlineEta(MatchedPoint point) {
        int eta = 0;
        if (routePlan == null || routePlan.trafficSegments == null ||
                routePlan.trafficSegments.isEmpty()) {
            TLog.e("navisdk", 1, "getOnlineTime no eta!!!");
            return NOT_VALID_ETA;
        }
        //去除null节点
        routePlan.trafficSegments.removeAll(Collections.<RouteTrafficSegment>singleton(null));

        int size = routePlan.trafficSegments.size();
        RouteTrafficSegment firstEtaSegment = routePlan.trafficSegments.get(0);
        RouteTrafficSegment lastEtaSegment = routePlan.trafficSegments.get(size - 1);
        int firstEtaIndex = firstEtaSegment.segmentIndex;
        int endEtaIndex = lastEtaSegment.segmentIndex;

        // The point must lie between the first and last traffic segment indices. If no entry has
        // exactly the point's index, only entries beyond it are summed.
        if (point.segmentIndex < firstEtaIndex || point.segmentIndex > endEtaIndex) {
            TLog.e("navisdk", 1, "getOnlineTime eta error!!!");
            return CAN_CAL_ETA;
        }

        RouteTrafficSegment etaSegment = null;
        for (int i = size - 1; i >= 0; i--) {
            etaSegment = routePlan.trafficSegments.get(i);
            if (etaSegment == null) {
                continue;
            }
            if (etaSegment.segmentIndex > point.segmentIndex) {
                eta += etaSegment.trafficTime;
                continue;
            }
            if (etaSegment.segmentIndex == point.segmentIndex) {
                int segmentTime = calcSegmentTime(point, etaSegment);
                eta += segmentTime;
                break;
            }
        }
        // seconds to minutes, rounded up
        int minutes = eta / 60;
        if (eta % 60 > 0) {
            minutes += 1;
        }
        // A positive ETA of zero minutes is raised to 1, so remaining time never reads zero here.
        if (minutes <= 0) {
            minutes = 1;
        }
        TLog.d("navisdk", 1, "Online ETA : " + minutes);
        return minutes;
    }

    /**
     * Scales the route's total time by the share of distance left, rounding to the nearest unit of
     * route.time. With time 1200, distance 10000 and 2500 left, it returns 300. When the distance
     * left is not below the route distance, the full time is used. A missing route or non-positive
     * totals give 0, which is then raised to 1.
     */
    private int estimateOfflineTime(long leftDistance) {
        int offlineTime = 0;
        if (routePlan != null && routePlan.time > 0 && routePlan.distance > 0) {
            offlineTime = routePlan.time;
            if (leftDistance < routePlan.distance) {
                offlineTime = Math.round((float) leftDistance * routePlan.time / routePlan.distance);
            }
        }
        if (offlineTime <= 0) {
            offlineTime = 1;
        }
        TLog.d("navisdk", 1, "Offline ETA : " + offlineTime);
        return offlineTime;
    }

    /**
     * Matches one fix against the current route and turns the engine's answer into listener
     * updates. It picks the output item for routePlan's id and keeps the new matched point, then
     * marks changed guidance fields by comparing with lastEventPoint. The cached event, accessory
     * point and hint are updated last.
     */
    void handleLocation(LocationInfo locationInfo, int voiceSetting) {

        RouteGuidanceGPSPoint gpsPoint = new RouteGuidanceGPSPoint();
        gpsPoint.segmentIndex = 0;
        gpsPoint.mapPoint = RouteGuidanceConverter.toMapPoint(locationInfo.getLatitude(),
                locationInfo.getLongitude());
        gpsPoint.locationAccuracy = (int) locationInfo.getAccuracy();
        Log.d("navisdk", "设置给诱导的精度:" + ((int) locationInfo.getAccuracy()));
        gpsPoint.heading = locationInfo.getDirection();
        gpsPoint.velocity = locationInfo.getVelocity();
        // Divided by 1000 and truncated, the same way as in onLocationUpdate.
        gpsPoint.timestamp = (long) (locationInfo.getTime() / 1000.0);
        gpsPoint.source = locationInfo.getSource();

        QRouteGuidanceSetGPSPointOutParam outParam = matchGpsPoint(gpsPoint, voiceSetting);
        if (outParam == null || outParam.vec_set_gps_point_out_item == null ||
                outParam.vec_set_gps_point_out_item.size() == 0)
            return;

        QRouteGuidanceSetGPSPointOutItem outItem = null;
        Iterator<QRouteGuidanceSetGPSPointOutItem> iterator =
                outParam.vec_set_gps_point_out_item.iterator();
        while (iterator.hasNext()) {
            QRouteGuidanceSetGPSPointOutItem next = iterator.next();
            // Only the item for the current route counts; alternative routes in the same answer
            // are ignored.
            if (routePlan.getRouteId().equals(next.route_id)) {
                outItem = next;
                break;
            }
        }

        if (outItem == null) {
            return;
        }
        MatchedPoint attached = new MatchedPoint();
        attached.offset = gpsPoint.locationAccuracy;
        attached.location = RouteGuidanceConverter.toLatLng(gpsPoint.mapPoint);
        attached.distance = gpsPoint.heading;
        TypedPoint uiHint = null;
        RouteGuidanceGPSPoint matchedPoint = outItem.matched_point;
        Log.d("navisdk", "诱导的精度: " + gpsPoint.locationAccuracy);
        boolean valid = false;
        // A negative segment index means the engine found no match. The suggested point is used
        // when it has a valid index; otherwise the fix is kept but marked invalid.
        if (matchedPoint.segmentIndex < 0) {
            if (outItem.suggested_matched_point.segmentIndex >= 0) {
                matchedPoint = outItem.suggested_matched_point;
                valid = true;
            }
        } else {
            valid = true;
        }
        attached.validAttach = valid;
        attached.attached = RouteGuidanceConverter.toLatLng(matchedPoint.mapPoint);
        // The road direction comes from the matched heading only when the last kept event point is
        // missing or has a non-zero type.
        if (lastEventPoint == null || lastEventPoint.type != 0) {
            attached.roadDirection = matchedPoint.heading;
        }
        attached.timestamp = gpsPoint.timestamp;
        attached.velocity = gpsPoint.velocity;
        if (attached.validAttach) {
            attached.prePointIndex = matchedPoint.segmentIndex;
            // prePointIndex is a point index along the route geometry, and RouteUtil maps it to
            // the index of the segment that contains it.
            attached.segmentIndex = RouteUtil.findSegmentIndex(routePlan, attached.prePointIndex);
        } else if (mAttached != null) {
            // An invalid match keeps the previous fix's point index so the ETA arithmetic still
            // has a position.
            attached.prePointIndex = mAttached.prePointIndex;
        }
        // Seeded with the whole route's distance and time, so the first report has values even
        // before any event updates them.
        if (guidanceState == null) {
            guidanceState = new RoadGuidanceInfo();
            guidanceState.setLeftDistance(routePlan.distance);
            guidanceState.setLeftTime(routePlan.time);
        }

        // Clearing first means isChanged below reflects only this fix's setters.
        guidanceState.clearChanged();
        // 更新状态信息
        mAttached = attached;
        if (mAttached == null || !mAttached.validAttach) {
            return;
        }

        RouteGuidanceEventPoint event = outItem.next_event_point;
        // An event of type 0 or null changes no direction, road name or distance; it is only
        // logged.
        if (event == null || event.type == 0) {
            TLog.e("navisdk", 1, "handleLocationEvent_event:" +
                    (event == null ? "event=null" : event.type));
        } else {
            if (lastEventPoint == null || lastEventPoint.intersection != event.intersection) {
                if (mCallback != null && routePlan != null) {
                    guidanceState.setDirection(event.intersection);
                }
            }

            // Runs before lastEventPoint is replaced, because it compares names with the previous
            // event.
            fillRoadNames(event);

            if (lastEventPoint == null || lastEventPoint.distance != event.distance) {
                if (mCallback != null && routePlan != null) {
                    guidanceState.setDistanceToNextRoad(event.distance);
                }
            }

            if (lastEventPoint == null ||
                    lastEventPoint.totalDistanceLeft != event.totalDistanceLeft) {
                if (mCallback != null && routePlan != null) {
                    guidanceState.setLeftDistance(event.totalDistanceLeft);
                }
            }
        }

        // Also runs before lastEventPoint is replaced, so the change test compares this event with
        // the previous one.
        updateLeftTime(event, attached);

        if (guidanceState.isChanged()) {
            if (mCallback != null && routePlan != null) {
                mCallback.onGuidanceInfo(guidanceState);
            }
        }


        if (!dispatchEventPoint(attached, outItem.next_event_point)) {
            if (mAttached != null) {
                mAttached.velocity = attached.velocity;
            }
            updateSpeed(outItem.next_event_point);
            return;
        }

        updateSpeed(outItem.next_event_point);

        // A type 0 event is cached only when nothing is cached yet, so later comparisons keep
        // using the last meaningful event.
        if (lastEventPoint == null || event != null && event.type != 0) {
            lastEventPoint = event;
        }
        RouteGuidanceAccessoryPoint accessoryPoint = outItem.next_acc_point;
        if (accessoryPoint != null) {
            lastAccessoryPoint = accessoryPoint;
            // Types 5 and 2 become a hint that is sent only when it differs from the last one. Any
            // other accessory type resends the previous hint through onPointUpdate and clears
            // lastHint, so the next type 5 or 2 point is sent again.
            if (lastAccessoryPoint.type == 5 || lastAccessoryPoint.type == 2) {
                uiHint = new TypedPoint();
                uiHint.type = lastAccessoryPoint.type;
                uiHint.mapPoint = RouteGuidanceConverter.toLatLng(lastAccessoryPoint.mapPoint);
                if (mCallback != null && routePlan != null && !uiHint.equals(lastHint)) {
                    mCallback.onPointEvent(uiHint);
                }
            } else {
                if (mCallback != null && routePlan != null && lastHint != null) {
                    mCallback.onPointUpdate(lastHint);
                }
            }
            lastHint = uiHint;
        }

        if (mCallback != null && routePlan != null) {
            mCallback.onTrafficInfo(RouteGuidanceConverter.toSegHint(outItem.matched_seg_hint));
        }
    }

    /**
     * Fills in and reports road names for an event. Intersection codes 60, 61 and 62 take the next
     * road name from the destination, or a fixed fallback. Empty names and the literal "no" become
     * another fixed fallback, so the emptiness checks below always see text. A name is marked
     * changed only when it differs from lastEventPoint's.
     */
    private void fillRoadNames(RouteGuidanceEventPoint event) {
        if (event.intersection == 60 || event.intersection == 61 || event.intersection == 62) {
            if (routePlan != null && routePlan.to != null
                    && !StringUtil.isEmpty(routePlan.to.name)) {
                event.nextRoadName = routePlan.to.name;
            } else {
                event.nextRoadName = "目的地";
            }
        }
        if (StringUtil.isEmpty(event.roadName) || event.roadName.compareTo("no") == 0) {
            event.roadName = "无名路";
        }

        if (StringUtil.isEmpty(event.nextRoadName) || event.nextRoadName.compareTo("no") == 0) {
            event.nextRoadName = "无名路";
        }

        try {
            if (!StringUtil.isEmpty(event.nextRoadName) &&
                    (lastEventPoint == null || StringUtil.isEmpty(lastEventPoint.nextRoadName) ||
                            !lastEventPoint.nextRoadName.equals(event.nextRoadName))) {
                if (mCallback != null && routePlan != null) {
                    guidanceState.setNextRoadName(event.nextRoadName);
                }
            }
        } catch (Exception e) {
            TLog.e("navisdk", 1, "event.nextRoadName error:" + e.getMessage());
        }

        if (!StringUtil.isEmpty(event.roadName)) {
            if ((lastEventPoint == null || StringUtil.isEmpty(lastEventPoint.roadName) ||
                    !lastEventPoint.roadName.equals(event.roadName))) {
                if (mCallback != null && routePlan != null) {
                    guidanceState.setCurrentRoadName(event.roadName);
                }
            }
        }
    }

    /**
     * Reports the current matched point, plus an action built from the event when the match is
     * valid, or from lastEventPoint otherwise. A null event, or a type 0 event once an event is
     * cached, reports the point with no action. The field this.mAttached is read, not the
     * same-named parameter; in handleLocation both refer to the same object.
     */
    private boolean dispatchEventPoint(MatchedPoint mAttached, RouteGuidanceEventPoint event) {

        if (event == null || (lastEventPoint != null && event.type == 0)) {
            if (mCallback != null && routePlan != null) {
                mCallback.onMatched(this.mAttached, null);
            }
            return true;
        }
        GuidanceAction candidate = new GuidanceAction();
        GuidanceAction action = null;
        if (this.mAttached != null && this.mAttached.validAttach) {
            candidate.segmentIndex = event.userTag;
            candidate.pointIndex = event.segmentIndex;
            candidate.intersection = event.intersection;
            candidate.actionLength = event.actionLength;
            action = candidate;
        } else if (lastEventPoint != null) {
            // use last event instead of current event
            candidate.segmentIndex = lastEventPoint.userTag;
            candidate.pointIndex = lastEventPoint.segmentIndex;
            candidate.intersection = lastEventPoint.intersection;
            candidate.actionLength = lastEventPoint.actionLength;
            action = candidate;
        }
        if (mCallback != null && routePlan != null) {
            mCallback.onMatched(this.mAttached, action);
        }

        return true;
    }

    /**
     * Estimates the time left in the matched segment as the unfinished share of the segment's
     * distance times the traffic segment's time. The covered length adds straight-line steps from
     * the segment's start point to prePointIndex, then on to the attached position. With distance
     * 1000, covered 250 and trafficTime 120, it gives (750 * 120) / 1000 = 90. Missing data, a
     * zero distance or prePointIndex -1 give 0.
     */
    private int calcSegmentTime(MatchedPoint mAttached, RouteTrafficSegment etaSegment) {
        RouteInfo route = this.routePlan;
        ArrayList<LatLng> points = route.points;
        ArrayList<RouteSegment2> segments = route.segments;
        if (segments == null || mAttached.segmentIndex >= segments.size() ||
                mAttached.segmentIndex < 0 || points == null) {
            return 0;
        }
        TollRouteInfo segment = (TollRouteInfo) segments.get(mAttached.segmentIndex);
        if (segment == null || segment.distance == 0) {
            return 0;
        }
        int segmentTime = 0;
        int totalLen = 0;
        // Every index up to prePointIndex must exist in points, since i + 1 reaches prePointIndex.
        for (int i = segment.getStartNum(); i < mAttached.prePointIndex; i++) {
            LatLng from = points.get(i);
            LatLng to = points.get(i + 1);
            if (from == null || to == null) {
                return 0;
            }
            totalLen = (int) (totalLen + CoordinateUtil.distanceBetweenPoints(from, to));
        }
        if (mAttached.prePointIndex != -1) {
            totalLen = (int) (totalLen + CoordinateUtil.distanceBetweenPoints(points.get(mAttached
                            .prePointIndex),
                    mAttached.attached));
        } else {
            return 0;
        }
        // Above 3600 the formula runs in float with both lengths divided by 1000, so the
        // distance-times-time product is never formed in int.
        if (etaSegment.trafficTime > 3600) {
            segmentTime =
                    (int) ((segment.distance - totalLen) / 1000f * etaSegment.trafficTime /
                            (segment.distance / 1000f));
        } else {
            segmentTime = ((segment.distance - totalLen) * etaSegment.trafficTime) /
                    segment.distance;
        }
        return segmentTime;
    }

    /**
     * Sets the remaining time only when the route and listener exist and totalDistanceLeft
     * changed, or when either event is null, and only for a valid match. Online ETA is used when
     * the route lacks the hasTraffic flag but has traffic segments, on a copy of the matched
     * point. Otherwise the offline estimate uses this event's distance left, then the last
     * event's, then the whole route time.
     */
    private void updateLeftTime(RouteGuidanceEventPoint event, MatchedPoint mAttached) {
        if (routePlan != null && mCallback != null &&
                (lastEventPoint == null || event == null ||
                        lastEventPoint.totalDistanceLeft != event.totalDistanceLeft)) {
            if (mAttached == null || !mAttached.validAttach) {
                return;
            }
            synchronized (lock) {
                boolean roughETA = !routePlan.hasTraffic && routePlan.trafficSegments != null &&
                        !routePlan.trafficSegments.isEmpty();
                if (roughETA) {
                    MatchedPoint copy = new MatchedPoint(mAttached);
                    int onlineEta = calculateOnlineEta(copy);
                    guidanceState.setLeftTime(onlineEta);
                } else if (event != null) {
                    int offlineTime = estimateOfflineTime(event.totalDistanceLeft);
                    guidanceState.setLeftTime(offlineTime);
                } else if (lastEventPoint != null) {
                    int offlineTime = estimateOfflineTime(lastEventPoint.totalDistanceLeft);
                    guidanceState.setLeftTime(offlineTime);
                } else {
                    guidanceState.setLeftTime(routePlan.time);
                }
            }

        }
    }

    private void updateSpeed(RouteGuidanceEventPoint event) {
        // Velocity times RouteUtil's conversion rate, rounded; a missing matched point gives speed
        // 0.
        int currentSpeed =
                Math.round((mAttached == null ? 0 : mAttached.velocity) * RouteUtil
                        .getSpeedTransformRate());
        if (mCallback != null && currentSpeed >= 0) {
            guidanceState.setCurrentSpeed(currentSpeed);
        }
        // The speed limit is updated only for a valid match and a non-zero event type, and only
        // when it differs from the cached event's limit.
        if (mAttached != null && mAttached.validAttach && event != null &&
                event.type != 0 && routePlan != null &&
                (lastEventPoint == null || lastEventPoint.limSpeed != event.limSpeed)) {
            if (mCallback != null) {
                guidanceState.setLimitSpeed(event.limSpeed);
            }
        }
    }

    /**
     * Sends the fix and voice setting to the engine in one call and returns its answer directly;
     * null only when no point is given.
     */
    private QRouteGuidanceSetGPSPointOutParam matchGpsPoint(RouteGuidanceGPSPoint gpsPoint,
            int voiceSetting) {
        if (gpsPoint == null) {
            return null;
        }

        QRouteGuidanceSetGPSPointInParam param = new QRouteGuidanceSetGPSPointInParam();
        param.gps_point = gpsPoint;
        param.voice_setting = voiceSetting;
        return routeEngine.setGPSPoint(param);
    }

}
