package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.tencent.map.navi.RouteSearchCallback;
import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.utils.AuthHepler;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.Fields;
import com.zenmezo.traffic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * The walking route search through the app: the walking screen asks for its route and the licence check refuses;
 * behind the check, a walk to arrival.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNaviActivityTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppRun.awaitStartupTasks();
        AppRun.grantLocation();
    }

    @Test
    public void openedForATaxiStandAsksForTheRouteAndIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // As a taxi stand's go button opens it: the stand's point under EXTRA.
        Intent intent = new Intent(app, WalkNaviActivity.class).putExtra(BaseNavigationActivity.EXTRA, "29.7241,106.5465");
        ActivityController<WalkNaviActivity> controller = Robolectric.buildActivity(WalkNaviActivity.class, intent).setup();

        // The first fix is the start: the search goes to the manager, whose licence check refuses.
        AppRun.feedFix(29.7231, 106.5450, "重庆市北碚区悦来大道");
        assertFalse(AuthHepler.isKeyWalkValid(app));
        assertEquals("起终点距离过长，无法进行规划", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void behindTheCheckAWalkToArrivalSaysSoBeforeTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviPoi start = new NaviPoi(29.7231, 106.5450);
        NaviPoi stand = new NaviPoi(29.7241, 106.5465);
        Intent intent = new Intent(app, WalkNaviActivity.class).putExtra(BaseNavigationActivity.EXTRA, "29.7241,106.5465");
        WalkNaviActivity screen = Robolectric.buildActivity(WalkNaviActivity.class, intent).setup().get();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // What initRoute does once the check has passed: the search, answered to the screen.
        Fields.field(BaseNavigationActivity.class, "start").set(screen, start);
        Fields.field(BaseNavigationActivity.class, "dest").set(screen, stand);
        WalkNaviManager manager = (WalkNaviManager) Fields.read(screen, "mWalkNaviManager");
        manager.routeSearchCallback = (RouteSearchCallback) Fields.read(screen, "walkRouteSearchCallback");
        manager.routeSearcher.startSearch(start, stand, 0, 1);
        assertTrue(AppRun.idleUntil(() -> screen.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE, 15000));
        screen.findViewById(R.id.start_navi).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.isNavigating());

        // 145 m east, then north to the stand; the device's fixes two seconds apart.
        double[][] walk = {{29.7231, 106.5450}, {29.7231, 106.5458}, {29.7231, 106.5465}, {29.7236, 106.5465}, {29.7241, 106.5465}};
        for (double[] fix : walk) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppRun.simulateFix(fix[0], fix[1], null, null);
            AppRun.idle();
        }
        assertFalse(manager.isNavigating());
        // Navigation stopped the speech engine on arrival; the arrival line starts it again.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle();
        assertEquals("到达目的地", tts.getLastSpokenText());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }
}
