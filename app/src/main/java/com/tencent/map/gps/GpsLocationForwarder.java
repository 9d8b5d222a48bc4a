/*
 * Passes each location a provider emits to GpsLocator.handleLocation, which drops it once the
 * locator is stopped.
 */
package com.tencent.map.gps;

class GpsLocationForwarder implements GpsLocationListener {
    final GpsLocator locator;

    GpsLocationForwarder(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onLocation(LocationResult location) {
        locator.handleLocation(location);
    }
}
