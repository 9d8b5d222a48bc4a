/*
 * Runnable that passes its Estrella parameter to setEstrella. routeEngine is read from NavEngine
 * when the task runs, not when it is created.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetEstrellaInParam;

/** 设置Estrella参数 */
class SetEstrellaTask implements Runnable {

    final NavEngine                   navEngine;
    final QRouteGuidanceSetEstrellaInParam estrella;

    SetEstrellaTask(NavEngine navEngine, QRouteGuidanceSetEstrellaInParam estrella) {
        this.navEngine = navEngine;
        this.estrella  = estrella;
    }

    @Override
    public void run() {
        this.navEngine.routeEngine.setEstrella(this.estrella);
    }

}
