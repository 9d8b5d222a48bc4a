/*
 * Delivers a route to the camera view's onRouteUpdated when run, keeping the same route reference
 * given at construction.
 */
package app.navi.dispatch;

import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.route.data.Route;

/**
 * Route update for naviCameraView alone, without the onStartNavi call that StartNaviTask makes
 * first.
 */
public class RouteSetTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final Route route;

    public RouteSetTask(WalkNaviManager manager, Route route) {
        this.naviManager = manager;
        this.route = route;
    }

    @Override
    public void run() {
        // naviCameraView is read once at run time, and if it is null then the route update is lost
        // rather than held.
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onRouteUpdated(route);
        }
    }
}
