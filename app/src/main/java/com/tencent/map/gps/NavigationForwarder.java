/*
 * Turns IdleTimer callbacks into session events on the locator's listener: resume becomes
 * onSessionStart and idle becomes onSessionEnd.
 */
package com.tencent.map.gps;

import com.tencent.map.idle.IdleTimer;

class NavigationForwarder implements IdleTimer.IdleCallback {
    final GpsLocator locator;

    NavigationForwarder(GpsLocator locator) {
        this.locator = locator;
    }
    
    @Override
    public void onResume() {
        // Reads the locator's fields directly; stop clears the listener and sets stopped, so
        // callbacks arriving afterwards are dropped.
        if(!locator.stopped && locator.listener!=null){
            locator.listener.onSessionStart();
        }
    }
    
    @Override
    public void onIdle() {
        if(!locator.stopped && locator.listener!=null){
            locator.listener.onSessionEnd();
        }
    }
}
