package app.navi.dispatch;

import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviManager;

/**
 * Hands the stored int to onStepChanged on naviCameraView. Nothing happens if naviCameraView is
 * null when the task runs.
 */
public class GpsSignalTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final int rssi;

    public GpsSignalTask(WalkNaviManager manager, int position) {
        this.naviManager = manager;
        this.rssi = position;
    }

    @Override
    public void run() {
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onStepChanged(rssi);
        }
    }
}
