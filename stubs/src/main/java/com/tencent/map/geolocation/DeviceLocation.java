/*
 * Stand-in for the location SDK's fix object (a device, not rebuilt): a TencentLocation read from
 * an android.location.Location, with the address TencentLocationManager found for it.
 */
package com.tencent.map.geolocation;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

final class DeviceLocation implements TencentLocation {
    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_BUILDING_ID = "buildingId";
    static final String EXTRA_FLOOR = "floor";

    private final Location location;
    private final String address;

    DeviceLocation(Location location, String address) {
        this.location = new Location(location);
        this.address = address;
    }

    static String extra(Location location, String key) {
        Bundle extras = location.getExtras();
        if (extras == null) {
            return null;
        }
        Object value = extras.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public double getAltitude() {
        return location.hasAltitude() ? location.getAltitude() : 0;
    }

    @Override
    public float getAccuracy() {
        return location.hasAccuracy() ? location.getAccuracy() : 0;
    }

    @Override
    public float getBearing() {
        return location.hasBearing() ? location.getBearing() : 0;
    }

    @Override
    public float getSpeed() {
        return location.hasSpeed() ? location.getSpeed() : 0;
    }

    @Override
    public long getTime() {
        return location.getTime();
    }

    @Override
    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getIndoorBuildingId() {
        return extra(location, EXTRA_BUILDING_ID);
    }

    @Override
    public String getIndoorBuildingFloor() {
        return extra(location, EXTRA_FLOOR);
    }

    @Override
    public int getGPSRssi() {
        if (!LocationManager.GPS_PROVIDER.equals(location.getProvider()) || !location.hasAccuracy()) {
            return 0;
        }
        float accuracy = location.getAccuracy();
        if (accuracy <= 10) {
            return 4;
        } else if (accuracy <= 30) {
            return 3;
        } else if (accuracy <= 60) {
            return 2;
        } else if (accuracy <= 100) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "TencentLocation{" + location.getProvider() + " " + location.getLatitude() + ","
                + location.getLongitude() + " acc=" + getAccuracy() + " address=" + address + "}";
    }
}
