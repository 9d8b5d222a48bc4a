package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.BaseApp;
import com.zenmezo.traffic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the welcome screen waits for the first fix before it offers the login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private static final String ADDRESS = "重庆市渝中区解放碑";

    @Before
    public void setUp() throws Exception {
        AppRun.awaitStartupTasks();
        AppRun.grantLocation();
        BaseApp.setYuelai_qidian(null);
    }

    @Test
    public void theFirstFixShowsTheLoginButton() {
        WelecomeActivity activity = Robolectric.buildActivity(WelecomeActivity.class).setup().get();
        View login = activity.findViewById(R.id.wechat_login_btn);
        assertEquals(View.GONE, login.getVisibility());

        AppRun.feedFix(29.563010, 106.551557, ADDRESS);

        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(ADDRESS, BaseApp.getYuelai_qidian().getAddress());
        assertEquals(29.563010, BaseApp.Companion.getYuewang_qidian().getLat(), 1e-9);
    }

    @Test
    public void withoutNetworkTheNetworkDialogShowsInstead() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        WelecomeActivity activity = Robolectric.buildActivity(WelecomeActivity.class).setup().get();
        AppRun.feedFix(29.563010, 106.551557, ADDRESS);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络不可用，请检查网络设置", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wechat_login_btn).getVisibility());
        assertNull(BaseApp.getYuelai_qidian());
    }

    @Test
    public void withGpsOffTheGpsDialogShowsInstead() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        WelecomeActivity activity = Robolectric.buildActivity(WelecomeActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("GPS未开启，请在设置中打开GPS定位", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wechat_login_btn).getVisibility());
    }
}
