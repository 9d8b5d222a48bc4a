/*
 * Runnable that initializes the engine's modelLoader first and only then calls
 * routeEngine.initEngine with modelDir and that already initialized loader.
 */
package com.tencent.map.guidance;

/**
 * 初始化任务
 */
class InitTask implements Runnable {

    final NavEngine navEngine;
    final String modelDir;

    InitTask(NavEngine navEngine, String modelDir) {
        this.navEngine = navEngine;
        this.modelDir = modelDir;
    }

    @Override
    public void run() {
        this.navEngine.modelLoader.init();
        this.navEngine.routeEngine.initEngine(modelDir, this.navEngine.modelLoader);
    }

}
