/*
 * Runs a self-repeating refresh on the given looper. Each 9001 message asks TencentCarNaviManager
 * to recalculate from startRoute to currentRoute, then queues the next 9001 twelve seconds later,
 * but only while navigationStatus equals 2.
 */
package com.tencent.map.navi.car;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PeriodicUpdateHandler extends Handler {
    final TencentCarNaviManager manager;

    PeriodicUpdateHandler(TencentCarNaviManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // 9001: 定时刷新消息
        if (msg.what == 9001) {
            // Refresh only while navigationStatus is 2; otherwise nothing is reposted and the cycle
            // stops.
            if (manager.navigationStatus == 2) {
                manager.recalculateRoute(manager.startRoute, manager.currentRoute, 1);
                // 再次刷新
                manager.mHandler.removeMessages(9001);
                // Removing first leaves at most one 9001 queued, so repeated triggers cannot stack
                // parallel refresh cycles.
                manager.mHandler.sendEmptyMessageDelayed(9001, 12000L);
            }
        }
    }
}
