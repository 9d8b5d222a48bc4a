/*
 * Receives raw GPS status codes; providers both implement it and emit to one.
 */
package com.tencent.map.gps;

interface GpsStatusListener {
    public void onGpsStatusChanged(int status);
}
