package app.navi.dispatch;

import com.tencent.map.navi.IWalkNaviView;
import com.tencent.map.navi.WalkNaviManager;

import java.util.ArrayList;

/**
 * Sends the RSSI captured at construction to every non-null view in naviViews. A null list sends
 * nothing.
 */
public class GpsRssiNotifier implements Runnable {
    public final WalkNaviManager naviManager;
    public final int rssi;

    public GpsRssiNotifier(WalkNaviManager manager, int rssi) {
        this.naviManager = manager;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        ArrayList<IWalkNaviView> views = naviManager.naviViews;
        if (views != null) {
            for (IWalkNaviView view : views) {
                if (view != null) {
                    view.onGpsRssiChanged(rssi);
                }
            }
        }
    }
}
