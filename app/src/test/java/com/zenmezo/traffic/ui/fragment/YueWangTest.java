package com.zenmezo.traffic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.BaseApp;
import com.zenmezo.traffic.Fields;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.Ui;
import com.zenmezo.traffic.data.model.Address;
import com.zenmezo.traffic.data.net.Network;
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.zenmezo.traffic.ui.activity.WebViewActivity;
import com.zenmezo.traffic.ui.fragment.yuewang.YueWangFragment;
import com.zenmezo.traffic.widget.MultiStateView.ViewState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import standin.StandInServer;
import webengine.ShadowWebEngine;

/** 悦往, leaving the venue. */
@RunWith(RobolectricTestRunner.class)
public class YueWangTest {
    private static final String DRIVE = "api.venue.example/drive";
    private static final Address GUOBO = new Address(29.7180, 106.5430, "国博中心");

    @After
    public void tearDown() {
        StandInServer.setDown(DRIVE, false);
    }

    private static String started(View tapped) {
        tapped.performClick();
        Intent intent = Ui.started();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra(BaseNavigationActivity.EXTRA);
    }

    /**
     * The user taps the destination box, then the place on the map page, and confirms; where moved
     * is not null, a device fix there comes in while the map page is open.
     */
    private static void pick(HomePageActivity home, YueWangFragment yueWang, String place, Address moved) throws Exception {
        yueWang.requireView().findViewById(R.id.edit_query).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        WebViewActivity picker = Robolectric.buildActivity(WebViewActivity.class, pick.intent).setup().get();
        if (moved != null) {
            AppRun.feedFix(moved.getLat(), moved.getLng(), moved.getAddress());
        }
        Ui.page(picker.findViewById(R.id.webview)).click(place);
        picker.findViewById(R.id.enter_layout).performClick();
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.idle();
    }

    /** No call of the app's backend client is waiting for its answer. */
    private static boolean backendQuiet() {
        Object handler = Proxy.getInvocationHandler(Network.remote());
        Dispatcher calls = ((OkHttpClient) ((Retrofit) Fields.read(handler, "this$0")).callFactory()).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Home, the 悦行 tab, then 离开悦来, from 国博中心. */
    private static YueWangFragment yueWang(HomePageActivity home) {
        Ui.tab(home, 2);
        HappyWalkFragment tab = (HappyWalkFragment) home.getSupportFragmentManager().findFragmentByTag("HappyWalkFragment");
        tab.requireView().findViewById(R.id.yuewang).performClick();
        AppRun.idle();
        assertTrue(BaseApp.getMode());
        return tab.getYueWangFragment();
    }

    @Test
    public void backRoutesTaxiStandsMyCarAndThePlateSearch() throws Exception {
        ActivityController<HomePageActivity> controller = Ui.home(Ui.USER, GUOBO);
        HomePageActivity home = controller.get();
        YueWangFragment yueWang = yueWang(home);
        ViewPager pager = yueWang.requireView().findViewById(R.id.viewpager);

        // Back routes: none until a destination is picked; a route that fails leaves the others.
        BaseFragment back = Ui.page(pager, 0);
        assertEquals(ViewState.EMPTY, back.mStateView.getViewState());
        assertEquals("请选择一个终点以为您推荐路线", Ui.text(back.mStateView, R.id.empty_text));
        StandInServer.setDown(DRIVE, true);
        pick(home, yueWang, "shuttle-3", null);
        assertEquals("观音桥接驳点", Ui.text(yueWang.requireView(), R.id.edit_query));
        Ui.await(back.mStateView, ViewState.CONTENT);
        View v = back.requireView();
        assertTrue(AppRun.idleUntil(() -> v.findViewById(R.id.ditie_layout).getVisibility() == View.VISIBLE
                && v.findViewById(R.id.buxing_layout).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, v.findViewById(R.id.jiache_layout).getVisibility());

        StandInServer.setDown(DRIVE, false);
        pick(home, yueWang, "shuttle-3", null);
        assertTrue(AppRun.idleUntil(() -> v.findViewById(R.id.jiache_layout).getVisibility() == View.VISIBLE, 10000));
        assertEquals("31分钟 15公里", Ui.text(v, R.id.back_driving_time) + " " + Ui.text(v, R.id.back_driving_distance));
        assertEquals("预计1小时4分钟 距离18公里", Ui.text(v, R.id.time) + " " + Ui.text(v, R.id.back_bus_distance));
        assertEquals("3小时43分钟 距离目的地15公里", Ui.text(v, R.id.back_walk_time) + " " + Ui.text(v, R.id.back_walk_distance));
        assertEquals(".ui.activity.GPSNaviActivity 29.5778,106.5314", started(v.findViewById(R.id.jiache_layout)));
        assertEquals(".ui.activity.WalkNaviActivity 29.5778,106.5314", started(v.findViewById(R.id.buxing_layout)));
        assertEquals(".ui.activity.BusRouteDetailActivity null", started(v.findViewById(R.id.ditie_layout)));

        // A new destination whose drive fails keeps no drive row of the old one (whose answers
        // are all in by then).
        assertTrue(AppRun.idleUntil(YueWangTest::backendQuiet, 10000));
        StandInServer.setDown(DRIVE, true);
        pick(home, yueWang, "shuttle-1", null);
        assertTrue(AppRun.idleUntil(() -> v.findViewById(R.id.buxing_layout).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, v.findViewById(R.id.jiache_layout).getVisibility());

        // Taxi stands, nearest first; a stand is walked to.
        BaseFragment taxi = Ui.page(pager, 1);
        Ui.await(taxi.mStateView, ViewState.CONTENT);
        List<View> rows = Ui.rows(taxi.requireView().findViewById(R.id.taxi_recy));
        assertEquals(3, rows.size());
        assertEquals("国博中心北门出租车停靠站 距离291米", Ui.text(rows.get(0), R.id.taxi_title) + " " + Ui.text(rows.get(0), R.id.taxi_address));
        assertEquals(".ui.activity.WalkNaviActivity 29.711900,106.555800", started(rows.get(2).findViewById(R.id.go_btn)));

        // Find my car: walk to where the user's car is parked ("lat,lng").
        BaseFragment car = Ui.page(pager, 2);
        Ui.await(car.mStateView, ViewState.CONTENT);
        rows = Ui.rows(car.requireView().findViewById(R.id.search_recy));
        assertEquals("渝A12345 2019-06-12 09:30:00", Ui.text(rows.get(0), R.id.search_carNum) + " " + Ui.text(rows.get(0), R.id.search_time));
        assertEquals(".ui.activity.WalkNaviActivity 29.7116,106.5565", started(rows.get(0).findViewById(R.id.go_btn)));
        assertEquals(".ui.activity.WalkNaviActivity 29.7116,106.5565", started(rows.get(0)));
        BaseApp.setUserId("1000000003");
        controller.pause().resume();
        Ui.await(car.mStateView, ViewState.EMPTY);
        assertEquals("没有查询到相关信息", Ui.text(car.mStateView, R.id.empty_text));

        // The plate search page.
        BaseFragment plate = Ui.page(pager, 3);
        ShadowWebEngine page = Ui.page(plate.requireView().findViewById(R.id.webview));
        assertTrue(page.getLastLoadedUrl().endsWith("/ylh/#/plateCar"));
        assertEquals(ViewState.CONTENT, plate.mStateView.getViewState());
    }

    @Test
    public void leavingBeforeMyCarIsFoundClosesQuietly() throws Exception {
        ActivityController<HomePageActivity> controller = Ui.home(Ui.USER, GUOBO);
        yueWang(controller.get());
        // Find my car asks again on resume; the user leaves before the answer comes.
        controller.pause().resume().pause().stop().destroy();
        AppRun.idleUntil(() -> false, 2000);
    }

    @Test
    public void aPickWithAMovedStartMeasuresTheTaxiStandsFromIt() throws Exception {
        HomePageActivity home = Ui.home(Ui.USER, GUOBO).get();
        AppRun.grantLocation();
        YueWangFragment yueWang = yueWang(home);
        ViewPager pager = yueWang.requireView().findViewById(R.id.viewpager);
        BaseFragment taxi = Ui.page(pager, 1);
        Ui.await(taxi.mStateView, ViewState.CONTENT);
        RecyclerView list = taxi.requireView().findViewById(R.id.taxi_recy);
        assertEquals("国博中心北门出租车停靠站", Ui.text(Ui.rows(list).get(0), R.id.taxi_title));

        // The user walked to 悦来站 before picking the destination.
        pick(home, yueWang, "shuttle-3", new Address(29.7121, 106.5557, "悦来站"));
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 0
                && "悦来站出租车候客区".equals(Ui.text(Ui.rows(list).get(0), R.id.taxi_title)), 10000));
        assertEquals("距离24米", Ui.text(Ui.rows(list).get(0), R.id.taxi_address));
    }
}
