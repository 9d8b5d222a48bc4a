package app.navi.dispatch;

import com.tencent.map.navi.RouteSearchCallback;
import com.tencent.map.navi.WalkNaviManager;

import java.util.ArrayList;

/**
 * The route list goes to hc as the same reference it was given, so later changes by the sender
 * show through.
 */
public class RouteSearchSuccessNotifier implements Runnable {

    public final WalkNaviManager.a_2 listener;
    public final ArrayList routes;

    public RouteSearchSuccessNotifier(WalkNaviManager.a_2 searchListener, ArrayList routes) {
        this.listener = searchListener;
        this.routes = routes;
    }

    @Override
    public void run() {
        RouteSearchCallback callback = listener.this$0.hc;
        if (callback != null) {
            callback.onRouteSearchSuccess(routes);
        }
    }
}
