package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Off-route event for naviCallback, skipped when naviCallback is null at the moment the task runs.
 */
public class OffRouteNotifier implements Runnable {

    public final WalkNaviManager naviManager;

    public OffRouteNotifier(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = naviManager.naviCallback;
        if (callback != null) {
            callback.onOffRoute();
        }
    }
}
