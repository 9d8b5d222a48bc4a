package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Sends reason, error code and message to go together. Nothing is sent if go is null when the task
 * runs.
 */
public class RecalculateFailureNotifier implements Runnable {

    public final WalkNaviManager.a_2 listener;
    public final int reason;
    public final int errorCode;
    public final String errorMessage;

    public RecalculateFailureNotifier(WalkNaviManager.a_2 searchListener, int reason, int errorCode, String errorMessage) {
        this.listener = searchListener;
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = listener.this$0.go;
        if (callback != null) {
            callback.onRecalculateRouteFailure(reason, errorCode, errorMessage);
        }
    }
}
