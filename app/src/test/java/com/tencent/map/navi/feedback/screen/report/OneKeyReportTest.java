package com.tencent.map.navi.feedback.screen.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.map.guidance.MatchedPoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.navisdk.R;
import com.tencent.map.navutil.NaviUtil2;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.screen.ScreenRecordManager;
import com.tencent.navi.surport.net.NetManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.ui.activity.GPSNaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import device.ScreenCaptureGrant;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/** The one-key road report and the voice report, called from the driving screen. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyReportTest {
    private static final String THANKS = "问题上报成功，感谢您的反馈";
    private GPSNaviActivity navigation;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppRun.awaitStartupTasks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPSNaviActivity.class)
                .putExtra("park", "29.725608,106.548057");
        navigation = Robolectric.buildActivity(GPSNaviActivity.class, intent).setup().get();
        UploadPercentor.clearState();
    }

    /** What the navigation records of a trip, through the calls it makes (search, start, matched fixes). */
    private static void drive() {
        NaviPoi from = new NaviPoi(29.720000, 106.540000);
        NaviPoi to = new NaviPoi(29.725608, 106.548057);
        UploadPercentor.setRouteOptions(CarRouteSearchOptions.create().avoidHighway(true));
        UploadPercentor.setFrom(from);
        UploadPercentor.setTo(to);
        RouteInfo route = new RouteInfo();
        route.setRouteId("9001");
        route.from = poi(from);
        route.to = poi(to);
        for (int i = 0; i <= 4; i++) {
            route.points.add(new LatLng(29.72 + i * 0.0014, 106.54 + i * 0.002));
        }
        UploadPercentor.setRoute(route, null);
        for (int i = 0; i < 3; i++) {
            MatchedPoint fix = new MatchedPoint();
            fix.location = new LatLng(29.72 + i * 0.0005, 106.5401 + i * 0.0007);
            fix.attached = new LatLng(29.72 + i * 0.0005, 106.54 + i * 0.0007);
            fix.validAttach = true;
            fix.prePointIndex = i;
            fix.velocity = 10;
            // The engine puts the fix's accuracy in offset and its heading in distance.
            fix.offset = 5;
            fix.distance = 45;
            fix.roadDirection = 44;
            fix.timestamp = System.currentTimeMillis();
            UploadPercentor.recordLocation(NaviUtil2.toAttachedLocation(fix));
        }
    }

    private static PoiInfo poi(NaviPoi p) {
        PoiInfo poi = new PoiInfo();
        poi.point = new GeoPoint((int) (p.getLatitude() * 1e6), (int) (p.getLongitude() * 1e6));
        return poi;
    }

    /** The caller's call, and the report screen it opens. */
    private OneKeyReportActivity openReport() {
        OneKeyReportManager.getInstance().showOneKeyReportDialog(navigation);
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(OneKeyReportActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OneKeyReportActivity.class, next).setup().get();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean thanksShown() {
        PopupWindow popup = latestPopup();
        return popup instanceof FeedbackResultPopup && popup.isShowing() && THANKS.equals(
                ((TextView) popup.getContentView().findViewById(R.id.tips_view)).getText().toString());
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void roadReportIsSubmittedAndAcknowledged() throws Exception {
        drive();
        OneKeyReportActivity report = openReport();
        report.findViewById(R.id.report_accident_layout).performClick();
        assertTrue(report.isFinishing());

        assertTrue("no acknowledgement", AppRun.idleUntil(OneKeyReportTest::thanksShown, 10000));
        advance(2000);
        assertFalse(latestPopup().isShowing());
    }

    /** Opens the voice report, the user allows the capture, and the recording starts; returns the popup. */
    private PopupWindow startRecording() {
        drive();
        OneKeyReportActivity report = openReport();
        report.findViewById(R.id.report_voice_layout).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        shadowOf(report).receiveResult(capture.intent, Activity.RESULT_OK, ScreenCaptureGrant.allow());
        assertTrue(report.isFinishing());

        PopupWindow recorder = latestPopup();
        assertTrue(recorder instanceof ReportProgressPopup && recorder.isShowing());
        recorder.getContentView().findViewById(R.id.one_key_report_bar).performClick();
        assertTrue(ScreenRecordManager.getInctance().isRecording());
        return recorder;
    }

    /** After the recording ends: the file is kept, uploaded a second later, and the report submitted. */
    private static void assertUploadedAndAcknowledged() throws InterruptedException {
        assertFalse(ScreenRecordManager.getInctance().isRecording());
        assertTrue(new File(ScreenRecordManager.getInctance().getSavePath()).length() > 0);
        advance(1000);
        assertTrue("no acknowledgement", AppRun.idleUntil(OneKeyReportTest::thanksShown, 10000));
    }

    @Test
    public void voiceReportEndedByATapIsUploadedAndSubmitted() throws Exception {
        PopupWindow recorder = startRecording();
        advance(5000);
        recorder.getContentView().findViewById(R.id.one_key_report_bar).performClick();
        assertFalse(recorder.isShowing());
        assertUploadedAndAcknowledged();
    }

    @Test
    public void voiceReportEndsByItselfAfterSixtySeconds() throws Exception {
        PopupWindow recorder = startRecording();
        // The bar runs out at 60 s and closes the popup; ending the recording is the countdown's.
        advance(60000);
        assertFalse(recorder.isShowing());
        // The countdown sleeps in real time (not on the looper's clock): bring its count to the end.
        Field remaining = OneKeyReportManager.CountdownThread.class.getDeclaredField("remainingSeconds");
        remaining.setAccessible(true);
        remaining.setInt(OneKeyReportManager.getInstance().countdownThread, 1);
        assertTrue(AppRun.idleUntil(() -> !ScreenRecordManager.getInctance().isRecording(), 5000));
        assertUploadedAndAcknowledged();
    }

    @Test
    public void voiceReportWithTheMicrophoneRefusedShowsNoCapturePrompt() throws Exception {
        OneKeyReportActivity report = openReport();
        shadowOf(report).clearNextStartedActivities();
        // The system's answer to the screen's microphone request (code 2): refused.
        report.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(report).getNextStartedActivityForResult());
    }

    @Test
    public void refusedSubmitShowsNoAcknowledgement() throws Exception {
        // No trip: the report carries no position, and the service refuses it.
        OneKeyReportActivity report = openReport();
        report.findViewById(R.id.report_congestion_layout).performClick();
        assertTrue("no answer", AppRun.idleUntil(OneKeyReportTest::networkQuiet, 10000));
        AppRun.idle();
        assertFalse(latestPopup() instanceof FeedbackResultPopup);
    }

    /** No request of the SDK's network layer is waiting for its answer, and the answers were handed on. */
    private static boolean networkQuiet() {
        try {
            Field field = NetManager.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(NetManager.getInstance());
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
