/*
 * Tears down the engine in order: routeEngine, then modelLoader, then pending handler tasks and
 * the looper. Each field is nulled, so checks such as ResponseCallback's see the engine is gone.
 */
package com.tencent.map.guidance;

/** 释放 */
class ReleaseTask implements Runnable {

    final NavEngine navEngine;

    ReleaseTask(NavEngine navEngine) {
        this.navEngine = navEngine;
    }

    @Override
    public void run() {
        this.navEngine.routeEngine.destroyEngine();
        this.navEngine.routeEngine = null;
        this.navEngine.modelLoader.destroy();
        this.navEngine.modelLoader = null;
        this.navEngine.handler.removeCallbacksAndMessages(null);
        this.navEngine.handler.getLooper().quit();
        this.navEngine.handler = null;
    }

}
