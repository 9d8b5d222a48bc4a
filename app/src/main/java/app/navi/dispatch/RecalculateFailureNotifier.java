package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * Sends reason, error code and message to naviCallback together. Nothing is sent if naviCallback is
 * null when the task runs.
 */
public class RecalculateFailureNotifier implements Runnable {

    public final WalkNaviManager.SearchResultListener listener;
    public final int reason;
    public final int errorCode;
    public final String errorMessage;

    public RecalculateFailureNotifier(WalkNaviManager.SearchResultListener searchListener, int reason, int errorCode, String errorMessage) {
        this.listener = searchListener;
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = listener.manager.naviCallback;
        if (callback != null) {
            callback.onRecalculateRouteFailure(reason, errorCode, errorMessage);
        }
    }
}
