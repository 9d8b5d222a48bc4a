/*
 * Turns GpsLocation fixes into SensorLocation events for a LocationCallback, dropping repeats,
 * keeping a reusable snapshot of the latest fix and rearming a FixTimeoutTimer watchdog; it also
 * turns rotation-vector events into compass headings. start(cb) must come first, as timeoutTimer
 * is null until then; stop() clears the callback and cancels pending checks. NaviLocationListener
 * reads and writes sourceEnabled and sourceStatus directly.
 */
package app.location.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.location.FixTimeoutTimer;

import com.tencent.map.navi.data.GpsLocation;

public class SensorLocationManager implements SensorEventListener {
    public Context mContext;
    public FixTimeoutTimer timeoutTimer;
    public SensorManager sensorManager;
    public LocationCallback callback;
    public boolean sourceEnabled = true;
    public int sourceStatus = 0;
    public boolean stopped = false;
    public SensorLocation snapshot;
    public int lastRssi = 0;
    /**
     * -1 means no heading processed yet, which lets the first sensor event through the 250 ms
     * throttle.
     */
    public long lastSensorTime = -1L;
    public GpsLocation lastLocation;

    public SensorLocationManager(Context context) {
        mContext = context;
    }

    public static boolean isStopped(SensorLocationManager manager) {
        return manager.stopped;
    }

    public static LocationCallback getCallback(SensorLocationManager manager) {
        return manager.callback;
    }

    public SensorLocation getSnapshot() {
        return snapshot;
    }

    public void onLocationChanged(GpsLocation gpsLoc, int code, String msg) {
        // Non-zero codes and null fixes are dropped silently, leaving snapshot and watchdog
        // untouched.
        if (!stopped && code == 0 && gpsLoc != null) {
            // Mutates the caller's object; a null building id is not equal to "" and keeps its
            // floor name.
            if ("".equals(gpsLoc.getBuildingId())) {
                gpsLoc.setFloorName("");
            }

            // Accepted if first, without positive time, at least 1000 ms after the previous fix,
            // or not isEquals to it; previous time 5000 and an equal fix at 5400 is dropped, while
            // one at 6000 passes.
            if (lastLocation == null
                    || gpsLoc.getTime() <= 0L
                    || gpsLoc.getTime() - lastLocation.getTime() >= 1000L
                    || !lastLocation.isEquals(gpsLoc)) {
                lastLocation = gpsLoc;

                SensorLocation sensorLoc = new SensorLocation();
                sensorLoc.status = 2;
                sensorLoc.latitude = gpsLoc.getLatitude();
                sensorLoc.longitude = gpsLoc.getLongitude();
                sensorLoc.altitude = gpsLoc.getAltitude();
                sensorLoc.accuracy = gpsLoc.getAccuracy();
                sensorLoc.direction = gpsLoc.getDirection();
                sensorLoc.speed = gpsLoc.getVelocity();
                sensorLoc.rssi = gpsLoc.getGpsRssi();
                sensorLoc.timestamp = System.currentTimeMillis();
                sensorLoc.provider = 0;
                sensorLoc.buildingId = gpsLoc.getBuildingId();
                sensorLoc.floorName = gpsLoc.getFloorName();

                if (stopped) {
                    return;
                }

                // RSSI is reported only on change; since lastRssi starts at 0, a first fix with
                // RSSI 0 sends nothing.
                if (lastRssi != sensorLoc.rssi) {
                    lastRssi = sensorLoc.rssi;
                    if (callback != null) {
                        callback.onRssi(lastRssi);
                    }
                }

                if (sensorLoc.status == 2) {
                    if (snapshot == null) {
                        snapshot = new SensorLocation();
                    }
                    // Overwritten in place, so a reference from getSnapshot() follows later fixes;
                    // the callback gets the fresh sensorLoc instead.
                    snapshot.copyFrom(sensorLoc);
                    if (callback != null) {
                        callback.onLocation(sensorLoc);
                    }

                    if (timeoutTimer != null && sensorLoc.provider == 0) {
                        FixTimeoutTimer timer = timeoutTimer;
                        // Each accepted fix cancels the pending check and posts a new one 40 s
                        // out, so the watchdog counts from the latest fix.
                        timer.mHandler.removeCallbacks(timer.mRunnable);
                        timer.lastFixTime = System.currentTimeMillis();
                        // timedOut is set only by TimeoutChecker, so onFixRestored goes out once,
                        // on the first accepted fix after a reported timeout.
                        if (timer.mCallback != null && timer.timedOut) {
                            SensorTimeoutAdapter adapter = (SensorTimeoutAdapter) timer.mCallback;
                            if (!isStopped(adapter.locationManager) && getCallback(adapter.locationManager) != null) {
                                getCallback(adapter.locationManager).onFixRestored();
                            }
                            timer.timedOut = false;
                        }
                        timer.mHandler.postDelayed(timer.mRunnable, 40000L);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == 11) {
                // Rotation-vector events (type 11) within 250 ms of the last processed one are
                // skipped, so at most about four headings per second.
                if (lastSensorTime != -1L
                        && System.currentTimeMillis() - lastSensorTime <= 250L) {
                    return;
                }
                lastSensorTime = System.currentTimeMillis();
                float[] rotationMatrix = new float[16];
                float[] orientation = new float[3];
                android.hardware.SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                android.hardware.SensorManager.getOrientation(rotationMatrix, orientation);
                double azimuth = orientation[0];
                // Azimuth radians become whole degrees, truncated toward zero, with negatives
                // shifted by 360, giving 0 to 359; e.g. -0.5 rad is -28.6°, then -28, then 332.
                double degrees = azimuth * 180.0 / Math.PI;
                // Same lock as start() and stop(), so callback can't change between the null check
                // and the call.
                synchronized (this) {
                    int heading = (int) degrees;
                    if (heading < 0) {
                        heading += 360;
                    }
                    if (callback != null) {
                        callback.onHeading(heading);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps lastLocation, snapshot and lastRssi, so after a later start() fixes are still compared
     * with the last one seen.
     */
    public synchronized void stop() {
        stopped = true;
        callback = null;
        if (timeoutTimer != null) {
            timeoutTimer.mHandler.removeCallbacks(timeoutTimer.mRunnable);
            timeoutTimer.timedOut = false;
            timeoutTimer.lastStatus = 0;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public synchronized void start(LocationCallback cb) {
        stopped = false;
        callback = cb;
        // A fresh watchdog on each start; its first check is posted only by the first accepted
        // fix, not here.
        timeoutTimer = new FixTimeoutTimer(new SensorTimeoutAdapter(this));

        if (sensorManager == null) {
            sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            Sensor rotationSensor = sensorManager.getDefaultSensor(11);
            if (rotationSensor != null) {
                sensorManager.registerListener(this, rotationSensor, 3);
            }
        }
    }
}
