/*
 * Polls a traffic service for all candidate routes during navigation and hands the results to a
 * listener. start stores the routes, a NaviStateProvider and a TrafficListener, then posts message
 * 0 to a main-looper handler; getTraffic reposts it at once, and stop clears all state.
 * buildBatchRequest makes one traffic-and-time request per route and adds a delta-encoded bucket
 * of the GPS fixes buffered by addGpsPoint. encodeRequest then wraps it in a package tagged with
 * an API key. requestTrafficData posts it, parses the batch reply, checks event order, calls the
 * listener per route and reports the outcome through BeaconHelper.
 */
package com.tencent.map.navi.traffic;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.sosomap.Tag;
import com.tencent.map.gps.LocationResult;
import com.tencent.map.navi.beacon.BeaconHelper;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.utils.AuthHepler;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.navutil.NavSdkInfo;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.map.route.data2.RouteTrafficSegment;
import com.tencent.map.search.SearchPacketCodec;
import com.tencent.map.traffic.protocol.dynamicroute.AllOnRouteReq;
import com.tencent.map.traffic.protocol.dynamicroute.AllOnRouteRes;
import com.tencent.map.traffic.protocol.dynamicroute.OnRouteEvent;
import com.tencent.map.traffic.protocol.dynamicroute.OnRouteReq;
import com.tencent.map.traffic.protocol.dynamicroute.OnRouteRes;
import com.tencent.map.traffic.protocol.dynamicroute.Segment;
import com.tencent.map.traffic.protocol.dynamicroute.TrafficTimeReq;
import com.tencent.map.traffic.protocol.dynamicroute.TrafficTimeRes;
import com.tencent.map.traffic.protocol.traffic.AllOnRouteReqBatch;
import com.tencent.map.traffic.protocol.traffic.AllOnRouteResBatch;
import com.tencent.map.traffic.protocol.ugcUnit.gpsBucket;
import com.tencent.map.traffic.protocol.ugcUnit.gpsSpot;
import com.tencent.map.traffic.protocol.ugcUnit.gpsTaxi;
import com.tencent.navi.surport.utils.DeviceUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RouteTrafficRequester {
    /**
     * Cancelled, with interruption allowed, when stop runs.
     */
    AsyncTask<Void, Void, Void> mTask;
    List<RouteInfo> routes;
    /**
     * Gates both listener callbacks in requestTrafficData. start sets it and stop clears it, so a
     * reply that is handled after stop reaches no listener.
     */
    boolean hasCallback;
    /**
     * Delay in milliseconds for the first message 0 that start posts: 30000, so it goes out 30
     * seconds after start unless getTraffic replaces it with an immediate one.
     */
    int intervalMs = 30000;

    private NaviStateProvider mAdapter;
    private Context mContext;
    private TrafficListener mCallback;
    /**
     * Monitor for swapping routes, index, adapter and listener; buildBatchRequest holds it while
     * reading them. buildGpsBucket synchronizes on the instance instead, which is a separate
     * monitor.
     */
    private final byte[] mLock = new byte[0];
    private SearchPacketCodec searchClient;

    /**
     * Sequence number written into each GPS bucket header. start and stop reset it to 0, and each
     * built bucket increments it once.
     */
    private int seqNo;
    /**
     * Copies of recent fixes, at most 60, because addGpsPoint drops the oldest first.
     * buildGpsBucket empties it after encoding.
     */
    private ArrayList<LocationResult> gpsPoints = new ArrayList<LocationResult>();
    /**
     * Index into routes of the route being driven; getCurrentRoute yields null when it is at or
     * past the end.
     */
    private int routeIndex;
    private RouteInfo currentRoute;
    private boolean running;

    long startTime = 0;
    long requestTime = 0;
    /**
     * Outcome of the last request as passed to BeaconHelper. The statuses are 1 for success and 0
     * for failure, statusCode is the status of the last post, timeOut is 1 after a socket timeout,
     * and errorCode is what parseResponse returned.
     */
    int etaStatus = 1;
    int trafficStatus = 1;
    int statusCode = 200;
    int timeOut = 0;
    int errorCode = 0;
    /**
     * Main-looper handler. The methods here only use message what 0 and remove any pending one
     * before posting, so they queue at most one.
     */
    Handler mHandler = new CleanupHandler(this, Looper.getMainLooper());

    /**
     * The codec is built from the application context. mContext keeps the context as passed, for
     * the device id, app tag and auth key.
     */
    public RouteTrafficRequester(Context context) {
        this.mContext = context;
        searchClient = new SearchPacketCodec(context.getApplicationContext());
    }

    /**
     * Adds one AllOnRouteReq per route in list order, so the reply's i-th entry matches
     * routes.get(i). Returns null when there are no routes or when any route id is not a decimal
     * long: an id "abc" drops the whole batch, not just that route.
     */
    private AllOnRouteReqBatch buildBatchRequest() {
        if (routes == null || routes.size() == 0) {
            return null;
        }

        // A new formatter is made per call; the request time is local wall-clock time in the
        // default locale.
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        synchronized (mLock) {
            AllOnRouteReqBatch batchReq = new AllOnRouteReqBatch();

            ArrayList<AllOnRouteReq> requests = new ArrayList<AllOnRouteReq>();
            AllOnRouteReq onRouteReq = null;
            OnRouteReq req = null;
            TrafficTimeReq trafficReq = null;
            long routeId = 0;
            
            for (RouteInfo route : routes) {
                try {
                    routeId = Long.parseLong(route.getRouteId());
                }catch (Exception e){
                 return null;
                }
                req = new OnRouteReq();
                req.routeId = routeId;
                req.curPos = mAdapter.getSpeed();
                req.dist = 0;
                req.user_id = mAdapter.getUserId();// 用户id
                req.time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                req.IMEI = mAdapter.getImei();
                req.mode = 1;
                req.mode_status = 1;
                req.pf = "android";

                trafficReq = new TrafficTimeReq();
                trafficReq.routeId = routeId;
                trafficReq.navScene = mAdapter.getStatus();
                trafficReq.segmentIndex = mAdapter.getSegmentIndex();

                // With no known position, both requests carry 0,0. Otherwise MapUtil2 converts the
                // position to Mercator x,y, and both requests share it.
                if (mAdapter != null && mAdapter.getCurrentPosition() != null) {
                    LatLng position = mAdapter.getCurrentPosition();
                    double[] results = MapUtil2.toMercator(position.latitude, position.longitude);
                    req.curX = results[0];
                    req.curY = results[1];
                    trafficReq.curX = results[0];
                    trafficReq.curY = results[1];
                } else {
                    req.curX = 0;
                    req.curY = 0;
                    trafficReq.curX = 0;
                    trafficReq.curY = 0;
                }

                req.nav_mode = 1;
                req.version = NavSdkInfo.getSDKVersion();
                onRouteReq = new AllOnRouteReq();
                onRouteReq.setOnRouteReq(req);
                onRouteReq.setTimeReq(trafficReq);
                requests.add(onRouteReq);
            }

            batchReq.setReq(requests);

            // The bucket takes the current route's fixes and consumes the buffer and a sequence
            // number. Buffered fixes therefore go into one bucket only, even if that request then
            // fails.
            gpsBucket bucket = buildGpsBucket(getCurrentRoute());
            batchReq.setGpsBucket(bucket);
            return batchReq;
        }
    }

    /**
     * routes must be non-null. An index at or past the size gives null, which makes buildGpsBucket
     * return null, so the batch gets a null bucket.
     */
    private RouteInfo getCurrentRoute() {
        if (routeIndex >= routes.size()) {
            return null;
        }
        return routes.get(routeIndex);
    }

    /**
     * Runs the whole exchange on the calling thread: build, encode, post, parse, then callbacks
     * and beacon reports. The post blocks the caller until a reply, a failure or a timeout.
     */
    final void requestTrafficData() {
        if (routes == null || routes.size() == 0) {
            return;
        }

        AllOnRouteReqBatch batchReq = buildBatchRequest();
        final byte[] bytes = encodeRequest(batchReq);
        if (bytes == null) {
            return;
        }

        // requestTime covers the post and the decode together.
        startTime = System.currentTimeMillis();
        AllOnRouteResBatch batchRes = null;
        try {
            batchRes = parseBatchResponse(postTrafficRequest(getUrl(), null, bytes));
        } catch (Exception exception) {
            TLog.e("navisdk", 1, "request traffics", exception);
        }
        requestTime = System.currentTimeMillis() - startTime;

        // Every failure ends here: no URL, a network error, a timeout, an undecodable package or a
        // non-zero errorCode. Both statuses become 0 and one failed event is reported per type,
        // with timeOut still 1 if the post timed out.
        if (batchRes == null) {
            TLog.e("navisdk", 1, "can not get traffic response!");
            trafficStatus = 0;
            etaStatus = 0;
            BeaconHelper.sentSearchEvent(BeaconHelper.BEA_TRAFFIC, trafficStatus, errorCode, timeOut, statusCode,
                    requestTime);
            BeaconHelper.sentSearchEvent(BeaconHelper.BEA_ETA, etaStatus, errorCode, timeOut, statusCode, requestTime);
            return;
        }
        // Replies are matched to routes by position, so the reply list must be no longer than
        // routes. The statuses are overwritten per route, so the closing beacon reports the last
        // route's outcome.
        for (int i = 0; i < batchRes.rsp.size(); i++) {
            RouteInfo route = routes.get(i);
            AllOnRouteRes res = batchRes.rsp.get(i);
            if (res.on_route_res_succ == 1 && res.on_route_res != null) {
                // 交通数据
                ArrayList<RouteTrafficEvent> events = toTrafficEvents(res.on_route_res);
                trafficStatus = 1;
                // A route without events (a clear road) goes on to its times. A rejected event
                // list returns at once. Later routes then get no callbacks, and no beacon events
                // are sent for this round.
                if (events != null && !checkEvents(events)) {
                    TLog.e("navisdk", 1, "traffic data error!");
                    return;
                }

                // An empty event list was turned into null by toTrafficEvents, so onTrafficEvents
                // then receives null rather than an empty list.
                if (hasCallback && mCallback != null) {
                    mCallback.onTrafficEvents(route.getRouteId(), events);
                }
            } else {
                // 没拿到交通数据
                trafficStatus = 0;
                TLog.w("navisdk", 1, "no traffic data!");
            }

            // A response arrived, so any timeout flag set by postTrafficRequest is cleared before reporting.
            timeOut = 0;

            // Segment times reach the listener only while a callback is registered. Without one,
            // etaStatus is reported as 0 even if the service answered.
            if (res.time_res_succ == 1 && res.time_res != null && res.time_res.segmentList != null && hasCallback
                    && mCallback != null) {
                // 各段剩余时间
                ArrayList<RouteTrafficSegment> segmenttimes = toSegmentTimes(res.time_res);
                // An empty segmentList passes the null check above, but toSegmentTimes returns
                // null for it, and the listener receives that null.
                mCallback.onTrafficItems(route.getRouteId(), segmenttimes);
                etaStatus = 1;
            } else {
                // 没拿到 eta 数据
                etaStatus = 0;
                TLog.w("navisdk", 1, "no left time!");
            }

            timeOut = 0;
        }

        BeaconHelper.sentSearchEvent(BeaconHelper.BEA_TRAFFIC, trafficStatus, errorCode, timeOut, statusCode,
                requestTime);
        BeaconHelper.sentSearchEvent(BeaconHelper.BEA_ETA, etaStatus, errorCode, timeOut, statusCode, requestTime);
    }

    /**
     * Numeric id of the current route. It is 0 when there is no current route (the null
     * dereference is caught) or when the id does not parse.
     */
    private long getRouteId() {
        long routeId = 0;
        try {
            routeId = Long.valueOf(getCurrentRoute().getRouteId());
        } catch (Exception e) {
            return 0;
        }
        return routeId;
    }

    /**
     * Decodes in two stages: parsePackage reads the outer package from the UTF-8 bytes, then
     * parseResponse fills an AllOnRouteResBatch and returns an error code. Every failure gives
     * null, and errorCode keeps the code for the beacon even when it is non-zero.
     */
    private AllOnRouteResBatch parseBatchResponse(byte[] bytes) {

        if (searchClient == null) {
            return null;
        }

        if (bytes == null || bytes.length == 0) {
            TLog.e("navisdk", 1, "parameters error!");
            return null;
        }

        Package responsePackage = null;
        try {
            responsePackage = searchClient.parsePackage(bytes, "UTF-8");
        } catch (Exception e) {
            TLog.e("navisdk", 1, "get package error", e);
        }

        if (responsePackage == null) {
            TLog.e("navisdk", 1, "get package error!");
            return null;
        }

        AllOnRouteResBatch batchResponse = new AllOnRouteResBatch();

        try {
            errorCode = this.searchClient.parseResponse(responsePackage, batchResponse, "UTF-8");
            if (errorCode != 0) {
                return null;
            }
        } catch (Exception e) {
            TLog.e("navisdk", 1, "read response error", e);

            return null;
        }

        return batchResponse;
    }

    /**
     * Delta-encodes the buffered fixes. The header carries the first fix in absolute units:
     * degrees ×1e6, altitude ×10, and timestamp divided by 1000. Each spot carries the difference
     * from the previous kept fix. Example: longitudes 116.3970 and 116.3975 become 116397000 and
     * 116397500, giving xoffsets 0 and 500.
     */
    private synchronized gpsBucket buildGpsBucket(RouteInfo route) {
        if (route == null || gpsPoints.size() == 0 || StringUtil.isEmpty(route.getRouteId())) {
            return null;
        }

        LocationResult startPoint = gpsPoints.get(0);

        // Only a null first fix aborts; the loop skips later null fixes.
        if (startPoint == null) {
            return null;
        }

        int lastLong = 0;
        int lastLati = 0;
        int lastAlti = 0;
        int lastTime = 0;

        gpsBucket gpsBucket = new gpsBucket();
        gpsBucket.gb_header = new gpsTaxi();

        lastLong = (int) (startPoint.longitude * 1e6);
        lastLati = (int) (startPoint.latitude * 1e6);
        lastAlti = (int) (startPoint.altitude * 10);
        lastTime = (int) (startPoint.timestamp / 1000.0);

        gpsBucket.gb_header.start_lon = lastLong;
        gpsBucket.gb_header.start_lat = lastLati;
        gpsBucket.gb_header.start_alt = lastAlti;
        gpsBucket.gb_header.timestamp = lastTime;

        gpsBucket.gb_header.imei = DeviceUtils.getImei(mContext);
        gpsBucket.gb_header.platform = NavSdkInfo.getOSversion();

        gpsBucket.gb_header.mapver = NavSdkInfo.getAppTag(mContext);

        gpsBucket.gb_header.navi_seqno = seqNo;
        gpsBucket.gb_header.navi_status = 0;
        gpsBucket.gb_header.routeid = getRouteId();

        gpsBucket.gb_points = new ArrayList<gpsSpot>();

        int currentLongi = lastLong;
        int curremtLati = lastLati;
        int currentAlti = lastAlti;
        int currentTime = lastTime;

        gpsSpot spot = null;
        // The first fix is visited again here, so the first spot has all-zero offsets plus its own
        // heading, speed and accuracy.
        for (LocationResult fix : gpsPoints) {
            if (fix == null) {
                continue;
            }

            currentLongi = (int) (fix.longitude * 1e6);
            curremtLati = (int) (fix.latitude * 1e6);
            currentAlti = (int) (fix.altitude * 10);
            currentTime = (int) (fix.timestamp / 1000.0);
            // A fix older than the last kept one is dropped, and the last* values stay put, so the
            // next fix is compared with the last kept one. Equal times are kept.
            if (currentTime < lastTime) {
                continue;
            }

            spot = new gpsSpot();
            spot.xoffset = currentLongi - lastLong;
            spot.yoffset = curremtLati - lastLati;
            // The altitude offset is narrowed to a short and the time offset to a byte, which
            // holds -128..127; fixes 5 seconds apart give time_offset 5.
            spot.alt_offset = (short) (currentAlti - lastAlti);
            spot.head = (short) fix.direction;
            // Speed ×100 and accuracy ×10 are narrowed to short, so a speed of 12.5 becomes 1250.
            spot.speed = (short) (fix.speed * 100);
            spot.precision = (short) (fix.accuracy * 10);
            spot.time_offset = (byte) (currentTime - lastTime);
            gpsBucket.gb_points.add(spot);
            lastLong = currentLongi;
            lastLati = curremtLati;
            lastAlti = currentAlti;
            lastTime = currentTime;
        }

        // Each built bucket takes one sequence number and empties the buffer, so the next bucket
        // starts from fixes added after this one.
        seqNo++;
        gpsPoints.clear();

        return gpsBucket;
    }

    /**
     * Valid means a non-empty list whose events move forward along the route. Example: [0,10] then
     * [5,20] with shapeType 1 fails, because 5 < 10; with another shapeType it passes. lastEnd is
     * the previous event's end whatever that event's type.
     */
    private boolean checkEvents(ArrayList<RouteTrafficEvent> events) {
        if (events == null || events.size() == 0) {
            return false;
        }

        int lastStart = 0;
        int lastEnd = 0;
        for (RouteTrafficEvent event : events) {
            int coorEnd = event.coorEnd;
            int coorStart = event.coorStart;

            // 尾部索引比头部还小
            if (coorEnd < coorStart) {
                return false;
            }

            // 起点比上一段的起点还小
            if (coorStart < lastStart) {
                return false;
            }

            // 区段类型与上一段重叠
            if (coorStart < lastEnd && event.shapeType == 1) {
                return false;
            }

            lastEnd = event.coorEnd;
            lastStart = event.coorStart;
        }

        return true;
    }

    /**
     * Converts the buffered fixes to GpsLocation objects, skipping nulls. It does not clear the
     * buffer, so it shows only fixes added since the last built bucket. Heading fills both
     * direction and phone direction.
     */
    public List<GpsLocation> getGpsLocations() {
        List<GpsLocation> gpsLocations = new ArrayList<GpsLocation>();

        double currentLati = 0;
        double currentAlti = 0;
        long currentTime = 0;

        GpsLocation gpsLocation = null;
        for (LocationResult fix : gpsPoints) {
            if (fix == null) {
                continue;
            }

            currentLati = fix.latitude;
            currentAlti = fix.altitude;
            currentTime = fix.timestamp;

            gpsLocation = new GpsLocation();

            gpsLocation.setLongitude(fix.longitude);
            gpsLocation.setLatitude(fix.latitude);
            gpsLocation.setTime(currentTime);
            gpsLocation.setVelocity((float) fix.speed);
            gpsLocation.setDirection((float) fix.direction);
            gpsLocation.setAccuracy((float) fix.accuracy);
            gpsLocation.setPhoneDirection((float) fix.direction);
            gpsLocations.add(gpsLocation);
        }

        return gpsLocations;
    }

    /**
     * Needs routes, an adapter and a listener, which start sets. It builds and encodes on the
     * calling thread, which also consumes the GPS buffer, then executes a new TrafficReportTask
     * with the URL and bytes.
     */
    public void startRequest() {
        if (routes == null || mAdapter == null || mCallback == null) {
            return;
        }

        AllOnRouteReqBatch batchReq = buildBatchRequest();
        final byte[] bytes = encodeRequest(batchReq);
        if (bytes == null) {
            return;
        }

        try {
            String url = getUrl();
            new TrafficReportTask(RouteTrafficRequester.this, url, bytes).execute();
        } catch (Exception exception) {
            TLog.e("navisdk", 1, "request traffics", exception);
        }
    }

    /**
     * Buffers a copy of the fix only while running, so fixes before start or after stop are
     * ignored. At 60 fixes the oldest is removed first, so the 61st fix evicts the first.
     */
    public void addGpsPoint(LocationResult point) {
        if (point == null) {
            return;
        }

        if (!running) {
            return;
        }

        if (gpsPoints.size() >= 60) {
            gpsPoints.remove(0);
        }

        if (point != null) {
            gpsPoints.add(new LocationResult(point));
        }
    }

    /**
     * Replaces any pending message 0 with one sent at once, so the delayed message posted by start
     * is dropped rather than delivered as well.
     */
    public void getTraffic() {
        if (!running) {
            return;
        }

        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Resets everything start set up, holding mLock so it cannot interleave with buildBatchRequest
     * or setRoutes. Afterwards addGpsPoint and getTraffic do nothing until start is called again.
     */
    public void stop() {
        synchronized (mLock) {
            mHandler.removeMessages(0);
            mAdapter = null;
            mCallback = null;
            currentRoute = null;
            // routes is the caller's own list (from start or setRoutes): it is let go, not cleared.
            routes = null;
            routeIndex = 0;
            running = false;
            hasCallback = false;
            seqNo = 0;
            gpsPoints.clear();

            if (mTask != null) {
                mTask.cancel(true);
            }
        }
    }

    /**
     * Returns the response body, or null on any exception. The status code comes from the
     * response, a SocketTimeoutException sets timeOut to 1, and other exceptions are swallowed. A
     * non-empty root is appended as one more path segment.
     */
    private byte[] postTrafficRequest(String url, String root, byte[] data) {
        if (TextUtils.isEmpty(getUrl())) {
            // 没有配置网络参数
            return null;
        }

        byte[] resultData = null;
        if(!TextUtils.isEmpty(root)){
            url += "/" +root;
        }

        try {
            NetResponse response = NetManager.getInstance().doPost(url, "Android_NaviSDK", data, 3);
            statusCode = response.statusCode;
          resultData = response.data;
        } catch (SocketTimeoutException e) {
            timeOut = 1;
        } catch (Exception e) {

        }
        return resultData;
    }

    /**
     * Copies each wire event field by field. Start and end coordinates are scaled by 1e6 to ints,
     * turned into a Point by CoordinateUtil.toPoint and then into a LatLng. Returns null, not an
     * empty list, when there are no events.
     */
    private ArrayList<RouteTrafficEvent> toTrafficEvents(OnRouteRes response) {
        if (response == null) {
            return null;
        }

        ArrayList<OnRouteEvent> events = response.events;
        if (events == null || events.isEmpty()) {
            return null;
        }

        ArrayList<RouteTrafficEvent> trafficEvents = new ArrayList<RouteTrafficEvent>();
        RouteTrafficEvent trafficEvent = null;
        Point point = null;
        for (OnRouteEvent event : events) {
            trafficEvent = new RouteTrafficEvent();
            trafficEvent.eventId = event.eventId;
            trafficEvent.eventType = event.eventType;
            trafficEvent.informType = event.informType;
            trafficEvent.shapeType = event.shapeType;
            trafficEvent.speed = event.speed;
            trafficEvent.coorStart = event.coorStart;
            trafficEvent.coorEnd = event.coorEnd;
            trafficEvent.length = event.len;
            point = CoordinateUtil.toPoint((int) (event.x * 1000000), (int) (event.y * 1000000));
            trafficEvent.startPoint = CoordinateUtil.toLatLng(point.x, point.y);
            point = CoordinateUtil.toPoint((int) (event.endX * 1000000), (int) (event.endY * 1000000));
            trafficEvent.endPoint = CoordinateUtil.toLatLng(point.x, point.y);
            trafficEvent.msg = event.msg;
            trafficEvents.add(trafficEvent);
        }

        return trafficEvents;
    }

    /**
     * Numbers the segments consecutively from the reply's segmentIndex, then sorts them with
     * segmentComparator: segmentIndex 4 with three segments gives 4, 5 and 6. Returns null when
     * the list is missing or empty.
     */
    private ArrayList<RouteTrafficSegment> toSegmentTimes(TrafficTimeRes response) {
        if (response == null) {
            return null;
        }

        ArrayList<Segment> segments = response.segmentList;
        if (segments == null || segments.isEmpty()) {
            return null;
        }

        ArrayList<RouteTrafficSegment> trafficItems = new ArrayList<RouteTrafficSegment>();
        RouteTrafficSegment item = null;
        int segmentIndex = response.segmentIndex;
        for (Segment segment : segments) {
            item = new RouteTrafficSegment();
            item.trafficTime = segment.trafficTime;
            item.segmentIndex = segmentIndex++;
            trafficItems.add(item);
        }

        trafficItems.removeAll(Collections.singleton(null));
        Collections.sort(trafficItems, segmentComparator);

        return trafficItems;
    }

    /**
     * Wraps the batch in a package with command 10102 and the batch command name. Its tag list is
     * replaced by a single apikey tag holding the auth key's bytes in the platform default
     * charset, then the package is serialised as UTF-8. Returns null when there is no codec.
     */
    private byte[] encodeRequest(AllOnRouteReqBatch batchReq) {
        if (this.searchClient == null) {
            return null;
        }

        Package pack = this.searchClient.buildPackage(10102, "CMD_TRAFFIC_ALL_ON_ROUTE_BATCH_SDK", batchReq);
        Tag tag = new Tag();
        tag.setKey("apikey");
        tag.setValue(AuthHepler.getAuthKey(mContext).getBytes());

        pack.vTag = new ArrayList<Tag>();
        pack.vTag.add(tag);

        byte[] data = pack.toByteArray("UTF-8");
        return data;
    }

    /**
     * Swaps the route list and current index without touching the adapter, listener or schedule,
     * so routes can change mid-session. The list is kept by reference.
     */
    public void setRoutes(List<RouteInfo> routes, int index) {
        synchronized (mLock) {
            this.routes = routes;
            this.routeIndex = index;
        }
    }

    /**
     * Ignored unless all three arguments are non-null. Calling it again while running replaces
     * routes, adapter and listener and clears the GPS buffer, but leaves the already scheduled
     * message in place.
     */
    public void start(List<RouteInfo> routes, int index, NaviStateProvider adapter, TrafficListener listener) {
        if (routes == null || adapter == null || listener == null) {
            return;
        }
        synchronized (mLock) {
            this.routes = routes;
            this.routeIndex = index;
            this.mAdapter = adapter;
            this.mCallback = listener;
            hasCallback = true;
            seqNo = 0;
            gpsPoints.clear();
            if (!running) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, intervalMs);

                running = true;
            }
        }
    }

    /**
     * Fixed endpoint used by both request paths.
     */
    private String getUrl() {
        return "https://sdk-gateway.example/nav/traffic";
    }

    /**
     * Built at construction with a reference back to this requester; only toSegmentTimes uses it.
     */
    private Comparator<RouteTrafficSegment> segmentComparator = new SegmentIndexComparator(this);
}
