package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import webengine.ShadowWebEngine;

/** The indoor map page and the plain HTML pages, each opened by intent as its code reads it. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String INDOOR = "https://expo.ipalmap.com/smartchina-expo-mApplication/index.html";

    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void indoorPageHasBluetoothOnForTheVisitAndLeavesItAsItWas() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);

        // Off before: the page asks for location, the user allows it, Bluetooth is on for the visit.
        ActivityController<IndoorNavigationActivity> visit = Robolectric.buildActivity(IndoorNavigationActivity.class).setup();
        IndoorNavigationActivity indoor = visit.get();
        String[] asked = shadowOf(indoor).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        assertFalse(adapter.isEnabled());
        indoor.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(adapter.isEnabled());
        WebView web = indoor.findViewById(R.id.webview);
        String page = Ui.page(web).getPage();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(INDOOR, web.getUrl());
        assertTrue(page, page.contains("会展中心N1馆") && page.contains("会展中心S1馆"));
        indoor.findViewById(R.id.back).performClick();
        assertTrue(indoor.isFinishing());
        visit.pause().stop().destroy();
        assertFalse(adapter.isEnabled());

        // On before, location allowed: it stays on after the visit.
        AppRun.grantLocation();
        adapter.enable();
        visit = Robolectric.buildActivity(IndoorNavigationActivity.class).setup();
        assertNull(shadowOf(visit.get()).getLastRequestedPermission());
        visit.pause().stop().destroy();
        assertTrue(adapter.isEnabled());
    }

    private static Intent page(Class<?> screen, String title, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TITLE", title).putExtra("WEBVIEWURL", url);
    }

    @Test
    public void htmlPageShowsItsTitleAndUrl() throws Exception {
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, page(HtmlActivity.class, "展馆", INDOOR)).setup().get();
        WebView web = html.findViewById(R.id.html_web);
        assertTrue(Ui.page(web).getPage().contains("会展中心N1馆"));
        assertEquals(INDOOR, web.getUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("展馆", String.valueOf(html.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, html.findViewById(R.id.progress_bar).getVisibility());
        html.onBackPressed();
        assertTrue(html.isFinishing());
    }

    @Test
    public void commonWebViewKeepsThePagesItGoesToAndBackWalksThem() throws Exception {
        CommonWebViewActivity common = Robolectric.buildActivity(CommonWebViewActivity.class,
                page(CommonWebViewActivity.class, "室内地图", INDOOR)).setup().get();
        WebView web = common.findViewById(R.id.html_web);
        assertEquals("室内地图", String.valueOf(common.getSupportActionBar().getTitle()));
        Ui.page(web).click("hall-YL-N1");
        ShadowWebEngine hall = Ui.page(web);
        // The hall opened in the page, not in the browser: its floors with their landmarks.
        assertNull(Ui.started());
        assertTrue(hall.getPage(), hall.getPage().contains("<p>F1 服务台</p>") && hall.getPage().contains("<p>F3 餐厅</p>"));
        common.onBackPressed();
        assertEquals(INDOOR, web.getUrl());
        assertTrue(Ui.page(web).getPage().contains("会展中心S1馆"));
        assertFalse(common.isFinishing());
        common.onBackPressed();
        assertTrue(common.isFinishing());
    }
}
