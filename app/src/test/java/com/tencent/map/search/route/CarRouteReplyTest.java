package com.tencent.map.search.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Point;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.sosomap.CmdResult;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.search.SearchPacketCodec;
import com.tencent.map.search.SearchStatus;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CarRouteReplyTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SearchPacketCodec codec = new SearchPacketCodec(context);

    private static PoiInfo poi(double lat, double lng) {
        PoiInfo poi = new PoiInfo();
        poi.point = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
        return poi;
    }

    /** The request the way CarRouteSearcher builds it, with one via point. */
    private CarRouteRequest request() {
        CarRouteRequest request = new CarRouteRequest(poi(39.908, 116.397), poi(39.915, 116.404), 0,
                true, false, false, 40, "", -1, "", "", 0, true,
                Collections.singletonList(new RouteWaypoint(poi(39.911, 116.400))), 1, "", 0, 0, 0, 0,
                "key-1", null);
        request.setCodec(codec);
        return request;
    }

    /** A gateway reply carrying rsp, framed and encoded by the project's codec. */
    private byte[] reply(CarRouteRsp rsp) {
        Package pkg = codec.buildPackage(10101, "CMD_ROUTE_CAR_SNS", rsp);
        Header header = new Header();
        header.readFrom(new JceInputStream(pkg.head));
        header.stResult = new CmdResult();
        pkg.head = header.toByteArray("UTF-8");
        return pkg.toByteArray("UTF-8");
    }

    private CarRouteRsp decode(byte[] reply) throws Exception {
        CarRouteRsp rsp = new CarRouteRsp();
        assertEquals(0, codec.parseResponse(codec.parsePackage(reply, "UTF-8"), rsp, "UTF-8"));
        return rsp;
    }

    private static CarRouteSegment segment(int coorStart, String roadName, int length) {
        CarRouteSegment segment = new CarRouteSegment();
        segment.coorStart = coorStart;
        segment.roadName = roadName;
        segment.roadLength = length;
        segment.vIntersections = new ArrayList<>(Collections.singletonList(2));
        return segment;
    }

    @Test
    public void requestAndReplyParseIntoTheRouteThatWentIn() throws Exception {
        CarRouteRequest request = request();

        // The gateway's side: the frame, the key tag and the request in it.
        Package sent = new Package();
        sent.readFrom(new JceInputStream(request.encodeRequest(context)));
        assertEquals(10101, sent.eCmd);
        assertEquals("apikey", sent.vTag.get(0).key);
        assertEquals("key-1", new String(sent.vTag.get(0).value, "UTF-8"));
        CarRouteReq req = new CarRouteReq();
        assertEquals(0, codec.decodeBody(sent.busiBuff, req, "UTF-8"));
        assertEquals(1, req.nohighway);
        assertEquals(1, req.pass.size());

        // A route start -> via -> destination with one segment before and one after the via point.
        com.tencent.map.ama.protocol.common.Point[] in = {req.start.point, req.pass.get(0).point, req.dest.point};
        StringBuilder coors = new StringBuilder();
        Point last = null;
        for (com.tencent.map.ama.protocol.common.Point p : in) {
            Point m = CoordinateUtil.toPoint(p.longitude, p.latitude);
            if (last == null) {
                coors.append(m.x).append(',').append(m.y);
            } else {
                coors.append(',').append((m.x - last.x) * 100).append(',').append((m.y - last.y) * 100);
            }
            last = m;
        }
        CarRoute route = new CarRoute();
        route.coors = coors.toString();
        route.routeid = "9001";
        route.distance = 1500;
        route.time = 300;
        route.vSegs = new ArrayList<>();
        route.vSegs.add(segment(0, "Road A", 700));
        route.vSegs.add(segment(1, "Road B", 800));
        CarRouteRsp rsp = new CarRouteRsp();
        rsp.info = new Info();
        rsp.info.type = 44;
        rsp.info.start = new SimplePOIResultInfo();
        rsp.info.start.point = req.start.point;
        rsp.info.start.query = "Start";
        rsp.info.dest = new SimplePOIResultInfo();
        rsp.info.dest.point = req.dest.point;
        rsp.info.dest.query = "End";
        PassPtInfo pass = new PassPtInfo();
        pass.point = in[1];
        pass.adsorbPt = in[1];
        pass.coorstart = 1;
        rsp.info.pass = new ArrayList<>(Collections.singletonList(pass));
        rsp.vCarRoute = new ArrayList<>(Collections.singletonList(route));

        RouteSearchResult result =
                (RouteSearchResult) RouteRspParser.parseRouteResult(4, request, decode(reply(rsp))).result;

        assertEquals(2, result.type);
        assertNotNull(result.rsp);
        assertEquals(1, result.routes.size());
        RouteInfo info = result.routes.get(0);
        assertEquals("9001", info.getRouteId());
        assertEquals(1500, info.distance);
        assertEquals("Start", info.from.name);
        assertEquals("End", info.to.name);
        assertEquals(3, info.points.size());
        for (int i = 0; i < in.length; i++) {
            LatLng p = info.points.get(i);
            assertEquals(in[i].latitude / 1e6, p.latitude, 1e-4);
            assertEquals(in[i].longitude / 1e6, p.longitude, 1e-4);
        }
        assertEquals(1, info.nodes.get(0).pointIndex);
        assertEquals(2, info.segments.size());
        TollRouteInfo first = (TollRouteInfo) info.segments.get(0);
        TollRouteInfo second = (TollRouteInfo) info.segments.get(1);
        assertEquals("Road A", first.roadName);
        assertEquals(700, first.distance);
        assertEquals(0, first.getStartNum());
        assertEquals(1, first.getEndNum());
        assertEquals("Road B", second.roadName);
        assertEquals(1, second.getStartNum());
        assertEquals(2, second.getEndNum());
        assertEquals(2, first.getRoute().intersection);

        // An endpoint error in the reply comes out as failure code 2002.
        rsp.iErrNo = -9003;
        try {
            RouteRspParser.parseRouteResult(4, request, decode(reply(rsp)));
            fail("an error reply must not parse");
        } catch (RouteSearchDataException expected) {
            assertEquals(2002, SearchStatus.errorCode);
            assertEquals("起终点参数错误", SearchStatus.sessionKey);
        }
    }
}
