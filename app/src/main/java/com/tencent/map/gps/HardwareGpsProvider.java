/*
 * Pass-through provider for real GPS: GpsLocator feeds it converted fixes and status codes, and it
 * forwards each to the attached listener while keeping the latest fix for getLocation and
 * getSpeed. Starting and stopping do nothing, so the same object keeps working across locator
 * restarts, with only its listeners replaced.
 */
package com.tencent.map.gps;

import com.tencent.map.route.data2.RouteInfo;

class HardwareGpsProvider implements GpsProvider {

    protected GpsStatusListener statusListener;
    protected GpsLocationListener locationListener;

    private LocationResult lastLocation;

    public HardwareGpsProvider() {

    }

    @Override
    public void startProvider(RouteInfo route) {

    }

    @Override
    public void stopProvider() {

    }
    
    @Override
    public int getProvider() {
        // 0 matches PROVIDER_HARDWARE.
        return 0;
    }
    
    @Override
    public double getSpeed() {
        return lastLocation == null ? 0 : lastLocation.speed;
    }

    @Override
    public LocationResult getLocation() {
        return lastLocation;
    }

    @Override
    public void onGpsStatusChanged(int status) {
        if (statusListener != null) statusListener.onGpsStatusChanged(status);
    }

    @Override
    public void setStatusListener(GpsStatusListener l) {
        this.statusListener = l;
    }

    @Override
    public void onLocation(LocationResult location) {
        // Kept even when no listener is attached, as after stop, so getLocation still returns it.
        this.lastLocation = location;
        if (locationListener != null) locationListener.onLocation(location);
    }

    @Override
    public void setLocationListener(GpsLocationListener l) {
        this.locationListener = l;
    }

}
