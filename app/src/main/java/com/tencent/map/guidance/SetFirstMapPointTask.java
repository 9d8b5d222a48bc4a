/*
 * Runnable that passes its first-map-point parameter to routeEngine.setFirstMapPoint. The engine
 * is read from NavEngine when the task runs, not when it is built.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetFirstMapPointInParam;

/** 设置首个mappoint */
class SetFirstMapPointTask implements Runnable {

    final NavEngine                           navEngine;
    final QRouteGuidanceSetFirstMapPointInParam firstMapPoint;

    SetFirstMapPointTask(NavEngine navEngine, QRouteGuidanceSetFirstMapPointInParam firstMapPoint) {
        this.navEngine     = navEngine;
        this.firstMapPoint = firstMapPoint;
    }

    @Override
    public void run() {
        this.navEngine.routeEngine.setFirstMapPoint(this.firstMapPoint);
    }

}
