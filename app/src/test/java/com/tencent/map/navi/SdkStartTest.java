package com.tencent.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.map.navi.beacon.BeaconHelper;
import com.tencent.map.navi.car.BehindTheCheck;
import com.tencent.map.navi.car.CarRouteSearchTest;
import com.tencent.map.navi.car.TencentCarNaviManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import standin.StandInServer;

/** The SDK's start: the app's start starts the beacon; a navigation manager writes the crash-report tag. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void theAppStartsTheBeaconAndTheManagerTagsTheVersion() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, TencentNavi.mContext);
        assertSame(app, BeaconHelper.mContext);
        // A search's event reaches the started beacon (before its start it is dropped).
        BehindTheCheck.search(app, CarRouteSearchTest.START, CarRouteSearchTest.DEST, new ArrayList<>());
        assertTrue(ShadowLog.getLogsForTag("sentevent").stream()
                .anyMatch(log -> log.msg.equals("result：true  enventId : naviRouteSearch")));

        new TencentCarNaviManager(app);
        assertEquals("5.1.4", app.getSharedPreferences("BuglySdkInfos", 0).getString("YOUR_BUGLY_APP_ID", null));
    }
}
