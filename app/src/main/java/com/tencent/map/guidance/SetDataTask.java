/*
 * Runnable that, when run, passes its byte array to routeEngine.setFencePoints.
 */
package com.tencent.map.guidance;

/** 导航数据包 */
class SetDataTask implements Runnable {

    final NavEngine navEngine;
    final byte[]    data;

    SetDataTask(NavEngine navEngine, byte[] data) {
        this.navEngine = navEngine;
        this.data      = data;
    }

    @Override
    public void run() {
        this.navEngine.routeEngine.setFencePoints(this.data);
    }

}
