/*
 * Watchdog state shared by SensorLocationManager, which resets lastFixTime and timedOut on each
 * fix, and TimeoutChecker, which reads them.
 */
package app.location;

import android.os.Handler;
import android.os.Looper;

public class FixTimeoutTimer {
    public int lastStatus = 0;
    public long lastFixTime = 0L;
    public boolean active = false;
    public boolean timedOut = false;
    public Handler mHandler;
    public FixTimeoutTimer.TimeoutCallback mCallback;
    public Runnable mRunnable;

    public FixTimeoutTimer(FixTimeoutTimer.TimeoutCallback callback) {
        // Bound to the main looper, so every posted check runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mCallback = callback;
        mRunnable = new TimeoutChecker(this);
    }

    public interface TimeoutCallback {
    }
}
