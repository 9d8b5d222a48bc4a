package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.tencent.map.navi.car.BehindTheCheck;
import com.tencent.map.navi.car.CarRouteSearchTest;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.utils.AuthHepler;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.Fields;
import com.zenmezo.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import standin.StandInServer;

/**
 * Car navigation to a parking lot from its screen: the search the licence check refuses, then a
 * drive behind it: off route, and arrival with the offer of a shuttle point.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSNaviActivityTest {
    private static final NaviPoi START = CarRouteSearchTest.START;
    private static final NaviPoi LOT = CarRouteSearchTest.DEST;

    private GPSNaviActivity screen;
    private TencentCarNaviManager manager;
    private ShadowTextToSpeech tts;

    /**
     * Opens the screen for the lot as the parking tab does; the first fix asks the backend for the
     * way points, then the route, which the licence check refuses (2006 at once: no route shown).
     * Behind the check the routes reach the manager's search listener, and "start" navigates.
     */
    private void navigating() throws Exception {
        StandInServer.start();
        AppRun.awaitStartupTasks();
        AppRun.grantLocation();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPSNaviActivity.class)
                .putExtra("park", LOT.getLatitude() + "," + LOT.getLongitude());
        screen = Robolectric.buildActivity(GPSNaviActivity.class, intent).setup().get();
        // The device's speech engine is ready.
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        manager = (TencentCarNaviManager) Fields.read(screen, "mTencentCarNaviManager");
        AppRun.feedFix(START.getLatitude(), START.getLongitude(), "重庆市渝北区悦来");
        assertTrue(AppRun.idleUntil(() -> Fields.read(manager, "routeCallback") != null, 10000));
        assertSame(Fields.read(screen, "routeSearchCallback"), Fields.read(manager, "routeCallback"));
        assertFalse(AuthHepler.isKeyValid(screen));
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());

        BehindTheCheck.handOver(manager, BehindTheCheck.search(screen, START, LOT, CarRouteSearchTest.wayPoints()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
        screen.findViewById(R.id.start_navi).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.isNavigating());
        assertFalse(screen.findViewById(R.id.start_navi).isEnabled());
        // A fix on the route.
        AppRun.feedFix(29.72035, 106.5402, "重庆市渝北区悦来");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void refusedSearchLeavesTheScreenUsableAndBehindTheCheckItNavigates() throws Exception {
        navigating();
        // A fix 300 m off the route: the screen says so, and a new route is asked for.
        AppRun.feedFix(29.72300, 106.5402, "重庆市渝北区悦来");
        assertTrue(AppRun.idleUntil(() ->
                tts.getSpokenTextList().contains("您已偏航") && Fields.read(manager, "offRouteTask") != null, 10000));

        // Back, with the new route on its way (the answer waits for the main thread), stops
        // navigation for good and leaves.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        screen.onBackPressed();
        assertTrue(AppRun.idleUntil(() -> Fields.read(manager, "offRouteTask") == null, 10000));
        assertFalse(manager.isNavigating());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void arrivalByCarOffersTheWalkToANearbyShuttlePoint() throws Exception {
        navigating();
        AppRun.feedFix(LOT.getLatitude(), LOT.getLongitude(), "重庆市渝北区悦来");
        assertTrue(AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现周边有接驳点，是否步行导航至接驳点。", shadowOf(offer).getMessage().toString());
        assertTrue(tts.getSpokenTextList().contains("到达目的地"));

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(screen.isFinishing());
        assertFalse(manager.isNavigating());
        Intent walk = shadowOf(screen).getNextStartedActivity();
        assertEquals(WalkNaviActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals("29.712300,106.556000", walk.getStringExtra(BaseNavigationActivity.EXTRA));
    }
}
