/*
 * Runs car route searches and keeps their parameters in fields between calls. Each searchRoute
 * overload first checks storage for route.dat plus a useLocalRoute.txt flag. If both exist, it
 * decodes the stored bytes instead of going online. Otherwise buildRequest (a search from POIs) or
 * buildRequestFrom (a search from a DrivingRouteRequest with route ids, via progress and trace)
 * fills the fields and builds a CarRouteRequest. sendRequest posts it, decodeResponse unpacks the
 * reply, writes it to route.dat and returns the RouteSearchResult, and reportSearchResult sends a
 * beacon event with timing and error state.
 */
package com.tencent.map.search.route;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.beacon.BeaconHelper;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.utils.AuthHepler;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.route.data2.RouteNode;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.search.RouteSearcher;
import com.tencent.map.search.SearchDataSource;
import com.tencent.map.search.SearchOptions;
import com.tencent.map.search.SearchPacketCodec;
import com.tencent.map.search.SearchRequest;
import com.tencent.map.search.SearchResponse;
import com.tencent.map.search.SearchStatus;
import com.tencent.map.tools.net.exception.NetUnavailableException;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds mutable per-search state, including the request field that parsePackageResult reads, so
 * one search should finish before another starts on the same instance.
 */
public class CarRouteSearcher implements RouteSearcher {
    private List<RouteWaypoint> viaPoints;
    private PoiInfo mFrom;
    private PoiInfo mTo;
    private int routeType;
    private boolean avoidHighway;
    private boolean avoidToll;
    private boolean avoidCongestion;
    private int adsorbLength;
    private String city;
    private float mAngle;
    private String routeId;
    private String nowRouteId;
    private String extraParams;
    private int currentIndex;
    /**
     * The last built request. parsePackageResult passes it to RouteRspParser.parseRouteResult, so
     * it must be set before decodeResponse runs.
     */
    private SearchDataSource request;
    private int mNaviScene;
    /**
     * Start road type, passed to CarRouteRequest as userHint. buildRequest passes reasonCode 0, so
     * on that path it never reaches usr_hint.
     */
    private int mSegmentHint;
    private String mLicenseNumber;
    private Context mContext;

    private SearchPacketCodec protocolCodec;

    public CarRouteSearcher(Context context) {
        // These defaults match the ones reset restores.
        adsorbLength = 40;
        city = "";
        mAngle = -1;
        routeId = "";
        nowRouteId = "";
        extraParams = "";
        mNaviScene = 1;
        mSegmentHint = 0;
        mLicenseNumber = "";
        this.mContext = context;
        protocolCodec = new SearchPacketCodec(context.getApplicationContext());
    }

    /**
     * Overwrites mFrom, mTo and viaPoints on every call. Avoidance flags and angle are replaced
     * only when options is a CarRouteSearchOptions; otherwise values from an earlier search
     * remain, and preLocations stays null. Null via entries are dropped, and a null or empty via
     * list gives null viaPoints, which CarRouteRequest turns into an empty list. The request
     * always has routeModeEnabled true and reasonCode, statusPrefix and statusValue 0, so its
     * status prefix becomes 10.
     */
    private CarRouteRequest buildRequest(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> via, SearchOptions options) {
        GeoPoint startPoint = MapUtil2.toGeoPoint(from);
        GeoPoint endPoint = MapUtil2.toGeoPoint(to);
        mFrom = new PoiInfo();
        mFrom.point = startPoint;
        mFrom.uid = from.getPoiId();
        mTo = new PoiInfo();
        mTo.point = endPoint;
        mTo.uid = to.getPoiId();
        List<GpsLocation> preLocations = null;
        if (options instanceof CarRouteSearchOptions) {
            CarRouteSearchOptions carOptions = (CarRouteSearchOptions) options;
            avoidHighway = carOptions.isAvoidHighwayEnabled();
            avoidToll = carOptions.isAvoidTollEnabled();
            avoidCongestion = carOptions.isAvoidCongestionEnabled();
            mAngle = carOptions.getAngle();
            preLocations = carOptions.getPreLocations();
        }
        List<RouteWaypoint> pass = null;
        if (via != null) {
            int count = via.size();
            if (count > 0) {
                pass = new ArrayList<RouteWaypoint>();
                for (int i = 0; i < count; i++) {
                    NaviPoi poi = via.get(i);
                    if (poi == null) {
                        continue;
                    }
                    PoiInfo viaPoi = new PoiInfo();
                    viaPoi.point = MapUtil2.toGeoPoint(poi);
                    RouteWaypoint waypoint = new RouteWaypoint(viaPoi);
                    pass.add(waypoint);
                }
            }
        }
        viaPoints = pass;
        // The auth key becomes the apikey tag that encodeRequest adds to the package.
        String apiKey = AuthHepler.getAuthKey(mContext);
        CarRouteRequest carRouteRequest = new CarRouteRequest(
                mFrom, mTo, routeType, avoidHighway, avoidToll,
                avoidCongestion, adsorbLength, city, mAngle,
                routeId, nowRouteId, currentIndex, true,
                viaPoints, mNaviScene, mLicenseNumber,
                0, mSegmentHint, 0,
                0, apiKey, preLocations);
        carRouteRequest.setCodec(protocolCodec);
        return carRouteRequest;
    }

    /**
     * route.dat holds the bytes decodeResponse wrote from r.rsp, not a full package, so they go
     * through decodeBody straight into a CarRouteRsp. A codec exception or a nonzero return gives
     * null, and so does a parser exception, which is logged.
     */
    private SearchResponse parseLocalData(byte[] data, int from) {
        if (data == null || data.length == 0) {
            return null;
        }

        CarRouteRsp responseData = new CarRouteRsp();
        int ret;
        try {
            ret = protocolCodec.decodeBody(data, responseData, "UTF-8");
        } catch (Exception e) {
            TLog.e("navisdk", 4, "parse local data", e);
            ret = -1;
        }
        if (ret != 0) {
            return null;
        }

        SearchResponse searchResponse;
        try {
            searchResponse = RouteRspParser.parseRouteResultSimple(from, responseData);
            Info carRouteInfo = responseData.info;
        } catch (Exception e) {
            searchResponse = null;
            TLog.e("navisdk", 4, "parse local data", e);
        }
        return searchResponse;
    }

    /**
     * Mirrors decodeResponse for stored bytes: it refreshes r.data from r.rsp but never writes the
     * file back.
     */
    private RouteSearchResult loadLocalResult(byte[] data, int from) {
        if (data == null) {
            TLog.d("navisdk", 4, "parse local data: null");
            return null;
        }
        RouteSearchResult r = this.extractResult(this.parseLocalData(data, from));
        if (r != null && r.rsp != null) {
            r.data = r.rsp.toByteArray("UTF-8");
        }
        return r;
    }

    /**
     * Both files must exist. decodeResponse creates route.dat whenever a decoded result carries
     * rsp, so after one online search the flag file alone decides whether later searches stay
     * offline.
     */
    private boolean hasLocalRoute() {
        String path = FileUtils2.getStoragePath(mContext);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String flag = path + File.separator + "useLocalRoute.txt";
        String localFile = path + File.separator + "route.dat";
        return FileUtils2.fileExists(localFile) && FileUtils2.fileExists(flag);
    }

    private byte[] readLocalRoute() {
        String path = FileUtils2.getStoragePath(mContext);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String localFile = path + File.separator + "route.dat";
        return FileUtils2.readFileBytes(localFile);
    }

    public RouteSearchResult searchRoute(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> via, SearchOptions options) {
        // Clearing the ids keeps values left by buildRequestFrom out of this fresh search.
        this.nowRouteId = "";
        this.routeId = "";
        // In offline mode the method returns before reading options. mNaviScene and the related
        // fields keep their old values, and no beacon event is sent.
        if (this.hasLocalRoute()) {
            TLog.d("navisdk", 4, "searchRoute use local data");
            byte[] data2 = this.readLocalRoute();
            return this.loadLocalResult(data2, 4);
        }
        if (options != null) {
            // Scene, start road type and license number are read here because buildRequest does
            // not read them.
            CarRouteSearchOptions carOptions = (CarRouteSearchOptions) options;
            this.mNaviScene = carOptions.getNaviScene();
            this.mSegmentHint = carOptions.getStartRoadType();
            this.mLicenseNumber = carOptions.getLicenseNumber();
        }
        CarRouteRequest request = this.buildRequest(from, to, via, options);
        this.request = request;
        // startTime and requestTime bracket only the network call. reportSearchResult sends
        // requestTime.
        this.startTime = System.currentTimeMillis();
        NetResponse response = this.sendRequest(this.request);
        this.requestTime = System.currentTimeMillis() - this.startTime;
        RouteSearchResult r = this.decodeResponse(response, 4);
        this.reportSearchResult(response, r);
        return r;
    }

    /**
     * Restores the constructor's defaults. It also clears the endpoints, avoidance flags,
     * currentIndex and via list, which the constructor leaves unset.
     */
    public void reset() {
        mFrom = null;
        mTo = null;
        avoidHighway = false;
        avoidToll = false;
        avoidCongestion = false;
        adsorbLength = 40;
        city = "";
        mAngle = -1;
        routeId = "";
        nowRouteId = "";
        extraParams = "";
        currentIndex = 0;
        viaPoints = null;
        mNaviScene = 1;
        mSegmentHint = 0;
        mLicenseNumber = "";
    }

    /**
     * type becomes mNaviScene for this search and later ones until it is changed. Unlike the other
     * overload, the route ids are not cleared here, because buildRequestFrom sets them from the
     * request.
     */
    public RouteSearchResult searchRoute(SearchRequest request, int type) {
        if (this.hasLocalRoute()) {
            TLog.d("navisdk", 4, "searchRoute use local data");
            return this.loadLocalResult(this.readLocalRoute(), 9);
        }
        this.mNaviScene = type;
        // If buildRequestFrom returns null, because there is no request or no start location,
        // sendRequest returns the NetResponse it created without posting anything.
        CarRouteRequest req = this.buildRequestFrom((DrivingRouteRequest) request);
        // parsePackageResult hands this field to the parser, as in the other overload.
        this.request = req;
        this.startTime = System.currentTimeMillis();
        NetResponse response = this.sendRequest(req);
        this.requestTime = System.currentTimeMillis() - this.startTime;
        RouteSearchResult r = this.decodeResponse(response, 9);
        this.reportSearchResult(response, r);
        return r;
    }

    /**
     * Returns null when there is no data. A parse exception is logged and also leaves null.
     */
    private Package parsePackage(NetResponse response) {
        Package pkg = null;
        if (response == null || response.data == null) {
            return pkg;
        }
        try {
            pkg = protocolCodec.parsePackage(response.data, "UTF-8");
        } catch (Exception e) {
            TLog.e("navisdk", 4, "parse response", e);
        }
        return pkg;
    }

    /**
     * Set around sendRequest by each online search; requestTime is the elapsed milliseconds.
     */
    long startTime = 0;
    long requestTime = 0;

    /**
     * Last reported beacon values. As fields they keep the previous search's numbers until the
     * next report overwrites them.
     */
    int success = 1;
    int statusCode = 200;
    int timeOut = 0;
    int errorCode = 0;
    private void reportSearchResult(NetResponse response, RouteSearchResult r) {
        statusCode = response.statusCode;

        // A result with no routes counts as a failure. Its error code is whatever
        // SearchStatus.errorCode holds: sendRequest resets it to 0 and sets 1001 or 1002 on
        // exceptions.
        if (r == null || r.routes == null || r.routes.size() == 0) {
            success = 0;
            errorCode = SearchStatus.errorCode;
            timeOut = 0;
            if (response != null && response.exception != null) {
                // A timeout is recognized only from the exception text, ignoring case, so a
                // SocketTimeoutException counts because its name contains "timeout".
                timeOut = response.exception.toString().toLowerCase().contains("timeout") ? 1 : 0;
            }
        } else {
            success = 1;
            errorCode = 0;
            timeOut = 0;
        }
        BeaconHelper.sentSearchEvent(BeaconHelper.BEA_SEARCH_ROUTE, success, errorCode, timeOut, statusCode, requestTime);
    }

    /**
     * With overwrite true, a missing route.dat is created first. With false, data is written only
     * if the file already exists. Empty data or a missing storage path writes nothing.
     */
    private void saveLocalRoute(byte[] data, boolean overwrite) {
        if (data == null || data.length == 0) {
            return;
        }
        String path = FileUtils2.getStoragePath(mContext);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String localFile = path + File.separator + "route.dat";
        if (overwrite && !FileUtils2.fileExists(localFile)) {
            FileUtils2.createFileIfAbsent(localFile);
        }
        if (FileUtils2.fileExists(localFile)) {
            FileUtils2.writeFileBytes(localFile, data);
        }
    }

    /**
     * Returns null without touching fields when the request or its start location is missing.
     * Otherwise it overwrites mFrom from the GPS fix (with no POI id), mTo, the flags, via points,
     * index, ids and angle. The request's mode, start road type, vehicle type and congestion level
     * reach CarRouteRequest as reasonCode, userHint, statusPrefix and statusValue. So mode 2 sends
     * reason "hint" with the start road type, and vehicle type 0 becomes status prefix 10.
     */
    private CarRouteRequest buildRequestFrom(DrivingRouteRequest request) {
        if (request == null) {
            return null;
        }
        GpsLocation startGps = request.getStartLocation();
        if (startGps == null) {
            return null;
        }
        NaviPoi start = new NaviPoi(startGps.getLatitude(), startGps.getLongitude(), "");
        mFrom = new PoiInfo();
        mFrom.point = MapUtil2.toGeoPoint(start);
        mTo = request.getRoadInfo();
        avoidHighway = request.isAvoidHighwayEnabled();
        avoidToll = request.isAvoidTollEnabled();
        avoidCongestion = request.isAvoidCongestionEnabled();
        ArrayList<RouteNode> via = request.getRoutes();
        int curViaNum = request.getViaCount();
        List<RouteWaypoint> pass = null;
        if (via != null) {
            int count = via.size();
            if (count > 0) {
                pass = new ArrayList<RouteWaypoint>();
                for (int i = 0; i < count; i++) {
                    RouteNode node = via.get(i);
                    // only via points ahead of the current position are kept
                    if (node == null || node.pointIndex <= curViaNum) {
                        continue;
                    }
                    PoiInfo poi = new PoiInfo();
                    poi.point = node.point;
                    poi.name = node.name;
                    RouteWaypoint mil = new RouteWaypoint(poi);
                    pass.add(mil);
                }
            }
        }
        viaPoints = pass;
        currentIndex = request.getCurrentIndex();
        nowRouteId = request.getStartAddress();
        routeId = request.getEndAddress();
        mAngle = request.getAngle();
        int mode = request.getMode();
        int startRoadType = request.getStartRoadType();
        int vehicleType = request.getVehicleType();
        int congestionLevel = request.getCongestionLevel();
        List<GpsLocation> preLocations = request.getPreLocations();
        String apiKey = AuthHepler.getAuthKey(mContext);
        CarRouteRequest carRouteRequest = new CarRouteRequest(
                mFrom, mTo, routeType, avoidHighway, avoidToll,
                avoidCongestion, adsorbLength, city, mAngle,
                routeId, nowRouteId, currentIndex, true,
                viaPoints, mNaviScene, mLicenseNumber,
                mode, startRoadType, vehicleType,
                congestionLevel, apiKey, preLocations);
        carRouteRequest.setCodec(protocolCodec);
        return carRouteRequest;
    }

    private NetResponse sendRequest(SearchDataSource request) {
        NetResponse response = new NetResponse();
        // Reset before each send so that a failure reported later belongs to this call. The early
        // returns leave it at 0 and return the unposted response.
        SearchStatus.errorCode = 0;
        if (request == null) {
            return response;
        }
        String url = request.getUrl();
        if (StringUtil.isEmpty(url)) {
            return response;
        }

        try {
            byte[] post = request.encodeRequest(mContext);
            response = NetManager.getInstance().doPost(url, "Android_NaviSDK", post, 5, null, null, 7000);
        } catch (Exception e) {
            TLog.e("navisdk", 1, "doSearchRoute_error", e);
            // On any exception the status fields name the car domain and choose 1002 for
            // NetUnavailableException or 1001 otherwise. response stays the empty one created
            // above.
            SearchStatus.sessionToken = "RouteSearchErrorDomainCar";
            if (e instanceof NetUnavailableException) {
                SearchStatus.errorCode = 1002;
                SearchStatus.sessionKey = "无网络";
            } else {
                SearchStatus.errorCode = 1001;
                SearchStatus.sessionKey = "网络错误";
            }

        }
        return response;
    }

    /**
     * Chains parsePackage, parsePackageResult and extractResult, each of which returns null on
     * failure. When the result has rsp, its bytes become r.data and overwrite route.dat, which is
     * what the offline path later reads.
     */
    private RouteSearchResult decodeResponse(NetResponse response, int from) {
        if (response == null || response.data == null) {
            return null;
        }

        Package pkg = parsePackage(response);
        SearchResponse result = parsePackageResult(pkg, from);
        RouteSearchResult r = extractResult(result);
        if (r != null && r.rsp != null) {
            r.data = r.rsp.toByteArray("UTF-8");
            saveLocalRoute(r.data, true);
        }
        return r;
    }

    /**
     * Second decoding stage on an already unpacked Package. A codec exception or a nonzero return
     * gives null, and a parser exception is logged and also leaves null.
     */
    private SearchResponse parsePackageResult(Package response, int from) {
        SearchResponse result = null;
        if (response == null) {
            return null;
        }

        CarRouteRsp responseData = new CarRouteRsp();
        int ret;
        try {
            ret = protocolCodec.parseResponse(response, responseData, "UTF-8");
        } catch (Exception e) {
            TLog.e("navisdk", 4, "parse package", e);
            ret = -1;
        }

        if (ret != 0) {
            return null;
        }

        try {
            result = RouteRspParser.parseRouteResult(from, request, responseData);

            Info carRouteInfo = responseData.info;
        } catch (Exception e) {
            TLog.e("navisdk", 4, "parse package", e);
        }
        return result;
    }

    /**
     * A null response gives null. Otherwise the parser must have put a RouteSearchResult in
     * response.result, or the cast throws.
     */
    private RouteSearchResult extractResult(SearchResponse response) {
        if (response == null) {
            return null;
        }
        return (RouteSearchResult) response.result;
    }
}
