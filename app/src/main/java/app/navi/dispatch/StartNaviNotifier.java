package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Start event for go only. StartNaviTask makes the matching start call on gu.
 */
public class StartNaviNotifier implements Runnable {

    public final WalkNaviManager naviManager;

    public StartNaviNotifier(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = naviManager.go;
        if (callback != null) {
            callback.onStartNavi();
        }
    }
}
