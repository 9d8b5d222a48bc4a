package com.tencent.map.navi.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.search.SearchStatus;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.map.search.route.TollRouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zenmezo.traffic.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** Car route search against the route service stand-in, behind the licence check and at it. */
@RunWith(RobolectricTestRunner.class)
public class CarRouteSearchTest {
    public static final NaviPoi START = new NaviPoi(29.7200, 106.5400);
    public static final NaviPoi DEST = new NaviPoi(29.7200, 106.54045);

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private final TencentRouteSearchCallback callback = new TencentRouteSearchCallback() {
        @Override
        public void onRouteSearchSuccess(ArrayList<RouteData> routeList) {
            RouteData route = routeList.get(0);
            answers.add(routeList.size() + " " + route.getRouteId() + " " + route.getDistance() + " "
                    + route.getTime() + " " + route.getRoutePoints().size());
        }

        @Override
        public void onRouteSearchFailure(int errorCode, String errorMsg) {
            answers.add(errorCode + " " + errorMsg);
        }
    };

    /** North, then east, then south back to the destination's latitude: two right turns. */
    public static ArrayList<NaviPoi> wayPoints() {
        return new ArrayList<>(Arrays.asList(new NaviPoi(29.72035, 106.5400), new NaviPoi(29.72035, 106.54045)));
    }

    @Before
    public void startServer() throws IOException {
        StandInServer.start();
    }

    private static void assertAt(NaviPoi expected, LatLng actual) {
        assertEquals(expected.getLatitude(), actual.latitude, 2e-5);
        assertEquals(expected.getLongitude(), actual.longitude, 2e-5);
    }

    @Test
    public void routeWithTwoWayPointsIsFoundBehindTheCheckAndStarts() throws Exception {
        TencentCarNaviManager manager = new TencentCarNaviManager(context);

        // Through the manager the licence check refuses; its input checks come first.
        manager.searchRoute(START, DEST, wayPoints(), CarRouteSearchOptions.create(), callback);
        assertEquals(Collections.singletonList("2006 鉴权失败"), answers);
        assertThrows(NullPointerException.class,
                () -> manager.searchRoute(null, DEST, null, null, callback));
        ArrayList<NaviPoi> eleven = new ArrayList<>(Collections.nCopies(11, START));
        assertThrows(RuntimeException.class, () -> manager.searchRoute(START, DEST, eleven, null, callback));

        RouteSearchResult result = BehindTheCheck.search(context, START, DEST, wayPoints());
        RouteInfo route = result.routes.get(0);
        assertAt(START, route.points.get(0));
        assertAt(DEST, route.points.get(route.points.size() - 1));
        assertEquals(2, route.nodes.size());
        for (int i = 0; i < 2; i++) {
            assertAt(wayPoints().get(i), route.points.get(route.nodes.get(i).pointIndex));
        }
        assertEquals(3, route.segments.size());
        TollRouteInfo first = (TollRouteInfo) route.segments.get(0);
        TollRouteInfo last = (TollRouteInfo) route.segments.get(2);
        assertEquals("北一路", first.roadName);
        assertEquals(7, first.getRoute().intersection);
        assertEquals(route.nodes.get(0).pointIndex, first.getEndNum());
        assertEquals("南三路", last.roadName);
        assertEquals(60, last.getRoute().intersection);
        assertTrue(route.distance > 100 && route.distance < 130);
        assertEquals(9, route.pointIndexes.size());

        BehindTheCheck.handOver(manager, result);
        assertEquals("1 " + route.getRouteId() + " " + route.distance + " 1 4", answers.get(1));
        manager.startNavi(0);
        assertTrue(manager.isNavigating());
        manager.stopNavi();
        assertFalse(manager.isNavigating());
    }

    @Test
    public void serverErrorsAndNetworkFailureComeOutAsTheirCodes() throws Exception {
        new TencentCarNaviManager(context);
        Object[][] cases = {
                {new NaviPoi(), wayPoints(), 2002, "起终点参数错误"},
                {DEST, new ArrayList<>(Collections.nCopies(11, START)), 2003, "途经点参数错误"},
                {new NaviPoi(86, 106.54045), null, 2004, "吸附失败"},
                {new NaviPoi(45.75, 126.65), null, 2005, "算路失败"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            RouteSearchResult result = BehindTheCheck.search(context, START, (NaviPoi) c[0], (ArrayList<NaviPoi>) c[1]);
            assertNull(result);
            assertEquals(c[2], SearchStatus.errorCode);
            assertEquals(c[3], SearchStatus.sessionKey);
        }

        // No network: the route service can't be reached.
        try (AutoCloseable down = AppRun.networkDown()) {
            assertNull(BehindTheCheck.search(context, START, DEST, wayPoints()));
        }
        assertEquals(1002, SearchStatus.errorCode);
        assertEquals("无网络", SearchStatus.sessionKey);
    }
}
