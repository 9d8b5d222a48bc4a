package app.navi.dispatch;

import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.route.data.Route;

public class StartNaviTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final Route route;

    public StartNaviTask(WalkNaviManager manager, Route route) {
        this.naviManager = manager;
        this.route = route;
    }

    @Override
    public void run() {
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onStartNavi();
            // naviCameraView is read again here, so it must still be non-null after onStartNavi
            // returns; onRouteUpdated always follows onStartNavi.
            naviManager.naviCameraView.onRouteUpdated(route);
        }
    }
}
