package com.zenmezo.traffic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.Ui;
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity;
import com.zenmezo.traffic.ui.activity.GPSNaviActivity;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.zenmezo.traffic.ui.activity.MatchingDetailsActivity;
import com.zenmezo.traffic.ui.activity.WalkNaviActivity;
import com.zenmezo.traffic.widget.MultiStateView.ViewState;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import webengine.ShadowWebEngine;

/** The web tabs' bridge, and the details screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    @After
    public void tearDown() {
        StandInServer.setDown("portal.example", false);
    }

    private static String title(HomePageActivity home) {
        AppRun.idle();
        return home.toolbar_title.getText() + (home.findViewById(R.id.mTabLayout).getVisibility() == View.VISIBLE ? "" : ", no tabs");
    }

    @Test
    public void thePageCallsReachTheScreens() throws Exception {
        StandInServer.setDown("portal.example", true);
        HomePageActivity home = Ui.home(Ui.USER, Ui.JIEFANGBEI).get();
        FragmentManager fm = home.getSupportFragmentManager();
        BaseFragment index = (BaseFragment) fm.findFragmentByTag("IndexFragment");
        Ui.await(index.mStateView, ViewState.ERROR);
        StandInServer.setDown("portal.example", false);
        index.mStateView.getView(ViewState.ERROR).findViewById(R.id.retry).performClick();
        ShadowWebEngine page = Ui.page(index.requireView().findViewById(R.id.webview));
        assertEquals(ViewState.CONTENT, index.mStateView.getViewState());
        assertEquals("首页", title(home));

        // A second web tab lives on; only the page shown acts on the calls.
        Ui.tab(home, 3);
        Ui.page(fm.findFragmentByTag("MessageFragment").getView().findViewById(R.id.webview));
        assertEquals("消息", title(home));
        Ui.tab(home, 0);

        page.click("guide");
        Ui.page(index.requireView().findViewById(R.id.webview));
        assertEquals("参展指南, no tabs", title(home));
        assertNotNull(home.toolbar.getNavigationIcon());
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
            }
        }
        Ui.page(index.requireView().findViewById(R.id.webview));
        assertEquals("首页", title(home));
        assertNull(home.toolbar.getNavigationIcon());

        page.click("guide");
        Ui.page(index.requireView().findViewById(R.id.webview)).click("back");
        AppRun.idle();
        Ui.page(index.requireView().findViewById(R.id.webview));
        assertEquals("首页", title(home));

        page.click("place-20190612017");
        AppRun.idle();
        assertEquals(MatchingDetailsActivity.class.getName(), Ui.started().getComponent().getClassName());
        assertNull(Ui.started());
        page.click("walk-venue");
        AppRun.idle();
        Intent walk = Ui.started();
        assertEquals(WalkNaviActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals("29.718230,106.542330", walk.getStringExtra(BaseNavigationActivity.EXTRA));

        page.click("yuexing");
        AppRun.idle();
        assertTrue(fm.findFragmentByTag("HappyWalkFragment").isVisible());
        assertTrue(fm.findFragmentByTag("IndexFragment").isHidden());
    }

    @Test
    public void theDetailsScreenShowsThePlaceItWasGiven() throws Exception {
        HomePageActivity home = Ui.home(Ui.USER, Ui.JIEFANGBEI).get();
        BaseFragment index = (BaseFragment) home.getSupportFragmentManager().findFragmentByTag("IndexFragment");
        Ui.page(index.requireView().findViewById(R.id.webview)).click("place-venue");
        AppRun.idle();
        MatchingDetailsActivity details = Robolectric.buildActivity(MatchingDetailsActivity.class, Ui.started()).setup().get();
        View v = details.getWindow().getDecorView();
        assertEquals("重庆悦来国际博览中心|详情:展会场馆|电话:023-60000000|地址:两江新区悦来大道", Ui.text(v, R.id.deatils_title) + "|"
                + Ui.text(v, R.id.deatils_text) + "|" + Ui.text(v, R.id.deatils_tel) + "|" + Ui.text(v, R.id.deatils_address));
        Object map = ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
        Marker marker = (Marker) Ui.kept(map, "markers").get(0);
        assertEquals(29.71823, marker.getPosition().latitude, 1e-9);
        assertEquals(106.54233, marker.getPosition().longitude, 1e-9);
        details.findViewById(R.id.go_btn).performClick();
        Intent navi = Ui.started();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("29.718230,106.542330", navi.getStringExtra(BaseNavigationActivity.EXTRA));
    }
}
