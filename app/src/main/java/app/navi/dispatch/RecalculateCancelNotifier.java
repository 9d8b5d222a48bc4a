package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Cancel event for naviCallback, dropped if naviCallback is null when the task runs.
 */
public class RecalculateCancelNotifier implements Runnable {

    public final WalkNaviManager naviManager;

    public RecalculateCancelNotifier(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = naviManager.naviCallback;
        if (callback != null) {
            callback.onRecalculateRouteCanceled();
        }
    }
}
