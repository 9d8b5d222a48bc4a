package com.tencent.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.map.location.RealLocationSource;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.WalkRouteData;
import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zenmezo.traffic.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Walking guidance behind the licence check: a route from the manager's own
 * searcher (the stand-in server), startNavi, and fixes through RealLocationSource over the
 * location stand-in to the walking engine (its Robolectric shadow), back through the dispatch
 * tasks to the WalkNaviCallback and the WalkNaviView with its turn panel.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNaviTest {
    /** The start, beside 悦来大道. */
    private static final double LAT = 29.7231;
    private static final double LNG = 106.5450;
    private static final double METRES_PER_DEGREE = Math.PI * 6371000.0 / 180;

    private Application app;
    private WalkNaviManager manager;
    private WalkNaviView view;
    private final List<String> events = new ArrayList<>();
    private final List<Object> searches = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        AppRun.grantLocation();
        // The location stand-in keeps the application it was first asked from; this test has its own.
        AppRun.newLocationService();

        manager = new WalkNaviManager(app);
        view = new WalkNaviView(app);
        manager.addNaviView(view);
        manager.setNaviCallback(new Recorder());
        manager.routeSearchCallback = new RouteSearchCallback() {
            @Override
            public void onRouteSearchSuccess(ArrayList<WalkRouteData> routeList) {
                searches.add(routeList);
            }

            @Override
            public void onRouteSearchFailure(int failCode, String errorMsg) {
                searches.add(failCode + " " + errorMsg);
            }
        };
    }

    /** The search the manager makes once its licence check has passed, then the start button. */
    private void startTo(NaviPoi dest) throws InterruptedException {
        manager.routeSearcher.startSearch(new NaviPoi(LAT, LNG), dest, 0, 1);
        assertTrue(AppRun.idleUntil(() -> !searches.isEmpty(), 15000));
        RealLocationSource source = new RealLocationSource(app);
        manager.setLocationSource(source);
        source.startLocation();
        manager.startNavi(0);
        AppRun.idle();
    }

    @Test
    public void aWalkToArrival() throws Exception {
        // 290 m east along 悦来大道, left, north to the west door of hall N1, the lift to F3 and
        // on to the restaurant.
        NaviPoi restaurant = new NaviPoi(29.7247, 106.5490);
        restaurant.setFloorName("F3");
        startTo(restaurant);
        // The route's start is the first fix.
        assertTrue(events.contains("start"));
        assertEquals("say 沿悦来大道直行290米，左转", last());
        assertEquals(View.VISIBLE, view.naviPanel.getVisibility());
        assertEquals("290米后 左转\n进入 N1馆西侧路", panel());
        assertEquals(551, manager.routeTotalDistance);

        // 50 m on, 4 m beside the line: the position is matched onto it.
        walkTo(LAT + 4 / METRES_PER_DEGREE, east(50), null);
        assertEquals(LAT, view.naviInfo.mAttached.latitude, 1e-6);
        assertEquals(east(50), view.naviInfo.mAttached.longitude, 1e-6);
        assertEquals(240, manager.naviData.getDistanceToNextRoad());
        assertEquals(501, manager.naviData.getLeftDistance());
        assertEquals("240米后 左转\n进入 N1馆西侧路", panel());

        walkTo(LAT, east(275), null);
        assertEquals("say 前方15米左转", last());
        walkTo(29.7240, 106.5480, null);
        assertEquals("say 沿N1馆西侧路直行51米，进入会展中心N1馆", last());
        assertEquals("51米后 \n进入 会展中心N1馆", panel());
        assertFalse(manager.naviData.isIndoor());

        // No fix for five minutes and more: weak signal; the next fix, in the hall: restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(330));
        assertEquals("say 定位信号弱", last());
        walkTo(29.7245, 106.5484, "F1");
        assertEquals(List.of("say 直行34米，乘电梯上行至F3", "say 定位信号恢复正常"),
                events.subList(events.size() - 2, events.size()));
        assertTrue(manager.naviData.isIndoor());
        assertEquals("34米后 乘电梯上行至F3", panel());
        walkTo(29.7245, 106.5487, "F1");
        assertEquals("5米后 乘电梯上行至F3\n在服务台附近", panel());

        // Off the lift on F3, where the same spot on F1 lies behind.
        walkTo(29.7245, 106.54875, "F3");
        assertEquals("33米后 \n到达 目的地", panel());
        assertEquals(33, manager.naviData.getLeftDistance());

        walkTo(29.7247, 106.5490, "F3");
        assertEquals(List.of("stop", "arrived"), events.subList(events.size() - 2, events.size()));
        assertFalse(manager.isNavigating());
        assertFalse(events.contains("offRoute"));
    }

    @Test
    public void aFixFarFromTheRouteRecalculatesFromIt() throws Exception {
        // 145 m east, left, 111 m north along 会展西路.
        startTo(new NaviPoi(29.7241, 106.5465));
        walkTo(LAT, east(50), null);
        // 100 m south of the line.
        double lat = LAT - 100 / METRES_PER_DEGREE;
        walkTo(lat, east(60), null);
        assertTrue(AppRun.idleUntil(() -> events.contains("recalculated 1"), 15000));
        assertEquals(List.of("offRoute", "recalculating 1"), events.subList(events.indexOf("offRoute"),
                events.indexOf("offRoute") + 2));

        // The new route starts at that fix and leads to the same end; guidance follows it.
        LatLng first = manager.currentRoute.points.get(0);
        assertEquals(lat, first.latitude, 1e-6);
        assertEquals(east(60), first.longitude, 1e-6);
        LatLng end = manager.currentRoute.points.get(manager.currentRoute.points.size() - 1);
        assertEquals(29.7241, end.latitude, 1e-9);
        assertEquals(manager.currentRoute.distance, manager.routeTotalDistance);
        assertEquals(manager.currentRoute.distance, manager.naviData.getLeftDistance());
        assertEquals("say 直行85米，左转", last());

        walkTo(lat, east(100), null);
        assertEquals(manager.currentRoute.distance - 40, manager.naviData.getLeftDistance());
        assertEquals(1, events.stream().filter("offRoute"::equals).count());
        assertTrue(manager.isNavigating());
    }

    /** A fix from the device (on that floor of hall N1), two seconds after the one before. */
    private void walkTo(double lat, double lng, String floor) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bundle indoor = null;
        if (floor != null) {
            indoor = new Bundle();
            indoor.putString("buildingId", "YL-N1");
            indoor.putString("floor", floor);
        }
        AppRun.simulateFix(lat, lng, null, indoor);
        AppRun.idle();
    }

    private static double east(double metres) {
        return LNG + metres / (METRES_PER_DEGREE * Math.cos(Math.toRadians(LAT)));
    }

    private String panel() {
        return view.naviPanel.roadNameView.getText().toString();
    }

    private String last() {
        String said = null;
        for (String event : events) {
            if (event.startsWith("say ")) {
                said = event;
            }
        }
        return said;
    }

    private final class Recorder implements WalkNaviCallback {
        @Override
        public void onStartNavi() {
            events.add("start");
        }

        @Override
        public void onStopNavi() {
            events.add("stop");
        }

        @Override
        public void onArrivedDestination() {
            events.add("arrived");
        }

        @Override
        public void onOffRoute() {
            events.add("offRoute");
        }

        @Override
        public void onRecalculateRouteStarted(int requestId) {
            events.add("recalculating " + requestId);
        }

        @Override
        public void onRecalculateRouteSuccess(int requestId, ArrayList<WalkRouteData> routeList) {
            events.add("recalculated " + requestId);
        }

        @Override
        public void onRecalculateRouteCanceled() {
            events.add("canceled");
        }

        @Override
        public void onRecalculateRouteFailure(int requestId, int errorCode, String errorMsg) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onLocationStatusChanged(String provider, boolean isLocationEnable) {
        }

        @Override
        public void onLocationSwitched(String desc, boolean isLocationEnable) {
        }

        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            events.add("say " + naviTts.getText());
            return 1;
        }
    }
}
