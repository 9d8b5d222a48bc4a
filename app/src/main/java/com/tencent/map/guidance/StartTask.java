package com.tencent.map.guidance;

/** 启动任务 */
class StartTask implements Runnable {
    final NavEngine navEngine;

    StartTask(NavEngine navEngine) {
        this.navEngine = navEngine;
    }

    /**
     * routeEngine must be non-null here; ReleaseTask sets it to null.
     */
    @Override
    public void run() {
        // Sent at stop, just before release: the engine hands over the data it still holds.
        this.navEngine.routeEngine.forceReflux();
    }

}
