/*
 * Stand-in for the location SDK's TencentLocation (a device, not rebuilt): one fix as
 * TencentLocationManager hands it to its listeners, read from an android.location.Location.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** Metres above sea level, 0 when the fix has none. */
    double getAltitude();

    /** Radius of 68% confidence in metres, 0 when the fix has none. */
    float getAccuracy();

    /** Direction of travel in degrees, 0 when the fix has none. */
    float getBearing();

    /** Metres per second, 0 when the fix has none. */
    float getSpeed();

    /** UTC time of the fix in milliseconds. */
    long getTime();

    /** The provider that made the fix, e.g. "gps". */
    String getProvider();

    /**
     * The address of the place: the fix's "address" extra, else (for requests of level
     * REQUEST_LEVEL_ADDRESS and up) the first line the platform Geocoder gives for the position;
     * null when neither has one.
     */
    String getAddress();

    /** The fix's "buildingId" extra, null outdoors. */
    String getIndoorBuildingId();

    /** The fix's "floor" extra, null outdoors. */
    String getIndoorBuildingFloor();

    /**
     * GPS signal grade 0 (none) to 4 (strong): 0 for fixes from other providers, else from the
     * fix's accuracy (up to 10 m: 4, 30 m: 3, 60 m: 2, 100 m: 1, worse or unknown: 0).
     */
    int getGPSRssi();
}
