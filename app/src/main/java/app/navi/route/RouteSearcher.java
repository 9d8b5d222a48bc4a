/*
 * Fetches walking or cycling routes between two NaviPoi endpoints over HTTP and hands them to a
 * WalkNaviManager listener. startSearch replaces any running RouteSearchTask. The task first fills
 * in missing endpoint ids through an id-map request, then queries the route service with retries
 * and parses the JSON into Route objects with segments, doors and landmarks using the static
 * helpers. Back on the main thread, the result either reports a failure to the callback or
 * announces a new search. For a recalculation during navigation, it first swaps the manager's
 * current route and restarts location tracking before notifying.
 */
package app.navi.route;

import app.navi.dispatch.RecalculateSuccessNotifier;
import app.navi.dispatch.RouteSearchSuccessNotifier;
import app.navi.dispatch.RouteSetTask;
import navi.walk.route.RouteConverter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.utils.NetUtil;
import com.tencent.map.route.data.Door;
import com.tencent.map.route.data.IRouteSegment;
import com.tencent.map.route.data.LandMarker;
import com.tencent.map.route.data.Poi;
import com.tencent.map.route.data.Route;
import com.tencent.map.route.data.RouteSegment;
import com.tencent.map.ui.utils.UIKit;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 承载路径规划
 */

public class RouteSearcher implements RouteSearchService {
    /**
     * Given to every task this searcher starts; when non-null the tasks cast it to
     * WalkNaviManager.SearchResultListener, so it must be one.
     */
    public RouteSearchCallback2 callback;

    public RouteSearcher(RouteSearchCallback2 callback) {
        this.callback = callback;
    }

    /**
     * The latest task started; startSearch cancels it before replacing it.
     */
    public RouteSearchTask searchTask;

    @Override
    public void startSearch(final NaviPoi from, final NaviPoi to, int requestType, int retry) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a superseded search
        // never reaches the callback or changes the manager.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        // requestType and retry pass through unchanged; the constructor turns a retry count of 0
        // or less into a single attempt.
        searchTask = new RouteSearchTask(from, to, requestType, retry);
        searchTask.mCallback = callback;
        searchTask.execute();
    }

    /**
     * One asynchronous search. onPreExecute reports progress, doInBackground resolves ids and
     * fetches and parses routes with retries, and onPostExecute delivers the result. An AsyncTask
     * instance can execute only once, so startSearch builds a new task for every search.
     */
    public static class RouteSearchTask extends AsyncTask<Void, Void, RouteSearchResult> {
        public NaviPoi mFrom;
        public NaviPoi mTo;
        public int requestType;
        public RouteSearchCallback2 mCallback;
        /**
         * Total number of requests allowed, at least 1.
         */
        public int maxRetries;
        /**
         * Travel mode handed to requestRoute; 0 unless changed after construction.
         */
        public int mode = 0;
        /**
         * Sent as the c= parameter.
         */
        public String region = "全国";

        public RouteSearchTask(NaviPoi from, NaviPoi to, int requestType, int maxRetries) {
            this.mFrom = from;
            this.mTo = to;
            this.requestType = requestType;
            // Example: maxRetries 3 allows three requests; 0 or -2 becomes 1, so the do-while loop
            // still runs once.
            if (maxRetries > 0) {
                this.maxRetries = maxRetries;
            } else {
                this.maxRetries = 1;
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, telling the listener that a search of
            // this request type has begun.
            if (mCallback != null) {
                ((WalkNaviManager.SearchResultListener) mCallback).onRouteSearchProgress(requestType);
            }
        }

        /**
         * Runs off the main thread, so the blocking HTTP calls belong here; the returned result is
         * passed to onPostExecute.
         */
        @Override
        public RouteSearchResult doInBackground(Void... voids) {
            RouteSearchResult result = null;
            // Both endpoints are required; otherwise no request is made and error -1000 is
            // returned.
            if ((this.mFrom != null) && (this.mTo != null)) {
                String id = "";
                // An endpoint without an id is resolved through the id-map service first, and the
                // id is written back into the caller's NaviPoi. If resolution fails the id stays
                // empty, and buildPointParam then falls back to coordinates.
                if (TextUtils.isEmpty(this.mFrom.getId())) {
                    String response = RouteSearcher.requestPoiIdmap(this.mFrom);
                    id = RouteSearcher.parseShineiId(response);
                    this.mFrom.setId(id);
                }

                if (TextUtils.isEmpty(this.mTo.getId())) {
                    String toResponse = RouteSearcher.requestPoiIdmap(this.mTo);
                    id = RouteSearcher.parseShineiId(toResponse);
                    this.mTo.setId(id);
                }
                int retryCount = 0;
                // Each attempt builds a fresh result, so the returned one reflects only the last
                // request; the loop stops at errorCode 0 or once maxRetries attempts are spent.
                do {
                    result = new RouteSearchResult();
                    String response = requestRoute(this.mode, this.region, this.mFrom, this.mTo);

                    result.rawResponse = response;
                    try {
                        // A response that is not JSON, or lacks detail, info or their error
                        // fields, throws here and leaves errorCode at -1, which counts as a failed
                        // attempt.
                        JSONObject jsonResponse = new JSONObject(response);
                        JSONObject detail = jsonResponse.getJSONObject("detail");
                        JSONObject info = jsonResponse.getJSONObject("info");
                        int detailsErr = detail.getInt("error");
                        int infoErr = info.getInt("error");
                        // A non-zero detail error wins over the info error: detail 5 with info 0
                        // gives 5, detail 0 with info 3 gives 3.
                        if (detailsErr != 0) {
                            infoErr = detailsErr;
                        }

                        result.errorCode = infoErr;
                        if (result.errorCode == 0) {
                            Poi start = new Poi();
                            JSONObject startJson = info.optJSONObject("start");
                            if (startJson != null) {
                                start.uid = startJson.optString("uid");
                                String xStr = startJson.optString("pointx");
                                String yStr = startJson.optString("pointy");
                                // pointx is the longitude and pointy the latitude, since LatLng
                                // takes latitude first.
                                double xValue = Double.parseDouble(xStr);
                                double yValue = Double.parseDouble(yStr);
                                LatLng point = new LatLng(yValue, xValue);
                                start.point = point;
                                start.poiType = startJson.optInt("poitype");
                            }

                            // A missing start or dest object leaves a Poi with default fields,
                            // which the per-route copies below then carry.
                            Poi dest = new Poi();
                            JSONObject destJson = info.optJSONObject("dest");
                            if (destJson != null) {
                                dest.uid = destJson.optString("uid");
                                String xStr = destJson.optString("pointx");
                                String yStr = destJson.optString("pointy");
                                double xValue = Double.parseDouble(xStr);
                                double yValue = Double.parseDouble(yStr);
                                LatLng point = new LatLng(yValue, xValue);
                                dest.point = point;
                                dest.poiType = destJson.optInt("poitype");
                            }

                            // start and dest hold the response's endpoints; each route below gets its
                            // own copy carrying that route's building and floor.
                            JSONArray routesJson = detail.getJSONArray("route");
                            // Routes are built only when the error code is 0; on any other code
                            // routes stays null, which onPostExecute treats as no result.
                            result.routes = new ArrayList<>();
                            for (int routeIndex = 0; routeIndex < routesJson.length(); ++routeIndex) {
                                JSONObject routeJson = routesJson.optJSONObject(routeIndex);
                                if (routeJson != null) {
                                    Route route = new Route();
                                    route.kcal = routeJson.optInt("kcal");
                                    long routeId = routeJson.optLong("routeid");
                                    route.setRouteId(Long.toString(routeId));
                                    route.distance = routeJson.optInt("distance");
                                    route.time = routeJson.optInt("time");
                                    String coordinates = routeJson.optString("coors");
                                    double[] coors = RouteSearcher.parseCoordinates(coordinates);
                                    if (coors != null) {
                                        // Values come as x,y pairs, so point i is coors[2i] and
                                        // coors[2i+1]; an odd trailing value is dropped by the
                                        // integer division.
                                        for (int coorIndex = 0; coorIndex < coors.length / 2; ++coorIndex) {
                                            double xValue = coors[coorIndex * 2];
                                            double yValue = coors[coorIndex * 2 + 1];
                                            LatLng point = new LatLng(yValue, xValue);
                                            route.points.add(point);
                                        }
                                    }

                                    // Light, crosswalk, overpass and underpass counts; absent keys
                                    // give 0 through optInt.
                                    JSONObject summary = routeJson.optJSONObject("summary");
                                    if (summary != null) {
                                        route.light = summary.optInt("light_num");
                                        route.crosswalk = summary.optInt("crosswalk_num");
                                        route.overpass = summary.optInt("overpass_num");
                                        route.underpass = summary.optInt("underpass_num");
                                    }

                                    JSONArray segmentListJson = routeJson.optJSONArray("segmentList");
                                    // parseSegments adds only RouteSegment instances, which is why
                                    // the casts below hold.
                                    RouteSearcher.parseSegments(route.segments, segmentListJson);
                                    // building id & floor name of route
                                    ArrayList<IRouteSegment> segments = route.segments;
                                    // A route without segments is still added, but its from and to
                                    // are not assigned here.
                                    if (!segments.isEmpty()) {
                                        String startFloor;
                                        String endFloor;
                                        Poi routeStart = new Poi();
                                        routeStart.uid = start.uid;
                                        routeStart.point = start.point;
                                        routeStart.poiType = start.poiType;
                                        Poi routeDest = new Poi();
                                        routeDest.uid = dest.uid;
                                        routeDest.point = dest.point;
                                        routeDest.poiType = dest.poiType;
                                        // The start takes the first segment's building and start
                                        // floor name, and the destination takes the last segment's
                                        // building and end floor name; with one segment both come
                                        // from it.
                                        String startId = ((RouteSegment) segments.get(0)).getBuildingId();
                                        routeStart.buildingId = startId;
                                        startFloor = ((RouteSegment) segments.get(0)).getStartFloorName();
                                        routeStart.floorName = startFloor;
                                        int lastIndex = segments.size() - 1;
                                        String endId = ((RouteSegment) segments.get(lastIndex)).getBuildingId();
                                        routeDest.buildingId = endId;
                                        endFloor = ((RouteSegment) segments.get(lastIndex)).getEndFloorName();
                                        routeDest.floorName = endFloor;
                                        // write back to route from & to
                                        route.from = routeStart;
                                        route.to = routeDest;
                                    }

                                    result.routes.add(route);
                                }
                            }
                        }
                    } catch (JSONException exception) {
                        Log.e("RouteSearch", "parse json exception", exception);
                    }

                    ++retryCount;
                } while (retryCount < this.maxRetries && result.errorCode != 0);

                return result;
            } else {
                result = new RouteSearchResult();
                result.errorCode = -1000;
                return result;
            }
        }

        /**
         * mode 0 asks for walking, 1 for cycling; any other value leaves qt empty. Parameter values
         * are URL-encoded.
         */
        private String requestRoute(final int mode, final String region, final NaviPoi from, final NaviPoi to) {
            String rawUrl = "https://walkunify.map.qq.com";
            rawUrl = rawUrl + "/?qt=";
            if (mode == 0) {
                rawUrl = rawUrl + "walk";
            } else if (mode == 1) {
                rawUrl = rawUrl + "cycle";
            }

            rawUrl += "&c=" + RouteSearcher.encode(region);
            // buildPointParam's separators are percent-encoded here, so each $$ is sent as %24%24
            // and the comma between longitude and latitude as %2C.
            rawUrl += "&start=" + RouteSearcher.encode(RouteSearcher.buildPointParam(from, 100));
            rawUrl += "&dest=" + RouteSearcher.encode(RouteSearcher.buildPointParam(to, 150));
            rawUrl += "&pf=Android";

            String requestUrl;
            requestUrl = rawUrl;
            // A null response becomes "", which the JSON parse in doInBackground rejects, counting
            // as a failed attempt.
            String response = NetUtil.doHttpGet(requestUrl);
            return (response != null ? response : "");
        }

        @Override
        public void onPostExecute(RouteSearchResult result) {
            if (result != null) {
                int errorCode = result.errorCode;
                String jsonRet = result.rawResponse;
                ArrayList<Route> routes = result.routes;
                // Any failure, including a zero error code with no routes, reaches the listener
                // only as onRouteSearchResult with the error code and an empty message.
                if ((routes == null) || (routes.size() == 0)) {
                    if (mCallback != null) {
                        ((WalkNaviManager.SearchResultListener) mCallback).onRouteSearchResult(requestType, errorCode, "");
                    }
                } else {
                    if (mCallback != null) {
                        final int requestType = this.requestType;
                        final WalkNaviManager.SearchResultListener listener = (WalkNaviManager.SearchResultListener) mCallback;
                        final WalkNaviManager manager = ((WalkNaviManager.SearchResultListener) mCallback).manager;
                        // The manager keeps the parsed Route objects, while listeners get the
                        // WalkRouteData converted from each one by RouteConverter.
                        manager.routes = routes;
                        ArrayList walkRouteList = new ArrayList<>();
                        for (Route route : routes) {
                            walkRouteList.add(RouteConverter.toWalkRouteData(route));
                        }

                        // Request type 0 is a fresh search and only the success notifier is
                        // posted; any other type is a recalculation that also tries to move the
                        // active navigation onto the first route.
                        if (requestType == 0) {
                            UIKit.runOnMainThreadAsync(new RouteSearchSuccessNotifier(listener, walkRouteList));
                        } else {
                            // Switching needs a navigation engine and a non-empty route list on
                            // the manager.
                            if ((manager.navEngine != null) && (manager.routes != null) && (manager.routes.size() > 0)) {
                                // A recalculation result that arrives while not navigating is only
                                // logged and the route is not switched, yet listeners are still
                                // notified below.
                                if (!manager.isNavigating()) {
                                    TLog.e("navisdk", 1, "change route illegal status!!!");
                                } else {
                                    manager.naviState = 1;
                                    // The first route of the response becomes both the start route
                                    // and the current route.
                                    Route newRoute = manager.routes.get(0);
                                    for (int segIndex = 0; segIndex < newRoute.segments.size(); ++segIndex) {
                                        RouteSegment segment = (RouteSegment) newRoute.segments.get(segIndex);
                                        if (segment != null) {
                                            TLog.w("navisdk", 4, "segment[" + segIndex + "]: " + "(" + segment.getFromIndex() + ", "
                                                    + segment.getToIndex() + "), " + "(" + segment.getStartFloorName() + ", "
                                                    + segment.getEndFloorName() + "), " + "buildingId: " + segment.getBuildingId()
                                                    + ", length: " + segment.getRoadLength());
                                        }
                                    }
                                    manager.startRoute = newRoute;
                                    manager.currentRoute = newRoute;
                                    UIKit.runOnMainThreadAsync(new RouteSetTask(manager, newRoute));
                                    // The value returned by setNavData becomes routeTotalDistance
                                    // below, and walked distance restarts at 0.
                                    int totalDistance = manager.navEngine.setNavData(newRoute);
                                    // Restarting location updates with the manager as listener and
                                    // then replaying the last known fix gives the engine a
                                    // position to match on the new route without waiting for the
                                    // next GPS update.
                                    if (manager.mLocationManager != null) {
                                        manager.mLocationManager.stop();
                                        manager.mLocationManager.start(manager);
                                        if (manager.currentLocation != null) {
                                            manager.navEngine.onGpsUpdate(manager.currentLocation);
                                        }

                                        if ((manager.mAttached == null) || (!manager.mAttached.validAttach)) {
                                            manager.sendStartLocation();
                                        }
                                    }
                                    manager.walkedDistance.set(0);
                                    manager.routeTotalDistance = totalDistance;
                                }
                            } else {
                                TLog.e("navisdk", 1, "change route params error!!!");
                            }

                            // Posted for every recalculation that produced routes, whether or not
                            // the switch above took place.
                            UIKit.runOnMainThreadAsync(new RecalculateSuccessNotifier(listener, requestType, walkRouteList));
                        }
                    }
                }
            } else {
                int errorCode = -1;
                if (mCallback != null) {
                    ((WalkNaviManager.SearchResultListener) mCallback).onRouteSearchResult(requestType, errorCode, "");
                }
            }

            // Clearing the listener after delivery leaves the finished task with no reference to
            // it, or through it to the manager.
            mCallback = null;
        }
    }

    /**
     * The word is URL-encoded. A null HTTP response is returned as "".
     */
    public static String requestPoiIdmap(final NaviPoi poi) {
        // The POI word is encoded, but longitude and latitude are appended as plain numbers.
        String url = "https://idmap.map.qq.com/idmap";
        url += "?wd=" + encode(poi.getWord());
        url += "&lo=" + poi.getLongitude();
        url += "&la=" + poi.getLatitude();
        url += "&charset=utf8";
        String requestUrl = url;
        String response = NetUtil.doHttpGet(requestUrl);
        return (response != null ? response : "");
    }

    /**
     * A query value in UTF-8 percent-encoding.
     */
    public static String encode(String value) {
        // Example: "a b,c" becomes "a+b%2Cc". UTF-8 must be supported on every Java platform, so
        // the catch only turns the checked exception into an unchecked one.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String parseShineiId(String response) {
        String shineiId = "";

        // Returns the shinei_id field of the id-map response, or "" when the field is absent or
        // the text is not JSON, including the "" that requestPoiIdmap gives for a failed request.
        try {
            JSONObject jsonResponse = new JSONObject(response);
            shineiId = jsonResponse.optString("shinei_id");
        } catch (JSONException exception) {
            Log.e("RouteSearch", "parse uid exception", exception);
        }
        return shineiId;
    }

    /**
     * Builds one endpoint parameter: a leading flag, the id, "lng,lat", six empty fields, the
     * floor name, poiType and building id, all separated by $$.
     */
    public static String buildPointParam(final NaviPoi poi, int poiType) {
        // The flag is 0 when the POI has an id, 1 when it has none but both coordinates are
        // non-zero, and -1 otherwise.
        int has = (TextUtils.isEmpty(poi.getId())) ? -1 : 0;
        if ((has == -1) && (poi.getLatitude() != 0) && (poi.getLongitude() != 0)) {
            has = 1;
        }

        //has$$id$$lng,lat$$$$$$$$$$$$$$floor_name$$poiType$$buildingid
        String starterParam =
            has + "$$" + poi.getId()
            + "$$" + poi.getLongitude() + "," + poi.getLatitude()
            + "$$$$$$$$$$$$$$" + poi.getFloorName()
            + "$$" + poiType
            + "$$" + poi.getBuildingId();
        // Example: id "abc", longitude 113.9, latitude 22.5, floor "F1", poiType 100 and building
        // "B1" give 0$$abc$$113.9,22.5$$$$$$$$$$$$$$F1$$100$$B1.
        return starterParam;
    }

    /**
     * Decodes a comma-separated coordinate string: the first pair is absolute, and each later
     * value is a delta in millionths added to the value two places earlier, that is, the previous
     * x or y.
     */
    public static double[] parseCoordinates(final String points) {
        if (!TextUtils.isEmpty(points)) {
            double anchorXValue;
            double anchorYValue;
            String[] splits = points.split(",");
            int count = splits.length;
            double[] dataPoints = new double[count];
            try {
                anchorXValue = 0;
                anchorYValue = 0;

                // Even indices hold x and odd indices y, in the order the string gives them.
                dataPoints[0] = Double.parseDouble(splits[0]);
                dataPoints[1] = Double.parseDouble(splits[1]);
                // Example: "113.9,22.5,100,-50" gives 113.9, 22.5, then 113.9 + 0.0001 = 113.9001
                // and 22.5 - 0.00005 = 22.49995.
                for (int index = 2; index < count; ++index) {
                    double xValue = Double.parseDouble(splits[index]);
                    if (index % 2 == 0) {
                        anchorXValue = dataPoints[index - 2];
                        dataPoints[index] = (xValue / 1000000 + anchorXValue);
                        xValue = dataPoints[index];
                        // Each decoded value is rounded to six decimals, and that rounded value is
                        // the anchor for the next value on the same axis.
                        dataPoints[index] = (Math.round(xValue * 1000000.0D) / 1000000.0D);
                    } else {
                        anchorYValue = dataPoints[index - 2];
                        dataPoints[index] = (xValue / 1000000 + anchorYValue);
                        anchorYValue = dataPoints[index];
                        dataPoints[index] = (Math.round(anchorYValue * 1000000.0D) / 1000000.0D);
                    }
                }
                return dataPoints;
            } catch (NumberFormatException exception) {
                Log.e("RouteSearch", "parse points exception", exception);
                return dataPoints;
            }
        }

        // A null or empty string yields null, which doInBackground treats as a route without
        // points.
        return null;
    }

    /**
     * Appends one RouteSegment per JSON object in segmentListJson to segmentList, skipping entries
     * that are not objects; nothing happens when either argument is null.
     */
    public static void parseSegments(final ArrayList<IRouteSegment> segmentList, final JSONArray segmentListJson) {
        if (!(segmentList == null) && !(segmentListJson == null)) {
            for (int segmentIndex = 0; segmentIndex < segmentListJson.length(); ++segmentIndex) {
                JSONObject segmentJson = segmentListJson.optJSONObject(segmentIndex);
                if (!(segmentJson == null)) {
                    RouteSegment segment = new RouteSegment();
                    String action = segmentJson.optString("action");
                    segment.setAction(action);
                    int manueverType = segmentJson.optInt("maneuverType");

                    String textInfo = segmentJson.optString("textInfo");
                    segment.setTextInfo(textInfo);

                    int coorStart = segmentJson.optInt("coorStart");
                    int coorNum = segmentJson.optInt("coorNum");
                    segment.setFromIndex(coorStart);
                    // toIndex is inclusive: coorStart 5 with coorNum 3 covers points 5 to 7. If
                    // coorNum is missing, optInt gives 0 and toIndex is one less than fromIndex.
                    segment.setToIndex(coorStart + coorNum - 1);
                    segment.setActionType(manueverType);

                    int roadLength = segmentJson.optInt("roadLength");
                    segment.setRoadLength(roadLength);

                    String roadName = segmentJson.optString("roadName");
                    segment.setRoadName(roadName);

                    int linkType = segmentJson.optInt("cl_type");
                    segment.setLinkType(linkType);
                    // Door data is read only for cl_type 21 or 22, and only when a door object is
                    // present.
                    if ((linkType == 21) || (linkType == 22)) {
                        JSONObject doorsJson = segmentJson.optJSONObject("door");
                        if (doorsJson != null) {
                            Door door = new Door();
                            door.setBuildingId(doorsJson.optString("building_id"));
                            String buildingName = doorsJson.optString("building_name");
                            // If building_name is empty, the key spelled builidng_name is tried
                            // next.
                            if (TextUtils.isEmpty(buildingName)) {
                                buildingName = doorsJson.optString("builidng_name");
                            }
                            door.setBuildingName(buildingName);
                            door.setFloorName(doorsJson.optString("floor_name"));
                            door.setName(doorsJson.optString("name"));
                            String xValue = doorsJson.optString("x");
                            String yValue = doorsJson.optString("y");
                            // Door x and y are used as they are, unlike the land marker
                            // coordinates below, which are divided by 1,000,000.
                            double dXValue = Double.parseDouble(xValue);
                            double dYValue = Double.parseDouble(yValue);
                            door.setLatitude(dYValue);
                            door.setLongitude(dXValue);
                            segment.setDoor(door);
                        }
                    }

                    // Missing floor numbers default to 0 and missing floor names to "", through
                    // optInt and optString.
                    int startFloor = segmentJson.optInt("start_floor");
                    segment.setStartFloor(startFloor);
                    String startFloorName = segmentJson.optString("start_floor_name");
                    segment.setStartFloorName(startFloorName);
                    int endFloor = segmentJson.optInt("end_floor");
                    segment.setEndFloor(endFloor);
                    String endFloorName = segmentJson.optString("end_floor_name");
                    segment.setEndFloorName(endFloorName);

                    String buildingid = segmentJson.optString("buildingid");
                    segment.setBuildingId(buildingid);

                    JSONArray landmarksArray = segmentJson.optJSONArray("land_markers");
                    if (landmarksArray != null) {
                        int landMakerNum = landmarksArray.length();
                        ArrayList<LandMarker> landMarkers = new ArrayList<LandMarker>();
                        int markerIndex = 0;
                        // Visits indices 0 to landMakerNum - 1 and skips entries that are not
                        // objects; an empty array still sets an empty list on the segment.
                        do {
                            if (markerIndex >= landMakerNum) {
                                break;
                            }

                            JSONObject landMarkerJson = landmarksArray.optJSONObject(markerIndex);
                            if (landMarkerJson != null) {
                                LandMarker landMarker = new LandMarker();
                                String xValue = landMarkerJson.optString("lon");
                                String yValue = landMarkerJson.optString("lat");
                                double dXValue = Double.parseDouble(xValue);
                                double dYValue = Double.parseDouble(yValue);
                                // Land marker lat and lon arrive in millionths: 22500000 becomes
                                // 22.5.
                                landMarker.setLatitude(dYValue / 1000000.0D);
                                landMarker.setLongitude(dXValue / 1000000.0D);
                                int distance = landMarkerJson.optInt("distance");
                                landMarker.setDistance(distance);
                                String name = landMarkerJson.optString("name");
                                landMarker.setName(name);
                                int rank = landMarkerJson.optInt("rank");
                                landMarker.setRank(rank);
                                String uid = landMarkerJson.optString("uid");
                                landMarker.setUid(uid);
                                String poiCode = landMarkerJson.optString("poi_code");
                                landMarker.setPoiCode(poiCode);
                                landMarkers.add(landMarker);
                            }
                            ++markerIndex;
                        } while (true);
                        segment.setLandMarkers(landMarkers);
                    }

                    segmentList.add(segment);
                }
            }
        }
    }
}
