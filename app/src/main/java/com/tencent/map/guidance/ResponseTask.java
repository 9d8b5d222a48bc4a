/*
 * Runnable posted by ResponseCallback that, when run, hands one network response and its index to
 * the modelLoader of that callback's engine.
 */
package com.tencent.map.guidance;

import com.tencent.tencentmap.net.NetResponse;

/** 响应 */
class ResponseTask implements Runnable {

    final ResponseCallback callback;
    final int              index;
    final NetResponse      response;

    ResponseTask(ResponseCallback callback, int index, NetResponse response) {
        this.callback = callback;

        this.index    = index;
        this.response = response;
    }

    @Override
    public void run() {
        callback.navEngine.modelLoader.handleResponse(index, response);
    }

}
