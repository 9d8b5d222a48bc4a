/*
 * Carries a route-recalculation start event and its reason to the walking navigation callback, as
 * one of this package's Runnables that each hold one event's data and find their target only when
 * run.
 */
package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Reads naviCallback through listener.manager when the task runs. The reason is passed on
 * unchanged.
 */
public class RecalculateStartNotifier implements Runnable {

    public final WalkNaviManager.SearchResultListener listener;
    public final int reason;

    public RecalculateStartNotifier(WalkNaviManager.SearchResultListener searchListener, int reason) {
        this.listener = searchListener;
        this.reason = reason;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = listener.manager.naviCallback;
        // A null callback drops the event, and nothing here keeps or retries it.
        if (callback != null) {
            callback.onRecalculateRouteStarted(reason);
        }
    }
}
