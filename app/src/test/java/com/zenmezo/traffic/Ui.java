package com.zenmezo.traffic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmezo.traffic.data.model.Address;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.zenmezo.traffic.widget.MultiStateView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import webengine.ShadowWebEngine;

/** What the tests of the app's jobs do as the user: reach the home screen, look at and tap screens. */
public final class Ui {
    /** Where the welcome screen's first fix put the user. */
    public static final Address JIEFANGBEI = new Address(29.563010, 106.551557, "重庆市渝中区解放碑");
    /** A user of the stand-in's data file, with a parked car and a reservation. */
    public static final String USER = "1000000001";

    private Ui() {
    }

    /** The home screen after the start and the sign-in of userId, the first fix at here. */
    public static ActivityController<HomePageActivity> home(String userId, Address here) throws Exception {
        StandInServer.start();
        AppRun.awaitStartupTasks();
        BaseApp.setYuelai_qidian(here);
        BaseApp.Companion.setYuewang_qidian(here);
        BaseApp.Companion.setYuewang_zhongdian(null);
        BaseApp.setMode(false);
        BaseApp.setUserId(userId);
        return Robolectric.buildActivity(HomePageActivity.class).setup();
    }

    /** Taps the home screen's bottom tab i. */
    public static void tab(HomePageActivity home, int i) {
        ((ViewGroup) home.findViewById(R.id.mTabLayout)).getChildAt(i).performClick();
        AppRun.idle();
    }

    /** Page i of a pager, shown. */
    public static <T extends Fragment> T page(ViewPager pager, int i) {
        pager.setCurrentItem(i, false);
        AppRun.idle();
        @SuppressWarnings("unchecked")
        T page = (T) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return page;
    }

    /** Waits for the view's state. */
    public static void await(MultiStateView view, MultiStateView.ViewState state) throws InterruptedException {
        assertTrue("state " + view.getViewState() + ", not " + state,
                AppRun.idleUntil(() -> view.getViewState() == state, 10000));
    }

    /** The rows of a list, laid out on a phone-sized screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of a TextView in the view. */
    public static String text(View in, int id) {
        return String.valueOf(((android.widget.TextView) in.findViewById(id)).getText());
    }

    /** What a map (raster or vector stand-in) keeps in its field (markers, polylines). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> kept(Object map, String field) throws ReflectiveOperationException {
        Field f = map.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (List<T>) f.get(map);
    }

    /** The web engine of a web view, once its page has loaded. */
    public static ShadowWebEngine page(WebView view) throws InterruptedException {
        ShadowWebEngine engine = Shadow.extract(view);
        assertTrue("page did not load", AppRun.idleUntil(() -> engine.getPage() != null, 10000));
        return engine;
    }

    /** The activity the app started last, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
