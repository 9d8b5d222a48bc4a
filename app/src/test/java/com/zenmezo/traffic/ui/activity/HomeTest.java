package com.zenmezo.traffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.BaseApp;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.data.model.Address;
import com.zenmezo.traffic.ui.fragment.BaseWebViewFragment;
import com.zenmezo.traffic.ui.fragment.HappyWalkFragment;
import com.zenmezo.traffic.ui.fragment.IndexFragment;
import com.zenmezo.traffic.ui.fragment.MessageFragment;
import com.zenmezo.traffic.ui.fragment.PersonFragment;
import com.zenmezo.traffic.ui.fragment.StopCarFragment;
import com.zenmezo.traffic.widget.MultiStateView;
import com.zenmezo.traffic.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Home: the bottom tabs and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] TITLES = {"首页", "停车", "悦行", "消息", "我的"};
    private static final Class<?>[] FRAGMENTS = {IndexFragment.class, StopCarFragment.class,
            HappyWalkFragment.class, MessageFragment.class, PersonFragment.class};

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppRun.awaitStartupTasks();
        // The welcome screen's first fix.
        Address here = new Address(29.563010, 106.551557, "重庆市渝中区解放碑");
        BaseApp.setYuelai_qidian(here);
        BaseApp.Companion.setYuewang_qidian(here);
    }

    @Test
    public void eachTabShowsItsFragmentAndTitle() throws InterruptedException {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TabLayout bar = home.findViewById(R.id.mTabLayout);
        FragmentManager fm = home.getSupportFragmentManager();
        for (int i = 0; i < TITLES.length; i++) {
            bar.getChildAt(i).performClick();
            assertEquals(TITLES[i], home.toolbar_title.getText().toString());
            // A web tab's page loads and names its title; let it finish before the next tab.
            AppRun.idle();
            Fragment shown = fm.findFragmentByTag(FRAGMENTS[i].getSimpleName());
            AppRun.idleUntil(() -> !(shown instanceof BaseWebViewFragment)
                    || ((MultiStateView) shown.getView()).getViewState() != MultiStateView.ViewState.LOADING, 5000);
            for (int j = 0; j <= i; j++) {
                Fragment fragment = fm.findFragmentByTag(FRAGMENTS[j].getSimpleName());
                assertEquals(FRAGMENTS[j].getSimpleName(), i == j, fragment.isVisible());
            }
        }
    }

    @Test
    public void backWithTheTabBarShownAsksAgainThenLeaves() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
