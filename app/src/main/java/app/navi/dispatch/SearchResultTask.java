package app.navi.dispatch;

import app.navi.match.AttachedPoint;
import app.navi.match.PointIndex;
import app.navi.ui.NaviEventListener;

import com.tencent.map.navi.WalkNaviManager;

/**
 * Passes the request point and its result index together to onNaviInfoUpdated on naviCameraView.
 * Nothing is sent if naviCameraView is null when the task runs.
 */
public class SearchResultTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final AttachedPoint request;
    public final PointIndex result;

    public SearchResultTask(WalkNaviManager manager, AttachedPoint point, PointIndex index) {
        this.naviManager = manager;
        this.request = point;
        this.result = index;
    }

    @Override
    public void run() {
        NaviEventListener listener = naviManager.naviCameraView;
        if (listener != null) {
            listener.onNaviInfoUpdated(request, result);
        }
    }
}
