package com.zenmezo.traffic.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.BaseApp;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.zenmezo.traffic.ui.activity.WelecomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** Sign in: the login goes through WeChat, WXEntryActivity and the servers. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppRun.awaitStartupTasks();
        AppRun.grantLocation();
        app = RuntimeEnvironment.getApplication();
        BaseApp.setWeachLogin(false);
        BaseApp.setUserId("");
    }

    @Test
    public void signingInOpensTheHomeScreenWithTheUserId() throws Exception {
        ActivityController<WelecomeActivity> welcome = Robolectric.buildActivity(WelecomeActivity.class).setup();
        AppRun.feedFix(29.563010, 106.551557, "重庆市渝中区解放碑");
        welcome.get().findViewById(R.id.wechat_login_btn).performClick();

        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        welcome.pause();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertTrue(AppRun.idleUntil(() -> entry.get().isFinishing(), 20000));

        assertTrue(BaseApp.isWeachLogin());
        assertTrue(BaseApp.getUserId(), BaseApp.getUserId().matches("\\d{10}"));
        assertEquals(BaseApp.getUserId(), BaseApp.Companion.getUserData().getUserId());

        welcome.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
        HomePageActivity homePage = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        assertEquals("首页", homePage.toolbar_title.getText().toString());
    }

    @Test
    public void aCodeTheServerRefusesLeavesTheUserSignedOut() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "0123";
        resp.state = "wechat_sdk_zenmezo";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras);

        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertTrue(AppRun.idleUntil(() -> entry.get().isFinishing(), 20000));

        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApp.isWeachLogin());
        assertEquals("", BaseApp.getUserId());
    }
}
