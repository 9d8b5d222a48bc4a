package com.example.xtmpsdemo.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.map.navi.car.BehindTheCheck;
import com.tencent.map.navi.car.CarNavigationTest;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/** The demo screen: its search, refused by the licence check, then a simulated drive behind it. */
@RunWith(RobolectricTestRunner.class)
public class CarNaviActivityTest {

    @Test
    public void searchIsRefusedAndBehindTheCheckItsRouteIsDrivenSimulated() throws Exception {
        StandInServer.start();
        ActivityController<CarNaviActivity> controller = Robolectric.buildActivity(CarNaviActivity.class).setup();
        CarNaviActivity demo = controller.get();
        // Through the manager the licence check refuses; the demo logs it and goes on.
        assertTrue(ShadowLog.getLogsForTag("search").stream().anyMatch(log -> log.msg.equals("s=鉴权失败")));
        TencentCarNaviManager manager = demo.tencentCarNaviManager;
        assertFalse(manager.isNavigating());

        // Behind the check: the demo's own points, the routes handed to the manager's listener.
        ArrayList<NaviPoi> via = new ArrayList<>(Arrays.asList(new NaviPoi(29.71823, 106.54233),
                new NaviPoi(29.71823, 106.54235)));
        BehindTheCheck.handOver(manager, BehindTheCheck.search(demo, new NaviPoi(29.718729, 106.638465),
                new NaviPoi(29.71823, 106.54233), via));
        assertTrue(manager.isNavigating());
        View view = demo.findViewById(R.id.car_navi_view);
        // Its search callback started the simulation: the panel shows the first leg, 9.3 km west.
        assertTrue(AppRun.idleUntil(() -> String.valueOf(CarNavigationTest.panelText(view)).startsWith("9.3公里后"), 5000));
        manager.stopSimulateNavi();
        controller.pause().stop().destroy();
    }
}
