package com.tencent.map;

import com.tencent.map.navi.NaviMode;

/**
 * Process-wide navigation settings. The car view records its camera mode here whenever it changes.
 */
public class NaviConfig {

    private static volatile NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;

    public static void setNaviMode(NaviMode mode) {
        naviMode = mode;
    }
}
