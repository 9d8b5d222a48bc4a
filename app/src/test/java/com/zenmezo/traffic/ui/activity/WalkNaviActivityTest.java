package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.map.navi.utils.AuthHepler;
import com.zenmezo.traffic.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job J1 through the app: the walking screen asks for its route and the licence check refuses. */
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
}
