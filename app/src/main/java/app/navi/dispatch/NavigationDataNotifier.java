package app.navi.dispatch;

import com.tencent.map.navi.IWalkNaviView;
import com.tencent.map.navi.WalkNaviManager;

import java.util.ArrayList;

/**
 * Sends naviData as read at run time, not when posted, to every non-null view. A null list sends
 * nothing.
 */
public class NavigationDataNotifier implements Runnable {
    public final WalkNaviManager naviManager;

    public NavigationDataNotifier(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void run() {
        ArrayList<IWalkNaviView> views = naviManager.naviViews;
        if (views != null) {
            for (IWalkNaviView view : views) {
                if (view != null) {
                    view.onUpdateNavigationData(naviManager.naviData);
                }
            }
        }
    }
}
