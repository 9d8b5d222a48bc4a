/*
 * A BaseNavigationActivity whose isDrivingNavi hook always returns true.
 */
package com.zenmezo.traffic.ui.activity;

public class GPSNaviActivity extends BaseNavigationActivity {

    @Override
    public boolean isDrivingNavi() {
        return true;
    }
}
