/*
 * Events that SensorLocationManager, TimeoutChecker and NaviLocationListener deliver: fixes, fix
 * loss and return, provider state, heading and RSSI.
 */
package app.location.sensor;

public interface LocationCallback {
    void onLocation(SensorLocation loc);
    void onFixRestored();
    void onFixTimeout();
    void onSourceStatus(String provider, int availability);
    void onSourceEnabled(String provider, boolean enabled);
    void onHeading(int heading);
    void onRssi(int rssi);
}
