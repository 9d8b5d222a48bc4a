package app.navi.dispatch;

import com.tencent.map.navi.RouteSearchCallback;
import com.tencent.map.navi.WalkNaviManager;

/**
 * The failure goes to hc, not go. Code and message pass unchanged and are dropped if hc is null
 * when the task runs.
 */
public class RouteSearchFailureNotifier implements Runnable {

    public final WalkNaviManager.a_2 listener;
    public final int errorCode;
    public final String errorMessage;

    public RouteSearchFailureNotifier(WalkNaviManager.a_2 searchListener, int errorCode, String errorMessage) {
        this.listener = searchListener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        RouteSearchCallback callback = listener.this$0.hc;
        if (callback != null) {
            callback.onRouteSearchFailure(errorCode, errorMessage);
        }
    }
}
