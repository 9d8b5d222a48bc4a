/*
 * Runnable that, when run, passes its name, values array and extra string to
 * NavEngine.loadRouteModel.
 */
package com.tencent.map.guidance;

/** 请求数据(加载路线) */
class RouteRequestTask implements Runnable {

    final NavEngine navEngine;
    final String    name;
    final String[]  values;
    final String    extra;

    RouteRequestTask(NavEngine navEngine, String name, String[] values, String extra) {
        this.navEngine = navEngine;
        this.name      = name;
        this.values    = values;
        this.extra     = extra;
    }

    @Override
    public void run() {
        this.navEngine.loadRouteModel(this.name, this.values, this.extra);
    }

}
