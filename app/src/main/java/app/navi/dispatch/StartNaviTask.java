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
        NaviEventListener listener = naviManager.gu;
        if (listener != null) {
            listener.onStartNavi();
            // gu is read again here, so it must still be non-null after onStartNavi returns;
            // onRouteUpdated always follows onStartNavi.
            naviManager.gu.onRouteUpdated(route);
        }
    }
}
