package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

import java.util.ArrayList;

/**
 * Passes the reason and the same routes list reference to go. Skipped if go is null when the task
 * runs.
 */
public class RecalculateSuccessNotifier implements Runnable {

    public final WalkNaviManager.a_2 listener;
    public final int reason;
    public final ArrayList routes;

    public RecalculateSuccessNotifier(WalkNaviManager.a_2 searchListener, int reason, ArrayList routes) {
        this.listener = searchListener;
        this.reason = reason;
        this.routes = routes;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = listener.this$0.go;
        if (callback != null) {
            callback.onRecalculateRouteSuccess(reason, routes);
        }
    }
}
