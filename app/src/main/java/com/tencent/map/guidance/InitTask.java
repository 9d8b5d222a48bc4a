package com.tencent.map.guidance;

/**
 * 初始化任务
 */
class InitTask implements Runnable {

    final NavEngine navEngine;
    final String key;

    InitTask(NavEngine navEngine, String key) {
        this.navEngine = navEngine;
        this.key = key;
    }

    /**
     * The model loader is initialized first because routeEngine.init receives it.
     */
    @Override
    public void run() {
        this.navEngine.modelLoader.init();
        this.navEngine.routeEngine.initEngine(key, this.navEngine.modelLoader);
    }

}
