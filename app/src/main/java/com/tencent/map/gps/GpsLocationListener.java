/*
 * Receives location results: providers implement it for input, and GpsLocator attaches one to
 * receive their output.
 */
package com.tencent.map.gps;

interface GpsLocationListener {

    public void onLocation(LocationResult location);

}
