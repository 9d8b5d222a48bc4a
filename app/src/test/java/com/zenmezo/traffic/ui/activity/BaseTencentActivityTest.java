package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.tencent.map.navi.car.BehindTheCheck;
import com.tencent.map.navi.car.CarNavigationTest;
import com.tencent.map.navi.data.NaviPoi;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.utils.TTSController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

/** The fixed-route screen: its search, refused by the licence check, then a simulated drive behind it. */
@RunWith(RobolectricTestRunner.class)
public class BaseTencentActivityTest {

    @Test
    public void searchIsRefusedAndBehindTheCheckItAnnouncesAndSimulates() throws Exception {
        StandInServer.start();
        ActivityController<BaseTencentActivity> controller = Robolectric.buildActivity(BaseTencentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseTencentActivity.class)).setup();
        BaseTencentActivity screen = controller.get();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle();
        // Refused (2006): nothing is said or driven, the screen stays.
        assertTrue(tts.getSpokenTextList().isEmpty());
        assertFalse(screen.tencentCarNaviManager.isNavigating());
        assertFalse(screen.isFinishing());

        // Behind the check: the screen's own route, handed to the manager's listener.
        BehindTheCheck.handOver(screen.tencentCarNaviManager, BehindTheCheck.search(screen,
                new NaviPoi(30.582588, 104.064118), new NaviPoi(30.569066, 104.063943), new ArrayList<>()));
        AppRun.idle();
        assertEquals("[开始导航，全程1.5公里，预计花费3分钟]", tts.getSpokenTextList().toString());
        assertFalse(screen.tencentCarNaviManager.isNavigating());
        // A second later the simulation runs: the panel shows the way to the destination.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.tencentCarNaviManager.isNavigating());
        assertTrue(AppRun.idleUntil(() ->
                String.valueOf(CarNavigationTest.panelText(screen.carNaviView)).startsWith("1.5公里后"), 5000));
        controller.pause().stop().destroy();
        assertFalse(screen.tencentCarNaviManager.isNavigating());
        // The speech controller outlives the screen, as in a process; the next test gets a new one.
        TTSController.getInstance(screen).destroy();
    }
}
