/*
 * Turns one car route search's parameters into an encoded request. The constructor copies the
 * parameters and tidies the via points, the status prefix and the GPS trace. setCodec must be
 * called before encodeRequest, which otherwise returns null. encodeRequest builds the CarRouteReq
 * through buildRequestInfo, wraps it in a codec package with an apikey tag and serializes it as
 * UTF-8. getUrl gives the endpoint that the searcher posts these bytes to.
 */
package com.tencent.map.search.route;

import android.content.Context;
import android.os.Build;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Gps;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.sosomap.Tag;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navutil.NavSdkInfo;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.search.SearchDataSource;
import com.tencent.map.search.SearchPacketCodec;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Apart from setCodec, every field is set only in the constructor, so one instance describes one
 * search. gasEnabled is never changed from false in this class.
 */
public class CarRouteRequest implements SearchDataSource {
    private List<RouteWaypoint> viaPoints;
    private boolean gasEnabled;
    private List<GpsLocation> gpsTrace;
    private SearchPacketCodec codec;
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
    private int currentIndex;
    private boolean routeModeEnabled;
    private int mNaviScene;
    private String mLicenseNumber;
    private int reasonCode;
    private int userHint;
    private int statusPrefix;
    private float statusValue;
    private String mKey;

    public CarRouteRequest(PoiInfo from, PoiInfo to, int routeType, boolean avoidHighway, boolean avoidToll, boolean avoidCongestion, int adsorbLength, String city, float angle, String routeId, String nowRouteId, int currentIndex, boolean routeModeEnabled, List<RouteWaypoint> viaPoints, int naviScene, String licenseNumber, int reasonCode, int userHint, int statusPrefix, int statusValue, String key, List<GpsLocation> gpsTrace) {
        // A fresh list is always made, so buildRequestInfo can call size() without a null check. A
        // null or empty argument leaves it empty.
        this.viaPoints = new ArrayList<RouteWaypoint>();
        this.gasEnabled = false;
        this.gpsTrace = null;
        this.codec = null;
        this.mFrom = from;
        this.mTo = to;
        this.routeType = routeType;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.avoidCongestion = avoidCongestion;
        this.adsorbLength = adsorbLength;
        this.city = city;
        this.mAngle = angle;
        this.routeId = routeId;
        this.nowRouteId = nowRouteId;
        this.currentIndex = currentIndex;
        this.routeModeEnabled = routeModeEnabled;
        if (viaPoints != null && viaPoints.size() > 0) {
            this.viaPoints.addAll(viaPoints);
        }
        mNaviScene = naviScene;
        mLicenseNumber = licenseNumber;
        this.reasonCode = reasonCode;
        this.userHint = userHint;
        // Zero counts as unset and is replaced by 10, so a caller passing 0 gets a status string
        // starting "10$$".
        this.statusPrefix = (statusPrefix != 0 ? statusPrefix : 10);
        this.statusValue = statusValue;
        mKey = key;
        if (gpsTrace != null && gpsTrace.size() > 0) {
            // List.sort needs API 24. On older devices the trace is trimmed in the order the
            // caller gave.
            if (Build.VERSION.SDK_INT >= 24) {
                // newest fixes first
                gpsTrace.sort(new GpsTimeComparator(this));
            }
            // Keeps min(49, size - 1) entries: 60 fixes keep 49, 10 keep 9, and a single fix
            // leaves an empty view, which buildRequestInfo then skips. The result is a subList
            // view of the caller's list.
            this.gpsTrace = gpsTrace.subList(0, Math.min(49, gpsTrace.size() - 1));
        }
    }

    public void setCodec(SearchPacketCodec codec) {
        this.codec = codec;
    }

    public int getRouteType() {
        return routeType;
    }

    public PoiInfo getFrom() {
        return mFrom;
    }

    public PoiInfo getTo() {
        return mTo;
    }

    @Override
    public byte[] encodeRequest(Context context) throws RouteSearchDataException {
        // Without a codec no package can be built, so null is returned instead of throwing.
        if (codec == null) {
            return null;
        }
        CarRouteReq req = (CarRouteReq) buildRequestInfo(context);
        Package pkg = codec.buildPackage(10101, "CMD_ROUTE_CAR_SNS", req);
        Tag tag = new Tag();
        tag.setKey("apikey");
        // The key bytes use the platform default charset, while the package itself is serialized
        // as UTF-8 below.
        tag.setValue(mKey.getBytes());
        pkg.vTag = new ArrayList<Tag>();
        pkg.vTag.add(tag);
        return pkg.toByteArray("UTF-8");
    }

    public JceStruct buildRequestInfo(Context context) throws RouteSearchDataException {
        CarRouteReq request = new CarRouteReq();
        request.city = city;
        request.start = new SimplePOIRequestInfo();
        // A missing endpoint or point still sends an empty SimplePOIRequestInfo, so start and dest
        // are never null in the request.
        if (mFrom != null && mFrom.point != null) {
            request.start.point = new Point(mFrom.point.getLongitudeE6(), mFrom.point.getLatitudeE6());
            request.start.uid = mFrom.uid;
        }
        request.dest = new SimplePOIRequestInfo();
        if (mTo != null && mTo.point != null) {
            request.dest.point = new Point(mTo.point.getLongitudeE6(), mTo.point.getLatitudeE6());
            request.dest.uid = mTo.uid;
        }
        request.cond = 0;
        if (avoidToll) {
            request.notoll = 1;
        }
        if (avoidHighway) {
            request.nohighway = 1;
        }
        if (avoidCongestion) {
            request.traffic = 1;
        }
        request.reason = "";
        request.usr_hint = 0;
        // reasonCode chooses the reason text. 1 sends "ph", and 2 sends "hint" with userHint as
        // usr_hint. Any other value keeps the empty reason and zero hint set just above.
        if (reasonCode == 1) {
            request.reason = "ph";
        } else if (reasonCode == 2) {
            request.reason = "hint";
            request.usr_hint = userHint;
        }
        request.angle = String.valueOf(mAngle);
        if (viaPoints.size() > 0) {
            request.pass = new ArrayList<SimplePOIRequestInfo>();
            // passtag is indexed by position in viaPoints, so it has one slot per entry, including
            // null entries that add nothing to pass.
            request.passtag = new byte[viaPoints.size()];
            for (int i = 0; i < viaPoints.size(); i++) {
                RouteWaypoint waypoint = viaPoints.get(i);
                if (waypoint != null && waypoint.pass != null) {
                    SimplePOIRequestInfo poiInfo = new SimplePOIRequestInfo();
                    poiInfo.point = new Point(waypoint.pass.point.getLongitudeE6(), waypoint.pass.point.getLatitudeE6());
                    request.pass.add(poiInfo);
                    request.passtag[i] = waypoint.passTag;
                    // A tag of 1 also copies scale from that waypoint, and copies bound only when
                    // both corners exist. A later tagged waypoint replaces the bound list of an
                    // earlier one.
                    if (request.passtag[i] == 1) {
                        if (waypoint.boundStart != null && waypoint.boundEnd != null) {
                            request.bound = new ArrayList<Point>();
                            Point startPoint = new Point(waypoint.boundStart.getLongitudeE6(), waypoint.boundStart.getLatitudeE6());
                            request.bound.add(startPoint);
                            Point endPoint = new Point(waypoint.boundEnd.getLongitudeE6(), waypoint.boundEnd.getLatitudeE6());
                            request.bound.add(endPoint);
                        }
                        request.scale = waypoint.scale;
                    }
                }
            }
        }
        request.mt = (routeModeEnabled ? 2 : 0);
        request.args = "&" + NavSdkInfo.getNavIdParam();
        DecimalFormat df = new DecimalFormat("0.0");
        // Example: prefix 10 and value 3 give "10$$<network type>$$3.0". The pattern always prints
        // exactly one decimal.
        request.status = statusPrefix + "$$" + NavSdkInfo.getNetworkType(context) + "$$" + df.format(statusValue);
        request.bNeedUrl = true;
        request.jam = 1;
        request.lane = 1;
        request.nav_scene = mNaviScene;
        request.nav_mode = "nav";
        request.car_number = mLicenseNumber;
        request.routeid = routeId;
        request.now_routeid = nowRouteId;
        request.yawp = currentIndex;
        request.adsorb_len = adsorbLength;
        // Current Unix time in seconds.
        request.ts = System.currentTimeMillis() / 1000L;
        if (gasEnabled) {
            request.gas = 1;
        }
        if (gpsTrace != null && gpsTrace.size() > 0) {
            request.gps = new ArrayList<Gps>();
            for (int i = 0; i < gpsTrace.size(); i++) {
                GpsLocation loc = gpsTrace.get(i);
                if (loc != null) {
                    // Coordinates become integer degrees times one million, so 0.5 becomes 500000.
                    // Velocity is multiplied by 3.6 and truncated, so 10 becomes 36. Time is
                    // divided by 1000. The six trailing fields are always 0.
                    Gps gps = new Gps((int) (loc.getLongitude() * 1000000), (int) (loc.getLatitude() * 1000000), (int) loc.getPhoneDirection(), (int) loc.getDirection(), (int) loc.getAccuracy() * 1000, (int) (loc.getVelocity() * 3.6), (long) (loc.getTime() / 1000.0), 0, 0, 0, 0, 0, 0);
                    request.gps.add(gps);
                }
            }
        }
        return request;
    }

    @Override
    public String getUrl() {
        return "https://route-gateway.example/nav/route";
    }
}
