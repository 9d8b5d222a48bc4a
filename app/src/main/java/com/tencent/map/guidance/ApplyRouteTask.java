/*
 * Runnable that, when run, passes one location fix to NavEngine.handleLocation with 0 as the
 * second argument.
 */
package com.tencent.map.guidance;

/** 将定位点交给导航引擎处理 */
class ApplyRouteTask implements Runnable {

    final NavEngine    navEngine;
    final LocationInfo route;

    ApplyRouteTask(NavEngine navEngine, LocationInfo route) {
        this.navEngine = navEngine;
        this.route     = route;
    }

    @Override
    public void run() {
        this.navEngine.handleLocation(this.route, 0);
    }

}
