/*
 * Moves RoadNetManager replies onto the engine handler. onSuccess posts a ResponseTask only while
 * handler and modelLoader are non-null, so not after ReleaseTask clears them. Failures are
 * ignored.
 */
package com.tencent.map.guidance;

import com.tencent.map.ama.navigation.data.engine.RoadNetManager;
import com.tencent.tencentmap.net.NetResponse;

/** 信令响应 */
class ResponseCallback implements RoadNetManager.RoadNetCallback {

    final NavEngine navEngine;

    ResponseCallback(NavEngine navEngine) {
        this.navEngine = navEngine;
    }

    @Override
    public void onSuccess(int index, NetResponse response) {
        if (this.navEngine.handler != null && this.navEngine.modelLoader != null) {
            this.navEngine.handler.post(new ResponseTask(this, index, response));
        }
    }

    @Override
    public void onFailure() {

    }

}
