package com.tencent.map.guidance;

import java.util.concurrent.CountDownLatch;

/** 启动任务 */
class StartTask implements Runnable {
    final NavEngine navEngine;
    final CountDownLatch handedOver;

    StartTask(NavEngine navEngine, CountDownLatch handedOver) {
        this.navEngine = navEngine;
        this.handedOver = handedOver;
    }

    /**
     * routeEngine must be non-null here; ReleaseTask sets it to null.
     */
    @Override
    public void run() {
        // Sent at stop, just before release: the engine hands over the data it still holds.
        try {
            this.navEngine.routeEngine.forceReflux();
        } finally {
            handedOver.countDown();
        }
    }

}
