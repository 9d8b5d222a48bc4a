package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

import java.util.ArrayList;

/**
 * Passes the reason and the same routes list reference to naviCallback. Skipped if naviCallback is
 * null when the task runs.
 */
public class RecalculateSuccessNotifier implements Runnable {

    public final WalkNaviManager.SearchResultListener listener;
    public final int reason;
    public final ArrayList routes;

    public RecalculateSuccessNotifier(WalkNaviManager.SearchResultListener searchListener, int reason, ArrayList routes) {
        this.listener = searchListener;
        this.reason = reason;
        this.routes = routes;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = listener.manager.naviCallback;
        if (callback != null) {
            callback.onRecalculateRouteSuccess(reason, routes);
        }
    }
}
