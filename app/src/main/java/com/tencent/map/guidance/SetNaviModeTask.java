/*
 * Runnable that passes its navigation-mode parameter to setNaviMode. routeEngine is read from
 * NavEngine when the task runs, not when it is created.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetNaviModeInParam;

/** 设置导航模式等 */
class SetNaviModeTask implements Runnable {

    final NavEngine                          navEngine;
    final QRouteGuidanceSetNaviModeInParam naviMode;

    SetNaviModeTask(NavEngine navEngine, QRouteGuidanceSetNaviModeInParam naviMode) {
        this.navEngine = navEngine;
        this.naviMode  = naviMode;
    }

    @Override
    public void run() {
        this.navEngine.routeEngine.setNaviMode(this.naviMode);
    }

}
