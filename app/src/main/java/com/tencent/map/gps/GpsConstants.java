/*
 * Shared constants for the provider name matched in status updates, provider-type selection in
 * GpsLocator and the status value that marks a usable fix.
 */
package com.tencent.map.gps;

class GpsConstants {

    public static final String GPS_PROVIDER = "gps";
    
    public static final int PROVIDER_TYPE_HARDWARE = 0;
    public static final int PROVIDER_HARDWARE = 0;
    
    public static final int PROVIDER_TYPE_SIMULATION = 1;

    public static final int STATUS_VALID_POSITION = 2;

}
