/*
 * Runs on FixTimeoutTimer's handler and either reports a fix timeout once, ending the cycle, or
 * reposts itself 40 s later.
 */
package app.location;

import app.location.sensor.SensorLocationManager;
import app.location.sensor.SensorTimeoutAdapter;

public class TimeoutChecker implements Runnable {

    public final FixTimeoutTimer timer;

    public TimeoutChecker(FixTimeoutTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // No fix for five minutes: report the timeout, otherwise check again later
        boolean timedOut = now - timer.lastFixTime >= 300000L;

        if (timedOut) {
            FixTimeoutTimer.TimeoutCallback cb = timer.mCallback;
            if (cb != null) {
                SensorTimeoutAdapter adapter = (SensorTimeoutAdapter) cb;
                if (!SensorLocationManager.isStopped(adapter.locationManager)
                        && SensorLocationManager.getCallback(adapter.locationManager) != null) {
                    SensorLocationManager.getCallback(adapter.locationManager).onFixTimeout();
                }
                // No repost here: checks resume only when the next accepted fix reposts them, and
                // timedOut makes that fix send onFixRestored.
                timer.lastFixTime = System.currentTimeMillis();
                timer.timedOut = true;
                timer.active = false;
            }
        } else {
            // With a fix at t, checks run every 40 s; t+280 s is under 300 s, so the timeout fires
            // at t+320 s.
            timer.mHandler.postDelayed(timer.mRunnable, 40000L);
        }
    }
}
