package app.navi.dispatch;

import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Notifies naviCameraView before naviCallback. Each is checked separately, so a null on one side
 * doesn't skip the other.
 */
public class StopNaviTask implements Runnable {
    public final WalkNaviManager naviManager;

    public StopNaviTask(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onStopNavi();
        }
        WalkNaviCallback callback = naviManager.naviCallback;
        if (callback != null) {
            callback.onStopNavi();
        }
    }
}
