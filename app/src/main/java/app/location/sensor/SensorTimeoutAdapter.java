/*
 * Links a FixTimeoutTimer back to its SensorLocationManager, which the timeout code reaches by
 * casting.
 */
package app.location.sensor;

import app.location.FixTimeoutTimer;

public class SensorTimeoutAdapter implements FixTimeoutTimer.TimeoutCallback {

    public final SensorLocationManager locationManager;

    public SensorTimeoutAdapter(SensorLocationManager manager) {
        this.locationManager = manager;
    }
}
