/*
 * Adapts Tencent location events to the location source's own listener interface, converting each
 * TencentLocation to a GpsLocation and passing status updates through untouched.
 */
package app.location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.location.ILocationSource;
import com.tencent.map.location.RealLocationSource;
import com.tencent.map.navi.data.GpsLocation;

/**
 * Sends each location and status update to every listener in source.listeners, in list order.
 */
public class TencentLocationForwarder implements TencentLocationListener {
    public final RealLocationSource source;

    public TencentLocationForwarder(RealLocationSource source) {
        this.source = source;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int code, String msg) {
        // Converted once, so every listener gets the same GpsLocation object; a change one
        // listener makes to it, such as SensorLocationManager clearing the floor name, is seen by
        // the listeners after it.
        GpsLocation gpsLoc = RealLocationSource.convertToGpsLocation(location);
        for (ILocationSource.LocationSourceListener listener : source.listeners) {
            listener.onLocationChanged(gpsLoc, code, msg);
        }
    }

    @Override
    public void onStatusUpdate(String provider, int status, String desc) {
        for (ILocationSource.LocationSourceListener listener : source.listeners) {
            listener.onStatusUpdate(provider, status, desc);
        }
    }
}
