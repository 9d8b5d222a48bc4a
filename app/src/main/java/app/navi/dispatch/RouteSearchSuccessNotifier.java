package app.navi.dispatch;

import com.tencent.map.navi.RouteSearchCallback;
import com.tencent.map.navi.WalkNaviManager;

import java.util.ArrayList;

/**
 * The route list goes to routeSearchCallback as the same reference it was given, so later changes
 * by the sender show through.
 */
public class RouteSearchSuccessNotifier implements Runnable {

    public final WalkNaviManager.SearchResultListener listener;
    public final ArrayList routes;

    public RouteSearchSuccessNotifier(WalkNaviManager.SearchResultListener searchListener, ArrayList routes) {
        this.listener = searchListener;
        this.routes = routes;
    }

    @Override
    public void run() {
        RouteSearchCallback callback = listener.manager.routeSearchCallback;
        if (callback != null) {
            callback.onRouteSearchSuccess(routes);
        }
    }
}
