/*
 * Decides when GPS should be restarted by tracking when the last usable fix changed and when a
 * restart last happened. setLocationResult refreshes the fix clock, and checkLocationTime and
 * checkLastResetTime compare elapsed time against 8 s and 5 min. start() resets the fix clock and
 * hands a check message to GpsRestartHandler after one second; stop() cancels it and clears all
 * state, including the callback.
 */
package com.tencent.map.navi;

import android.os.Handler;

import com.tencent.map.gps.LocationResult;
import com.tencent.map.log.TLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 判断是否需要重启GPS
 */

public class GpsRestartManager {

  /**
   * 300000 ms must pass after the last reset before checkLastResetTime reports true.
   */
  private static final int RESETT_TIME = 5 * 60 * 1000; //5min
  /**
   * 8000 ms without a changed fix makes checkLocationTime report true.
   */
  private static final int RESETT_TIME_LOCATION = 8 * 1000; //8s

  OnGpsManagerCallback onGpsManagerCallback;

  private static final int CHECK_GPS_STATE = 1;
  Handler handler;

  long lastResetTime;
  long lastLocationTime;

  private LocationResult mLocationResult;
  private boolean isWaitLight;

  public GpsRestartManager() {
    this.handler = new GpsRestartHandler(this);
  }

  /**
   * With lastResetTime at 0, as after construction or stop(), this is true at once.
   */
  final boolean checkLastResetTime() {
    return System.currentTimeMillis() - lastResetTime > RESETT_TIME;
  }

  /**
   * Example: fix clock set at t=0, so a call at t=8001 ms returns true.
   */
  final boolean checkLocationTime() {
    return System.currentTimeMillis() - lastLocationTime > RESETT_TIME_LOCATION;
  }

  public void setLocationResult(LocationResult locationResult) {
    if (locationResult == null) {
      return;
    }
    // Provider 2 or waiting at a light counts as alive on every call, and clearing the stored
    // result makes the next other result count as new.
    if (locationResult.provider == 2 || isWaitLight) {
      mLocationResult = null;
      lastLocationTime = System.currentTimeMillis();
    } else {
      // A result equal to the stored one leaves the clock alone, so a repeated fix still ages past
      // 8 s.
      if (!locationResult.equals(mLocationResult)) {
        mLocationResult = locationResult;
        lastLocationTime = System.currentTimeMillis();
      }
    }
  }

  public void setOnGpsManagerCallback(OnGpsManagerCallback onGpsManagerCallback) {
    this.onGpsManagerCallback = onGpsManagerCallback;
  }

  /**
   * Starts the check every second. The fix clock starts now, so the first restart can come 8 s
   * after start at the earliest.
   */
  public void start() {
    if (handler == null) {
      return;
    }
    lastLocationTime = System.currentTimeMillis();
    // Removing any pending check first keeps repeated start() calls from stacking checks.
    handler.removeMessages(CHECK_GPS_STATE);
    handler.sendEmptyMessageDelayed(CHECK_GPS_STATE, 1000L);
  }

  public void setWaitLight(boolean isWaitLight) {
    this.isWaitLight = isWaitLight;
  }

  public void stop() {
    TLog.d("GpsRestartManager", 1,
        new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date())
            + "   this : " + this + "结束");

    if (handler == null) {
      return;
    }
    handler.removeMessages(CHECK_GPS_STATE);
    lastResetTime = 0;
    lastLocationTime = 0;
    mLocationResult = null;
    // After stop(), setOnGpsManagerCallback must be called again to receive restart requests.
    onGpsManagerCallback = null;
  }

  public interface OnGpsManagerCallback {

    void restart();
  }
}
