package app.navi.dispatch;

import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviManager;

/**
 * Hands the stored heading to onHeadingChanged on naviCameraView. Nothing happens if naviCameraView is
 * null when the task runs.
 */
public class GpsSignalTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final int heading;

    public GpsSignalTask(WalkNaviManager manager, int heading) {
        this.naviManager = manager;
        this.heading = heading;
    }

    @Override
    public void run() {
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onHeadingChanged(heading);
        }
    }
}
