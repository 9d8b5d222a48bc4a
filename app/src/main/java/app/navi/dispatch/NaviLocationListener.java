/*
 * Feeds location-source events into WalkNaviManager's SensorLocationManager: fixes go through its
 * filtering and refresh currentLocation, while status updates are mapped to a provider name, an
 * enabled flag and an availability level, each stored on the manager and reported to its callback
 * only when it changes.
 */
package app.navi.dispatch;

import app.location.sensor.LocationCallback;
import app.location.sensor.SensorLocationManager;

import com.tencent.map.location.ILocationSource;
import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.GpsLocation;

public class NaviLocationListener implements ILocationSource.LocationSourceListener {

    public final WalkNaviManager naviManager;

    public NaviLocationListener(WalkNaviManager manager) {
        this.naviManager = manager;
    }

    @Override
    public void onLocationChanged(GpsLocation location, int code, String msg) {
        // mLocationManager is read again, so currentLocation is left unchanged if it became null
        // meanwhile. currentLocation gets the shared snapshot object, which may be an older fix if
        // this one was dropped.
        SensorLocationManager locationManager = naviManager.mLocationManager;
        if (locationManager != null) {
            locationManager.onLocationChanged(location, code, msg);
            if (naviManager.mLocationManager != null) {
                naviManager.currentLocation = naviManager.mLocationManager.getSnapshot();
            }
        }
    }

    @Override
    public void onStatusUpdate(String source, int code, String desc) {
        SensorLocationManager locationManager = naviManager.mLocationManager;
        // Ignored while there is no manager or it is stopped.
        if (locationManager != null && !locationManager.stopped) {
            int status = 3;
            boolean enabled   = false;
            int availability  = 2;
            String provider = "gps";
            // Normalize the provider name; unknown providers count as gps
            switch (source) {
                case "gps":
                    provider = "gps";
                    break;
                case "wifi":
                    provider = "wifi";
                    break;
                case "cell":
                    provider = "cell";
                    break;
                default:
                    provider = "gps";
            }
            // Codes 0, 1, 3 and 4 keep their value; any other code becomes 2.
            switch (code) {
                case 0:
                    status = 0;
                    break;
                case 1:
                    status = 1;
                    break;
                case 3:
                    status = 3;
                    break;
                case 4:
                    status = 4;
                    break;
                default:
                    status = 2;
            }
            if (locationManager.stopped) {
                return;
            } else {
                // Examples: code 0 gives enabled false, availability 1; code 1 gives true, 2; code
                // 7 becomes status 2 and gives true, 1.
                if (status != 0) {
                    enabled = true;
                }
                // Status 0, 2 or 4 maps to availability 1; 1 and 3 keep 2.
                if (status == 0 || status == 4 || status == 2 || status == 5) {
                    availability = 1;
                }
                // The stored value changes even with no callback, so a change made while callback
                // is null is never reported later.
                if (locationManager.sourceEnabled != enabled) {
                    locationManager.sourceEnabled = enabled;
                    LocationCallback callback = locationManager.callback;
                    if (callback != null) {
                        callback.onSourceEnabled(provider, enabled);
                    }
                }

                // sourceStatus starts at 0 and availability is always 1 or 2, so the first update
                // after construction always reports.
                if (locationManager.sourceStatus != availability) {
                    locationManager.sourceStatus = availability;
                    LocationCallback callback = locationManager.callback;
                    if (callback != null) {
                        callback.onSourceStatus(provider, availability);
                    }
                }
            }
        }
    }
}
