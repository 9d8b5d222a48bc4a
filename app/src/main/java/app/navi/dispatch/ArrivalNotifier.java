package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * naviCallback is read at run time, not at construction, so clearing it first skips the arrival
 * event.
 */
public class ArrivalNotifier implements Runnable {

    public final WalkNaviManager naviManager;

    public ArrivalNotifier(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = naviManager.naviCallback;
        if (callback != null) {
            callback.onArrivedDestination();
        }
    }
}
