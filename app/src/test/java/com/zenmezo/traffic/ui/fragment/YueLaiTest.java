package com.zenmezo.traffic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.BaseApp;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.Ui;
import com.zenmezo.traffic.data.model.Address;
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity;
import com.zenmezo.traffic.ui.activity.BusRouteDetailActivity;
import com.zenmezo.traffic.ui.activity.GPSNaviActivity;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.zenmezo.traffic.ui.activity.WalkNaviActivity;
import com.zenmezo.traffic.ui.activity.WebViewActivity;
import com.zenmezo.traffic.ui.fragment.yuelai.YueLaiFragment;
import com.zenmezo.traffic.widget.MultiStateView.ViewState;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.AppBackend;
import standin.StandInServer;

/** 悦来, coming to the venue. */
@RunWith(RobolectricTestRunner.class)
public class YueLaiTest {
    private static final String VENUE = "29.71823,106.54233";
    private HomePageActivity home;

    @After
    public void tearDown() {
        StandInServer.setDown("gateway.example/px/func/map/event", false);
    }

    private YueLaiFragment yueLai(Address start) throws Exception {
        home = Ui.home(Ui.USER, start).get();
        Ui.tab(home, 2);
        YueLaiFragment yueLai = ((HappyWalkFragment) home.getSupportFragmentManager()
                .findFragmentByTag("HappyWalkFragment")).getYueLaiFragment();
        assertTrue(AppRun.idleUntil(() -> pager(yueLai).getAdapter() != null, 10000));
        return yueLai;
    }

    private static ViewPager pager(YueLaiFragment yueLai) {
        return yueLai.getView() == null ? null : yueLai.requireView().findViewById(R.id.viewpager);
    }

    private static boolean shown(BaseFragment page, int... ids) {
        for (int id : ids) {
            if (page.requireView().findViewById(id).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The intent as the system hands it to the activity it starts: written to a parcel and read back. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static String started(View tapped) {
        tapped.performClick();
        Intent intent = Ui.started();
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getStringExtra(BaseNavigationActivity.EXTRA);
    }

    @Test
    public void overviewShowsEachWayToTheVenueAndOpensItsScreen() throws Exception {
        YueLaiFragment yueLai = yueLai(Ui.JIEFANGBEI);
        assertEquals(4, pager(yueLai).getAdapter().getCount());
        BaseFragment overview = Ui.page(pager(yueLai), 0);
        assertTrue(AppRun.idleUntil(() -> shown(overview, R.id.buxing_layout, R.id.gongjiao_layout,
                R.id.jiache_layout, R.id.shuttlebus_layout), 10000));
        View v = overview.requireView();
        assertEquals("4小时7分钟 距离目的地17公里", Ui.text(v, R.id.walk_time) + " " + Ui.text(v, R.id.walk_distance));
        assertEquals("预计1小时14分钟 距离21公里", Ui.text(v, R.id.time) + " " + Ui.text(v, R.id.bus_distance));
        assertEquals("682路", ((TextView) ((ViewGroup) v.findViewById(R.id.gongjiao_flowLayout)).getChildAt(0)).getText());
        assertEquals("35分钟 17公里", Ui.text(v, R.id.driving_time) + " " + Ui.text(v, R.id.driving_distance));
        assertEquals("1小时28分钟 接驳专线3号线", Ui.text(v, R.id.shuttlebus_distance) + " " + Ui.text(v, R.id.shuttlebus_qidian));

        assertEquals(".ui.activity.WalkNaviActivity " + VENUE, started(v.findViewById(R.id.buxing_layout)));
        assertEquals(".ui.activity.GPSNaviActivity 29.721350,106.544100", started(v.findViewById(R.id.jiache_layout)));
        assertEquals(".ui.activity.BusRouteDetailActivity null", started(v.findViewById(R.id.gongjiao_layout)));
        assertNull(started(v.findViewById(R.id.shuttlebus_layout)));
    }

    @Test
    public void aStartPickedOnTheMapOrLocatedReloadsTheTabs() throws Exception {
        AppRun.grantLocation();
        YueLaiFragment yueLai = yueLai(Ui.JIEFANGBEI);
        BaseFragment overview = Ui.page(pager(yueLai), 0);
        assertTrue(AppRun.idleUntil(() -> shown(overview, R.id.shuttlebus_layout, R.id.buxing_layout), 10000));

        // The map page, centred on the start; the user taps a place and confirms.
        yueLai.requireView().findViewById(R.id.edit_query).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        WebViewActivity picker = Robolectric.buildActivity(WebViewActivity.class, pick.intent).setup().get();
        assertTrue(Ui.page(picker.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&coord=29.56301,106.551557"));
        Ui.page(picker.findViewById(R.id.webview)).click("20190612021");
        picker.findViewById(R.id.enter_layout).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.idle();

        assertEquals("悦来站换乘停车场", Ui.text(yueLai.requireView(), R.id.edit_query));
        assertEquals(29.7116, BaseApp.getYuelai_qidian().getLat(), 1e-9);
        assertTrue(AppRun.idleUntil(() -> "距离目的地1.6公里".equals(Ui.text(overview.requireView(), R.id.walk_distance))
                && "1.6公里".equals(Ui.text(overview.requireView(), R.id.driving_distance))
                && !shown(overview, R.id.shuttlebus_layout), 10000));
        BaseFragment bus = Ui.page(pager(yueLai), 2);
        Ui.await(bus.mStateView, ViewState.CONTENT);
        assertEquals(2, Ui.rows(bus.requireView().findViewById(R.id.recy)).size());
        BaseFragment driving = Ui.page(pager(yueLai), 1);
        Ui.await(driving.mStateView, ViewState.CONTENT);
        assertEquals("距离:1.6公里", Ui.text(Ui.rows(driving.requireView().findViewById(R.id.recy_dv)).get(0), R.id.distance_text));

        // "Locate me": the next fix becomes both start points.
        yueLai.requireView().findViewById(R.id.ic_location).performClick();
        AppRun.feedFix(29.717000, 106.550000, "两江新区悦来街道");
        assertEquals("两江新区悦来街道", Ui.text(yueLai.requireView(), R.id.edit_query));
        assertEquals(29.717, BaseApp.Companion.getYuewang_qidian().getLat(), 1e-9);
        assertTrue(AppRun.idleUntil(() -> "距离目的地753米".equals(Ui.text(overview.requireView(), R.id.walk_distance)), 10000));
    }

    @Test
    public void aStartBeyondTheWalkingLimitHasNoWalkingTabAndNoBusPlan() throws Exception {
        YueLaiFragment yueLai = yueLai(new Address(30.572269, 104.066541, "成都市天府广场"));
        assertEquals(3, pager(yueLai).getAdapter().getCount());
        assertEquals("公交", pager(yueLai).getAdapter().getPageTitle(2));
        BaseFragment bus = Ui.page(pager(yueLai), 2);
        Ui.await(bus.mStateView, ViewState.EMPTY);
        BaseFragment overview = Ui.page(pager(yueLai), 0);
        assertTrue(AppRun.idleUntil(() -> shown(overview, R.id.buxing_layout), 10000));
        assertEquals(View.GONE, overview.requireView().findViewById(R.id.gongjiao_layout).getVisibility());
        assertNull(started(overview.requireView().findViewById(R.id.buxing_layout)));
        assertEquals("起终点距离大于80公里，无法使用步行导航。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachListRowOpensItsScreen() throws Exception {
        YueLaiFragment yueLai = yueLai(Ui.JIEFANGBEI);
        BaseFragment driving = Ui.page(pager(yueLai), 1);
        Ui.await(driving.mStateView, ViewState.CONTENT);
        List<View> rows = Ui.rows(driving.requireView().findViewById(R.id.recy_dv));
        assertEquals(3, rows.size());
        assertEquals("国博中心北停车场 预计35分钟 距离:17公里", Ui.text(rows.get(0), R.id.park_title) + " "
                + Ui.text(rows.get(0), R.id.palce_text) + " " + Ui.text(rows.get(0), R.id.distance_text));
        assertEquals(".ui.activity.GPSNaviActivity 29.711600,106.556500", started(rows.get(1)));

        BaseFragment bus = Ui.page(pager(yueLai), 2);
        Ui.await(bus.mStateView, ViewState.CONTENT);
        rows = Ui.rows(bus.requireView().findViewById(R.id.recy));
        assertEquals(2, rows.size());
        assertEquals("1小时14分钟", Ui.text(rows.get(0), R.id.time));
        assertEquals(".ui.activity.BusRouteDetailActivity null", started(rows.get(1).findViewById(R.id.root)));

        BaseFragment walk = Ui.page(pager(yueLai), 3);
        Ui.await(walk.mStateView, ViewState.CONTENT);
        rows = Ui.rows(walk.requireView().findViewById(R.id.recy));
        assertEquals("距离:17公里,预计花费:4小时7分钟", Ui.text(rows.get(0), R.id.gongli));
        assertEquals(".ui.activity.WalkNaviActivity " + VENUE, started(rows.get(0)));
        assertEquals(".ui.activity.WalkNaviActivity " + VENUE, started(rows.get(0).findViewById(R.id.go_btn)));
    }

    @Test
    public void busRouteDetailShowsThePlanItWasGiven() throws Exception {
        YueLaiFragment yueLai = yueLai(Ui.JIEFANGBEI);
        BaseFragment bus = Ui.page(pager(yueLai), 2);
        Ui.await(bus.mStateView, ViewState.CONTENT);
        List<View> rows = Ui.rows(bus.requireView().findViewById(R.id.recy));
        rows.get(0).findViewById(R.id.root).performClick();
        Intent first = delivered(Ui.started());
        rows.get(0).findViewById(R.id.root).performClick();
        Intent again = delivered(Ui.started());

        List<List<LatLng>> lines = new ArrayList<>();
        for (Intent intent : Arrays.asList(first, again)) {
            BusRouteDetailActivity detail = Robolectric.buildActivity(BusRouteDetailActivity.class, intent).setup().get();
            assertEquals("坐公交耗时1小时14分钟,路程21公里", Ui.text(detail.getWindow().getDecorView(), R.id.tv_route_info));
            ListView steps = detail.findViewById(R.id.listview);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < steps.getAdapter().getCount(); i++) {
                texts.add(Ui.text(steps.getAdapter().getView(i, null, steps), R.id.bus_line_name));
            }
            assertEquals(Arrays.asList("出发", "步行49米", "682路", "步行193米", "到达终点"), texts);
            Object map = ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
            assertEquals(2, Ui.kept(map, "markers").size());
            List<Polyline> polylines = Ui.kept(map, "polylines");
            assertEquals(3, polylines.size());
            lines.add(polylines.get(1).getPoints());
            // Walk from the start to the 解放碑 stop, ride to the 国博中心 stop, walk on.
            near(polylines.get(0).getPoints().get(0), 29.56301, 106.551557);
            List<LatLng> ride = polylines.get(1).getPoints();
            near(ride.get(0), 29.5628, 106.552);
            near(ride.get(ride.size() - 1), 29.7168, 106.5412);

            AppRun.idle();
            ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.mapview, 0);
            assertEquals(View.GONE, steps.getVisibility());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.map_view).getVisibility());
        }
        assertEquals(lines.get(0), lines.get(1));
    }

    @Test
    public void eachEventReportIsSentWithTheStartAndTold() throws Exception {
        YueLaiFragment yueLai = yueLai(Ui.JIEFANGBEI);
        BaseFragment overview = Ui.page(pager(yueLai), 0);
        overview.requireView().findViewById(R.id.ereport).performClick();
        AppRun.idle();
        DialogFragment dialog = (DialogFragment) overview.getFragmentManager().findFragmentByTag("EReportDialogFragment");
        int before = AppBackend.reports().size();
        int[] buttons = {R.id.shigu, R.id.renyuanshangwang, R.id.jishui, R.id.shigong, R.id.yongdu, R.id.fenglu};
        for (int button : buttons) {
            tell(dialog.getView().findViewById(button), "事件上报成功");
        }
        List<Map<String, String>> sent = AppBackend.reports().subList(before, before + 6);
        StringBuilder kinds = new StringBuilder();
        for (Map<String, String> report : sent) {
            kinds.append(report.get("type")).append(report.get("detail")).append(' ');
            assertEquals("29.56301,106.551557 " + Ui.USER + " 重庆市渝中区解放碑",
                    report.get("coordinate") + " " + report.get("userId") + " " + report.get("address"));
            assertTrue(report.get("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        assertEquals("2事故 2人员伤亡 1积水 1施工 1拥堵 1封路 ", kinds.toString());

        // Refused (no user signed in) or unanswered, the user is told it failed.
        BaseApp.setUserId("");
        tell(dialog.getView().findViewById(R.id.jishui), "事件上报失败");
        BaseApp.setUserId(Ui.USER);
        StandInServer.setDown("gateway.example/px/func/map/event", true);
        tell(dialog.getView().findViewById(R.id.jishui), "事件上报失败");
        assertEquals(before + 6, AppBackend.reports().size());
    }

    private static void near(LatLng point, double lat, double lng) {
        assertEquals(lat, point.latitude, 1e-6);
        assertEquals(lng, point.longitude, 1e-6);
    }

    private static void tell(View button, String told) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        assertTrue(AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals(told, ShadowToast.getTextOfLatestToast());
    }
}
