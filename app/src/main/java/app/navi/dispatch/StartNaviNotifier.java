package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Start event for naviCallback only. StartNaviTask makes the matching start call on naviCameraView.
 */
public class StartNaviNotifier implements Runnable {

    public final WalkNaviManager naviManager;

    public StartNaviNotifier(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = naviManager.naviCallback;
        if (callback != null) {
            callback.onStartNavi();
        }
    }
}
