package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.WalkNaviData;

/**
 * Sends the status to naviCameraView, then to naviCallback, each guarded separately. While naviData
 * reports indoor, "gps" and "cell" are held back from both, and other providers pass.
 */
public class LocationStatusTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final String provider;
    public final boolean enabled;

    public LocationStatusTask(WalkNaviManager manager, String source, boolean enabled) {
        this.naviManager = manager;
        this.provider = source;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (naviManager.naviCameraView != null) {
            // provider must be non-null when naviData is indoor.
            WalkNaviData naviData = naviManager.naviData;
            if (naviData == null || !naviData.isIndoor()
                    || !provider.equals("gps") && !provider.equals("cell")) {
                naviManager.naviCameraView.onLocationStatusChanged(provider, enabled);
            }
        }
        if (naviManager.naviCallback != null) {
            WalkNaviData naviData = naviManager.naviData;
            if (naviData == null || !naviData.isIndoor()
                    || !provider.equals("gps") && !provider.equals("cell")) {
                naviManager.naviCallback.onLocationStatusChanged(provider, enabled);
            }
        }
    }
}
