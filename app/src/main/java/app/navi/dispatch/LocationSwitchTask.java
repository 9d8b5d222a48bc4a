package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.WalkNaviData;

/**
 * Forwards a provider switch to naviCallback. While naviData reports indoor, "gps" and "cell" are
 * held back and other providers pass.
 */
public class LocationSwitchTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final String provider;
    public final boolean enabled;

    public LocationSwitchTask(WalkNaviManager manager, String source, boolean enabled) {
        this.naviManager = manager;
        this.provider = source;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // provider must be non-null when naviData is indoor, or equals throws.
        if (naviManager.naviCallback != null) {
            WalkNaviData naviData = naviManager.naviData;
            if (naviData == null || !naviData.isIndoor()
                    || !provider.equals("gps") && !provider.equals("cell")) {
                naviManager.naviCallback.onLocationSwitched(provider, enabled);
            }
        }
    }
}
