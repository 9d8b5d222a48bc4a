/*
 * Runnable that passes its traffic-status parameter to setTrafficStatus. routeEngine is read from
 * NavEngine when the task runs, not when it is created.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetTrafficStatusInParam;

/** 设置交通状态 */
class SetTrafficStatusTask implements Runnable {

    final NavEngine                          navEngine;
    final QRouteGuidanceSetTrafficStatusInParam trafficStatus;

    SetTrafficStatusTask(NavEngine navEngine, QRouteGuidanceSetTrafficStatusInParam  trafficStatus) {
        this.navEngine     = navEngine;
        this.trafficStatus = trafficStatus;
    }

    @Override
    public void run() {
        navEngine.routeEngine.setTrafficStatus(this.trafficStatus);
    }

}
