package com.zenmezo.traffic.ui.activity;

public class WalkNaviActivity extends BaseNavigationActivity {

    /**
     * Reports this screen as walking navigation to BaseNavigationActivity.
     */
    @Override
    public boolean isDrivingNavi() {
        return false;
    }
}
