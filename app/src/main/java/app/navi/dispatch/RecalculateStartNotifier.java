package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Reads go through listener.this$0 when the task runs. The reason is passed on unchanged.
 */
public class RecalculateStartNotifier implements Runnable {

    public final WalkNaviManager.a_2 listener;
    public final int reason;

    public RecalculateStartNotifier(WalkNaviManager.a_2 searchListener, int reason) {
        this.listener = searchListener;
        this.reason = reason;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = listener.this$0.go;
        if (callback != null) {
            callback.onRecalculateRouteStarted(reason);
        }
    }
}
