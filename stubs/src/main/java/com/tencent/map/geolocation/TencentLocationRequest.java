/*
 * Stand-in for the location SDK's TencentLocationRequest (a device, not rebuilt): how often fixes
 * are wanted and how much they carry.
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    /** Position only. */
    public static final int REQUEST_LEVEL_GEO = 0;
    /** Position with the address the device can name for it (see TencentLocation.getAddress). */
    public static final int REQUEST_LEVEL_ADDRESS = 1;

    private long interval = 5000;
    private int requestLevel = REQUEST_LEVEL_GEO;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Shortest time between two fixes, in milliseconds. */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }
}
