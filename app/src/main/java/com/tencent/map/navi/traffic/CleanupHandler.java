/*
 * Drives a repeating cleanup loop on the given Looper: each message 0 starts a RouteCleanupTask
 * when the requester has a callback and no task is running, then queues the next message
 * intervalMs later.
 */
package com.tencent.map.navi.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleanupHandler extends Handler {
    final RouteTrafficRequester requester;

    CleanupHandler(RouteTrafficRequester requester, Looper looper) {
        super(looper);
        this.requester = requester;
    }

    public void handleMessage(Message message) {
        if (message.what == 0) {
            if (this.requester.hasCallback && this.requester.mTask == null) {
                this.requester.mTask = new RouteCleanupTask(this);
                this.requester.mTask.execute(new Void[0]);
            }
            // Removing pending 0 messages first leaves a single one queued on requester.mHandler,
            // so repeated triggers do not multiply the loop.
            this.requester.mHandler.removeMessages(0);
            this.requester.mHandler.sendEmptyMessageDelayed(0, this.requester.intervalMs);
        }
    }
}
