/*
 * Stand-in for the location SDK's TencentLocationListener (a device, not rebuilt): receives the
 * fixes and provider status changes TencentLocationManager forwards.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** A new fix; error is TencentLocation.ERROR_OK (0) with an empty reason for a device fix. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** A provider's status: name "gps", status 1 when it was switched on, 0 when switched off. */
    void onStatusUpdate(String name, int status, String desc);
}
