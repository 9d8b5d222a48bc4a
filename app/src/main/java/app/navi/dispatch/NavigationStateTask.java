package app.navi.dispatch;

import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviManager;

/**
 * Sends defaultRes as read when the task runs, so any change made before then is what gets
 * reported.
 */
public class NavigationStateTask implements Runnable {

    public final WalkNaviManager naviManager;

    public NavigationStateTask(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onDayModeChanged(naviManager.defaultRes);
        }
    }
}
