/*
 * Contract for a location source: it takes raw fixes and status as a listener, re-emits them to
 * the listeners attached to it, and reports its type, speed and last fix.
 */
package com.tencent.map.gps;

import com.tencent.map.route.data2.RouteInfo;

interface GpsProvider extends GpsLocationListener, GpsStatusListener {

    public void startProvider(RouteInfo route);

    public void stopProvider();
    
    public LocationResult getLocation();
    
    public void setStatusListener(GpsStatusListener l);
    public void setLocationListener(GpsLocationListener l);
    
    public int getProvider();
    public double getSpeed();

}
