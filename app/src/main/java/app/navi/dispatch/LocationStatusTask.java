package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.WalkNaviData;

/**
 * Sends the status to gu, then to go, each guarded separately. While bt reports indoor, "gps" and
 * "cell" are held back from both, and other providers pass.
 */
public class LocationStatusTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final String provider;
    public final boolean enabled;

    public LocationStatusTask(WalkNaviManager manager, String source, boolean available) {
        this.naviManager = manager;
        this.provider = source;
        this.enabled = available;
    }

    @Override
    public void run() {
        if (naviManager.gu != null) {
            // provider must be non-null when bt is indoor.
            WalkNaviData naviData = naviManager.bt;
            if (naviData == null || !naviData.isIndoor()
                    || !provider.equals("gps") && !provider.equals("cell")) {
                naviManager.gu.onLocationStatusChanged(provider, enabled);
            }
        }
        if (naviManager.go != null) {
            WalkNaviData naviData = naviManager.bt;
            if (naviData == null || !naviData.isIndoor()
                    || !provider.equals("gps") && !provider.equals("cell")) {
                naviManager.go.onLocationStatusChanged(provider, enabled);
            }
        }
    }
}
