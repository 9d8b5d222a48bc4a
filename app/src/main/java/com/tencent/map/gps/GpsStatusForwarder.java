/*
 * Routes provider status codes into GpsLocator.onGpsStatus, which ignores them after stop and
 * turns them into fix-state and status events.
 */
package com.tencent.map.gps;

class GpsStatusForwarder implements GpsStatusListener {
    final GpsLocator locator;

    GpsStatusForwarder(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onGpsStatusChanged(int status) {
        locator.onGpsStatus(status);
    }
}
