package app.navi.dispatch;

import com.tencent.map.navi.RouteSearchCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * The failure goes to routeSearchCallback, not naviCallback. Code and message pass unchanged and
 * are dropped if routeSearchCallback is null when the task runs.
 */
public class RouteSearchFailureNotifier implements Runnable {

    public final WalkNaviManager.SearchResultListener listener;
    public final int errorCode;
    public final String errorMessage;

    public RouteSearchFailureNotifier(WalkNaviManager.SearchResultListener searchListener, int errorCode, String errorMessage) {
        this.listener = searchListener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        RouteSearchCallback callback = listener.manager.routeSearchCallback;
        if (callback != null) {
            callback.onRouteSearchFailure(errorCode, errorMessage);
        }
    }
}
