package com.tencent.map.navi.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.route.TollRouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zenmezo.traffic.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A simulated drive along a searched route, guided by the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarNavigationTest {

    /** The callback's events in order, as short texts. */
    static final class Recorder implements TencentNaviCallback {
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<AttachedLocation> locations = new CopyOnWriteArrayList<>();

        @Override
        public void onStartNavi() {
            events.add("start");
        }

        @Override
        public void onStopNavi() {
            events.add("stop");
        }

        @Override
        public void onOffRoute() {
            events.add("off route");
        }

        @Override
        public void onRecalculateRouteStarted(int requestId) {
            events.add("recalculating " + requestId);
        }

        @Override
        public void onRecalculateRouteSuccess(int requestId, ArrayList<RouteData> routeList) {
            events.add("recalculated " + routeList.get(0).getRouteId());
        }

        @Override
        public void onRecalculateRouteFailure(int requestId, int errorCode, String errorMsg) {
            events.add("recalculation failed " + errorCode);
        }

        @Override
        public void onRecalculateRouteCanceled() {
            events.add("recalculation canceled");
        }

        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            events.add("voice " + naviTts.getText());
            return 1;
        }

        @Override
        public void onArrivedDestination() {
            events.add("arrived");
        }

        @Override
        public void onUpdateRoadType(int roadType) {
        }

        @Override
        public void onPassedWayPoint(int passPointIndex) {
            events.add("way point " + passPointIndex);
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation location) {
            if (locations.isEmpty()) {
                events.add("location");
            }
            locations.add(location);
        }

        @Override
        public void onFollowRouteClick(String routeId, ArrayList<LatLng> routePoints) {
        }
    }

    public static String panelText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = panelText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void simulatedDriveArrivesPassingTheWayPoints() throws Exception {
        Drive drive = new Drive();
        drive.manager.startSimulateNavi(0);
        List<String> seen = new ArrayList<>();
        assertTrue(drive.callback.events.toString(), AppRun.idleUntil(() -> {
            // The panel is blank until the first navigation data.
            String text = panelText(drive.view);
            if (text != null && !text.isEmpty() && !seen.contains(text)) {
                seen.add(text);
            }
            return drive.callback.events.contains("arrived") && seen.contains("0米后 进入\n目的地");
        }, 20000));
        drive.manager.stopSimulateNavi();
        AppRun.idle();

        // Prompts come straight from the engine's thread, the rest in order on the main thread.
        List<String> events = new ArrayList<>(drive.callback.events);
        events.removeIf(event -> event.startsWith("voice "));
        assertEquals("start", events.get(0));
        assertEquals("stop", events.get(events.size() - 1));
        int first = events.indexOf("way point " + drive.route.nodes.get(0).pointIndex);
        int second = events.indexOf("way point " + drive.route.nodes.get(1).pointIndex);
        assertTrue(events.toString(), events.indexOf("location") < first && first < second
                && second < events.indexOf("arrived"));
        // A prompt before each turn; the panel shows the distance to the turn and the road after it.
        int firstLeg = ((TollRouteInfo) drive.route.segments.get(0)).distance;
        assertTrue(drive.callback.events.toString(), drive.callback.events.contains("voice 前方" + firstLeg + "米右转进入东二路"));
        assertEquals(firstLeg + "米后 进入\n东二路", seen.get(0));
        assertTrue(seen.toString(), seen.contains("0米后 进入\n目的地"));
        // Positions advance: distance left only shrinks, to 0; time left comes with it.
        assertTrue(drive.callback.locations.get(0).getLeftTime() >= 1);
        int lastLeft = Integer.MAX_VALUE;
        for (AttachedLocation location : drive.callback.locations) {
            assertTrue(location.getLeftDistance() <= lastLeft);
            lastLeft = location.getLeftDistance();
        }
        assertEquals(0, lastLeft);
    }
}
