/*
 * Callbacks through which GpsLocator reports valid and network fixes, status, fix-state and signal
 * changes, and session start and end driven by its idle timer.
 */
package com.tencent.map.gps;

public interface GpsEventListener {

    public void onValidLocation(LocationResult location);
    public void onNetworkLocation(LocationResult location);
    public void onGpsStatusChanged(int status);
    public void onRssiChanged(int rssiGrade);
    public void onFixStateChanged(boolean fixed);
    public void onSessionStart();
    public void onSessionEnd();

}
