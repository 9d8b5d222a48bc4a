package com.zenmezo.traffic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.Ui;
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity;
import com.zenmezo.traffic.ui.activity.GPSNaviActivity;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.zenmezo.traffic.ui.activity.ReservationWebViewActivity;
import com.zenmezo.traffic.widget.MultiStateView.ViewState;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;
import webengine.ShadowWebEngine;

/** The parking tab: its two zones, reserving, navigating, a server error. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    private static final String LISTS = "gateway.example/px/data/parking/list";

    @After
    public void tearDown() {
        StandInServer.setDown(LISTS, false);
    }

    @Test
    public void bothZonesListAndMarkTheirLotsThenReserveOrNavigate() throws Exception {
        HomePageActivity home = Ui.home(Ui.USER, Ui.JIEFANGBEI).get();
        Ui.tab(home, 1);
        ViewPager pager = home.findViewById(R.id.stop_viewpager);

        // 非管制区: the uncontrolled lots, to navigate to.
        BaseFragment open = Ui.page(pager, 0);
        Ui.await(open.mStateView, ViewState.CONTENT);
        List<View> rows = Ui.rows(open.requireView().findViewById(R.id.recy));
        assertEquals(2, rows.size());
        assertEquals("悦来站换乘停车场", Ui.text(rows.get(0), R.id.address));
        assertEquals("总车位:300    空车位:179", Ui.text(rows.get(0), R.id.chewei));
        assertEquals("导航", Ui.text(rows.get(1), R.id.go_btn));
        assertEquals(2, Ui.kept(((MapView) open.requireView().findViewById(R.id.mapView)).getMap(), "markers").size());
        rows.get(1).findViewById(R.id.go_btn).performClick();
        Intent navi = Ui.started();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("29.725800,106.537200", navi.getStringExtra(BaseNavigationActivity.EXTRA));

        // 管制区: the controlled lots, to reserve; the user's reserved one shows the car and navigates.
        BaseFragment controlled = Ui.page(pager, 1);
        Ui.await(controlled.mStateView, ViewState.CONTENT);
        rows = Ui.rows(controlled.requireView().findViewById(R.id.recy));
        assertEquals(2, Ui.kept(((MapView) controlled.requireView().findViewById(R.id.mapView)).getMap(), "markers").size());
        assertEquals("导航", Ui.text(rows.get(0), R.id.go_btn));
        assertEquals("预约时间: 2019-06-13 09:00", Ui.text(rows.get(0), R.id.car_time));
        rows.get(0).performClick();
        assertEquals("29.721350,106.544100", Ui.started().getStringExtra(BaseNavigationActivity.EXTRA));
        assertEquals("预约", Ui.text(rows.get(1), R.id.go_btn));
        rows.get(1).findViewById(R.id.go_btn).performClick();
        Intent reserve = Ui.started();
        assertEquals(ReservationWebViewActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("国博中心南停车场", reserve.getStringExtra("name"));
        assertEquals("20190612018", reserve.getStringExtra("parkid"));
        assertEquals("1", reserve.getStringExtra("charge"));

        // The reservation page names itself; "done" sends the user back, and the lots load again.
        ReservationWebViewActivity page = Robolectric.buildActivity(ReservationWebViewActivity.class, reserve).setup().get();
        ShadowWebEngine web = Ui.page(page.findViewById(R.id.reser_webview));
        AppRun.idle();
        assertEquals("预约停车场", Ui.text(page.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView.Adapter<?> before = ((RecyclerView) controlled.requireView().findViewById(R.id.recy)).getAdapter();
        web.click("done");
        AppRun.idle();
        Ui.await(controlled.mStateView, ViewState.CONTENT);
        assertNotSame(before, ((RecyclerView) controlled.requireView().findViewById(R.id.recy)).getAdapter());
        assertNull(Ui.started());
    }

    @Test
    public void aServerErrorShowsTheErrorStateAndRetryLoadsAgain() throws Exception {
        StandInServer.setDown(LISTS, true);
        HomePageActivity home = Ui.home(Ui.USER, Ui.JIEFANGBEI).get();
        Ui.tab(home, 1);
        BaseFragment open = Ui.page(home.findViewById(R.id.stop_viewpager), 0);
        Ui.await(open.mStateView, ViewState.ERROR);

        StandInServer.setDown(LISTS, false);
        open.mStateView.getView(ViewState.ERROR).findViewById(R.id.retry).performClick();
        assertEquals(ViewState.LOADING, open.mStateView.getViewState());
        Ui.await(open.mStateView, ViewState.CONTENT);
        assertEquals(2, Ui.rows(open.requireView().findViewById(R.id.recy)).size());
    }
}
