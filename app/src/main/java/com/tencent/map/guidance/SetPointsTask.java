/*
 * Runnable that, when run, gives routeEngine the navigation data bytes and map points through
 * setNavData, then the zero-network parameter through setZeroNetwork.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetZeroNetworkInParam;

/**
 * 设置设置地图点
 */
class SetPointsTask implements Runnable {

    final NavEngine navEngine;
    final byte[] data;
    final QRouteGuidanceSetMapPointsInParam mapPoints;
    final QRouteGuidanceSetZeroNetworkInParam zeroNetwork;

    SetPointsTask(NavEngine navEngine, byte[] data, QRouteGuidanceSetMapPointsInParam mapPoints,
                  QRouteGuidanceSetZeroNetworkInParam zeroNetwork) {
        this.navEngine = navEngine;
        this.data = data;
        this.mapPoints = mapPoints;
        this.zeroNetwork = zeroNetwork;
    }

    @Override
    public void run() {
        navEngine.routeEngine.setNavData(this.data, this.mapPoints);
        // Runs only after setNavData has returned; if that call throws, this one is skipped.
        navEngine.routeEngine.setZeroNetwork(this.zeroNetwork);
    }

}
