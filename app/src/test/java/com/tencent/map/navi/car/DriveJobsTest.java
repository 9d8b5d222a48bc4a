package com.tencent.map.navi.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceMapPoint;
import com.tencent.map.ama.navigation.data.engine.RoadNetManager;
import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.navutil.SunTimeUtil;
import com.tencent.map.search.route.TollRouteInfo;
import com.tencent.map.ui.TrafficColorBar;
import com.tencent.map.voice.TtsHelper;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.Fields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import engine.ShadowAisound;
import engine.ShadowRoadNetJNI;
import standin.RefluxService;
import standin.RoadNetService;
import standin.StandInServer;
import standin.TrafficService;

/** What goes on during a car drive, fed with real fixes: one test per job. */
@RunWith(RobolectricTestRunner.class)
public class DriveJobsTest {
    /** Along the first leg, north from the start, before the camera at its middle and after it. */
    private static final double[][] FIRST_LEG = {{29.72005, 106.5400}, {29.72015, 106.5400}, {29.72028, 106.5400}};

    private static int spoken(List<String> events) {
        int chars = 0;
        for (String event : events) {
            if (event.startsWith("voice ")) {
                chars += event.length() - "voice ".length();
            }
        }
        return chars;
    }

    @Test
    public void promptsAndTheGpsLinesAreSpokenByTheBuiltInVoice() throws Exception {
        AppRun.installVoiceData();
        // The speech worker of an earlier test's app ends first (a process has one app).
        Thread worker = (Thread) Fields.field(TtsHelper.class, "mTtsThread").get(TtsHelper.getInstance());
        TtsHelper.getInstance().release();
        if (worker != null) {
            worker.join(5000);
        }
        AtomicLong pcm = new AtomicLong();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            if (format.getSampleRate() == 16000) {
                pcm.addAndGet(data.length);
            }
        });
        Drive drive = new Drive();
        drive.manager.setInternalTtsEnabled(true);
        drive.start();
        drive.fix(FIRST_LEG[0][0], FIRST_LEG[0][1], 10);
        List<String> events = drive.callback.events;
        // A line that comes while another is playing is dropped, so each is played out first.
        Supplier<Boolean> playedOut = () -> pcm.get() == 2L * ShadowAisound.SAMPLES_PER_CHAR * spoken(events)
                && !TtsHelper.getInstance().isPlaying();
        assertTrue(events.toString(), AppRun.idleUntil(() -> events.contains("voice 前方39米右转进入东二路") && playedOut.get(), 5000));

        // No fix for 40 s: the GPS is weak; the next fix: it is back.
        Drive.later(Duration.ofSeconds(40));
        assertTrue(events.toString(), AppRun.idleUntil(() -> events.contains("voice GPS信号弱") && playedOut.get(), 5000));
        assertFalse(events.contains("voice GPS信号恢复正常"));
        drive.fix(FIRST_LEG[1][0], FIRST_LEG[1][1], 10);
        assertTrue(events.toString(), AppRun.idleUntil(() -> events.contains("voice GPS信号恢复正常") && playedOut.get(), 5000));
        drive.manager.stopNavi();
    }

    /** What the navigation views are shown, in order; the last lanes and turn picture. */
    static final class Shown implements INaviView {
        final List<String> events = new CopyOnWriteArrayList<>();
        Bitmap lanes;
        Bitmap turn;

        @Override
        public void onShowGuidedLane(Bitmap bitmap) {
            events.add("lanes " + bitmap.getWidth() + "x" + bitmap.getHeight());
            lanes = bitmap;
        }

        @Override
        public void onHideGuidedLane() {
            events.add("lanes hidden");
        }

        @Override
        public void onShowEnlargedIntersection(Bitmap bitmap) {
            events.add("junction");
        }

        @Override
        public void onHideEnlargedIntersection() {
            events.add("junction hidden");
        }

        @Override
        public void onUpdateNavigationData(NavigationData naviData) {
            turn = naviData.getTurnIcon();
        }

        @Override
        public void onUpdateTraffic(String key, int routeId, int receiverId, ArrayList<LatLng> pointList,
                                    ArrayList<TrafficItem> items, boolean changed) {
        }

        @Override
        public void onGpsRssiChanged(int rssi) {
        }
    }

    @Test
    public void lanesJunctionPicturesAndCamerasShowOnTheViewAndHideAgain() throws Exception {
        Drive drive = new Drive();
        Shown shown = new Shown();
        drive.manager.addNaviView(shown);
        drive.start();
        // At the start, 39 m before the first turn: its lanes, and its pictures fetched.
        File pictures = new File(FileUtils2.getStoragePath(drive.activity), "intersection");
        assertTrue(AppRun.idleUntil(() -> pictures.list() != null && pictures.list().length >= 2, 5000));
        Object panel = Fields.read(drive.view, "naviPanel");
        int lane = MapUtil2.dip2px(drive.activity, 32);
        assertEquals("lanes " + (3 * lane + 2 * MapUtil2.dip2px(drive.activity, 2)) + "x"
                + MapUtil2.dip2px(drive.activity, 44), shown.events.get(0));
        assertTrue(((ImageView) Fields.read(panel, "guidedLaneImage")).getDrawable() != null);
        // The pattern came masked; stored unmasked: a WebP file.
        byte[] pattern = Files.readAllBytes(new File(pictures, "pattern_0_90.dat").toPath());
        assertEquals("RIFF", new String(pattern, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WEBP", new String(pattern, 8, 4, StandardCharsets.US_ASCII));

        // Nearer: the enlarged junction; the camera at the middle of the road ahead.
        drive.fix(FIRST_LEG[0][0], FIRST_LEG[0][1], 10);
        assertTrue(shown.events.toString(), shown.events.contains("junction"));
        assertTrue(((ImageView) Fields.read(panel, "enlargedImage")).getDrawable() != null);
        Object camera = Fields.read(drive.view, "electronicEyeMarker");
        assertTrue((Boolean) Fields.read(Fields.read(camera, "options"), "visible"));
        assertEquals(29.720175, ((Marker) camera).getPosition().latitude, 2e-5);

        // The camera passed, its marker goes.
        drive.fix(FIRST_LEG[2][0], FIRST_LEG[2][1], 10);
        assertFalse((Boolean) Fields.read(Fields.read(camera, "options"), "visible"));

        // Round the corner: the junction and its lanes are hidden (those of the next one follow).
        drive.fix(29.72035, 106.54012, 10);
        List<String> events = shown.events;
        int passed = events.indexOf("junction hidden");
        assertTrue(events.toString(), passed > events.indexOf("junction")
                && events.indexOf("lanes hidden") > 0);
        assertEquals(events.toString(), 2, events.stream().filter(e -> e.startsWith("lanes ")
                && !e.equals("lanes hidden")).count());
        drive.manager.stopNavi();
    }

    /** Lane i of the junction's lanes (lanes of 32 dp, dividers of 2 dp). */
    private static Bitmap lane(Drive drive, Bitmap lanes, int i) {
        int lane = MapUtil2.dip2px(drive.activity, 32);
        return Bitmap.createBitmap(lanes, i * (lane + MapUtil2.dip2px(drive.activity, 2)), 0, lane, lanes.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void turnAndLanePicturesTellTheirKindsApart() throws Exception {
        // North, right into the east road, left into the north one.
        Drive drive = new Drive(new NaviPoi(29.7200, 106.5400), new NaviPoi(29.7208, 106.5405),
                new ArrayList<>(Arrays.asList(new NaviPoi(29.7204, 106.5400), new NaviPoi(29.7204, 106.5405))));
        Shown shown = new Shown();
        drive.manager.addNaviView(shown);
        drive.start();
        Bitmap right = shown.turn;
        // Straight, straight, right.
        assertTrue(lane(drive, shown.lanes, 0).sameAs(lane(drive, shown.lanes, 1)));
        assertFalse(lane(drive, shown.lanes, 1).sameAs(lane(drive, shown.lanes, 2)));

        drive.fix(29.7204, 106.54025, 10);
        assertFalse(right.sameAs(shown.turn));
        // Left, straight, straight.
        assertFalse(lane(drive, shown.lanes, 0).sameAs(lane(drive, shown.lanes, 1)));
        drive.manager.stopNavi();
    }

    @Test
    public void theViewTurnsToNightWhereItIsNightAndBackToDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Near the equator, where the sun is at its lowest now, then where it is at its highest,
            // with the device's time zone of each place.
            double hours = (System.currentTimeMillis() % 86400000L) / 3600000.0;
            double midnight = ((-hours * 15) % 360 + 540) % 360 - 180;
            double noon = midnight > 0 ? midnight - 180 : midnight + 180;
            List<Boolean> heard = new CopyOnWriteArrayList<>();
            TimeZone.setDefault(zoneAt(midnight));
            Drive drive = new Drive(new NaviPoi(1, midnight), new NaviPoi(1, midnight - Math.signum(midnight) * 4e-4), null);
            drive.view.setDayNightModeChangeCallback(heard::add);
            drive.start();
            assertEquals(Collections.singletonList(true), heard);
            assertTrue(drive.view.isNightStatus());
            assertTrue(SunTimeUtil.isNowNightMode());
            drive.manager.stopNavi();

            TimeZone.setDefault(zoneAt(noon));
            drive.route(new NaviPoi(1, noon), new NaviPoi(1, noon - Math.signum(noon) * 4e-4), null);
            drive.start();
            assertEquals(Arrays.asList(true, false), heard);
            assertFalse(drive.view.isNightStatus());
            drive.manager.stopNavi();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static TimeZone zoneAt(double longitude) {
        long offset = Math.round(longitude / 15);
        return TimeZone.getTimeZone("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset));
    }

    @Test
    public void offTheRouteANewRouteIsAskedForAndFollowedOrItsFailureTold() throws Exception {
        Drive drive = new Drive(CarRouteSearchTest.START, CarRouteSearchTest.DEST, null).start();
        String first = drive.route.getRouteId();
        drive.fix(29.7200, 106.5401, 10);
        // 300 m north: off the route, and a route from there is asked for and started on.
        drive.fix(29.7227, 106.5402, 10);
        List<String> events = drive.callback.events;
        assertTrue(events.toString(), AppRun.idleUntil(() -> events.stream().anyMatch(e -> e.startsWith("recalculated ")), 10000));
        String second = events.stream().filter(e -> e.startsWith("recalculated ")).findFirst().get().substring(13);
        assertNotEquals(first, second);
        assertTrue(events.toString(), events.indexOf("off route") < events.indexOf("recalculating 1")
                && events.indexOf("recalculating 1") < events.indexOf("recalculated " + second));
        assertEquals(second, drive.manager.currentRoute.getRouteId());
        // Its traffic is asked for at once.
        assertTrue(AppRun.idleUntil(() -> TrafficService.batches().stream().anyMatch(b -> b.startsWith("routes=" + second + " ")), 5000));

        // Halfway along the new route: followed, half of it left.
        int length = drive.manager.currentRoute.distance;
        drive.fix(29.72135, 106.540325, 10);
        AttachedLocation at = drive.callback.locations.get(drive.callback.locations.size() - 1);
        assertEquals(length / 2.0, at.getLeftDistance(), 10);

        // Off again, with the route service out of reach: the failure is told.
        StandInServer.setDown("route-gateway.example", true);
        try {
            drive.fix(29.7250, 106.5440, 10);
            assertTrue(events.toString(), AppRun.idleUntil(() -> events.stream().anyMatch(e -> e.startsWith("recalculation failed ")), 10000));
        } finally {
            StandInServer.setDown("route-gateway.example", false);
        }
        assertEquals(second, drive.manager.currentRoute.getRouteId());
        drive.manager.stopNavi();
    }

    @Test
    public void trafficIsAskedForEvery30SecondsAndColoursTheRouteAndTheBar() throws Exception {
        // A route of its own (the last road ends further east), so its batches are told apart.
        Drive drive = new Drive(CarRouteSearchTest.START, new NaviPoi(29.7200, 106.5405), CarRouteSearchTest.wayPoints());
        TrafficColorBar bar = new TrafficColorBar(drive.activity);
        drive.manager.addNaviView(bar);
        drive.start();
        String id = drive.route.getRouteId();
        Supplier<List<String>> batches = () -> TrafficService.batches().stream()
                .filter(b -> b.startsWith("routes=" + id + " ")).collect(Collectors.toList());
        // Crawling along the first road.
        drive.fix(FIRST_LEG[0][0], FIRST_LEG[0][1], 1);
        drive.fix(FIRST_LEG[1][0], FIRST_LEG[1][1], 1);
        Drive.later(Duration.ofSeconds(27));
        assertEquals(0, batches.get().size());
        Drive.later(Duration.ofSeconds(1));
        assertTrue(AppRun.idleUntil(() -> batches.get().size() == 1, 5000));
        assertEquals("routes=" + id + " points=2 0:1 1:12 2:12", batches.get().get(0));
        // Congested (block, 2) on the first road, free (0) on the others: on the bar and the line.
        assertTrue(AppRun.idleUntil(() -> Arrays.equals(new int[]{2, 0, 0}, (int[]) Fields.read(bar, "trafficValues")), 5000));
        int[] lengths = (int[]) Fields.read(bar, "trafficDistances");
        for (int leg = 0; leg < 3; leg++) {
            assertEquals(((TollRouteInfo) drive.route.segments.get(leg)).distance, lengths[leg], 1);
        }
        int[] colours = (int[]) Fields.read(Fields.read(drive.view, "routePolyline"), "colors");
        assertArrayEquals(new int[]{2, 4, 4}, colours);

        // 30 s on, again; at the stop, the last fixes go with a last batch.
        Drive.later(Duration.ofSeconds(30));
        assertTrue(AppRun.idleUntil(() -> batches.get().size() == 2, 5000));
        drive.fix(29.72035, 106.54012, 12);
        drive.manager.stopNavi();
        assertTrue(AppRun.idleUntil(() -> batches.get().size() == 3, 5000));
        assertEquals("routes=" + id + " points=1 0:12 1:12 2:12", batches.get().get(2));
    }

    @Test
    public void theEngineRecordsAreUploadedAtTheStop() throws Exception {
        long begun = System.currentTimeMillis();
        Drive drive = new Drive().start();
        for (double[] fix : FIRST_LEG) {
            drive.fix(fix[0], fix[1], 10);
        }
        drive.manager.stopNavi();
        // The file of this drive (the head starts with its creation time; other drives' files may
        // be there too).
        Map<String, byte[]> files = RefluxService.files();
        Supplier<ByteBuffer> uploaded = () -> files.values().stream()
                .map(f -> ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN))
                .filter(f -> f.getLong(0) >= begun).findFirst().orElse(null);
        assertTrue(AppRun.idleUntil(() -> uploaded.get() != null, 10000));

        // The head (time, the route's hint), then the engine's record of each fix it was given:
        // the route's start it began with, then the fixes.
        ByteBuffer file = uploaded.get();
        file.position(8);
        byte[] remark = new byte[file.getInt()];
        file.get(remark);
        assertEquals(drive.route.hintText, new String(remark, StandardCharsets.UTF_8));
        List<LatLng> recorded = new ArrayList<>();
        file.order(ByteOrder.BIG_ENDIAN);
        while (file.hasRemaining()) {
            byte[] record = new byte[file.getInt()];
            file.get(record);
            JceInputStream in = new JceInputStream(record);
            in.setServerEncoding("UTF-8");
            QRouteGuidanceSetGPSPointInParam param = new QRouteGuidanceSetGPSPointInParam();
            param.readFrom(in);
            RouteGuidanceMapPoint point = param.gps_point.mapPoint;
            recorded.add(MapUtil2.mercatorToLatLng(point.x, point.y));
        }
        assertEquals(FIRST_LEG.length + 1, recorded.size());
        for (int i = 0; i < recorded.size(); i++) {
            LatLng expected = i == 0 ? drive.route.points.get(0) : new LatLng(FIRST_LEG[i - 1][0], FIRST_LEG[i - 1][1]);
            assertEquals(expected.latitude, recorded.get(i).latitude, 2e-5);
            assertEquals(expected.longitude, recorded.get(i).longitude, 2e-5);
        }
        // Uploaded, the file is gone from the device.
        File storage = new File(FileUtils2.getStoragePath(drive.activity));
        assertTrue(AppRun.idleUntil(() -> Arrays.stream(storage.list()).noneMatch(n -> n.startsWith("reflux_")), 5000));
    }

    /** place (lat, lng) lies in bounds (south, west, north, east at 1..4), the engine having it to the metre. */
    private static boolean within(double[] place, String[] bounds) {
        return Double.parseDouble(bounds[1]) - 2e-5 <= place[0] && place[0] <= Double.parseDouble(bounds[3]) + 2e-5
                && Double.parseDouble(bounds[2]) - 2e-5 <= place[1] && place[1] <= Double.parseDouble(bounds[4]) + 2e-5;
    }

    @Test
    public void theRoadNetGetsTheDataOfThePlacesDrivenThrough() throws Exception {
        List<String> requests = RoadNetService.requests();
        int before = requests.size();
        Drive drive = new Drive().start();
        RoadNetManager roadNet = (RoadNetManager) Fields.read(Fields.field(BaseNaviManager.class, "naviRenderer")
                .get(drive.manager), "modelLoader");
        Map<String, String> tiles = ShadowRoadNetJNI.tiles(roadNet.getNativeHandle());
        // The start (on the corner of four tiles), along the route, then 1.7 km north, off it:
        // the tile of each place is asked for and handed to the road net.
        double[][] places = {{29.7200, 106.5400}, FIRST_LEG[0], {29.7355, 106.5450}};
        for (int i = 0; i < places.length; i++) {
            if (i > 0) {
                drive.fix(places[i][0], places[i][1], 10);
            }
            double[] place = places[i];
            assertTrue(tiles.toString(), AppRun.idleUntil(() -> tiles.values().stream()
                    .map(t -> t.split("\n")[1].split(" ")).anyMatch(b -> within(place, b)), 5000));
        }
        assertTrue(requests.subList(before, requests.size()).containsAll(tiles.keySet()));
        // A tile held is not asked for again.
        int asked = requests.size();
        drive.fix(29.7356, 106.5451, 10);
        assertEquals(asked, requests.size());
        drive.manager.stopNavi();
    }
}
