/*
 * Stand-in for the location SDK's TencentLocationManager (a device, not rebuilt): forwards the
 * fixes of android.location.LocationManager's GPS provider as TencentLocations to each registered
 * listener, on the main looper. Robolectric's ShadowLocationManager feeds it in runs and tests.
 * Positions pass on in the frame the device gives them; the coordinate type is kept for the
 * caller.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {
    /** requestLocationUpdates: the listener is registered. */
    public static final int REQUEST_OK = 0;
    /** requestLocationUpdates: the device has no location service or no GPS provider. */
    public static final int REQUEST_NO_DEVICE = 1;
    /** requestLocationUpdates: the app may not read the location. */
    public static final int REQUEST_NO_PERMISSION = 2;

    private static TencentLocationManager sInstance;

    private final Context context;
    private final Map<TencentLocationListener, Forwarder> forwarders = new HashMap<>();
    private int coordinateType;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new TencentLocationManager(app != null ? app : context);
        }
        return sInstance;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * Registers listener for the GPS provider's fixes, at most one every request.getInterval()
     * ms, delivered on the main looper. A listener registered before is registered anew with this
     * request. Returns REQUEST_OK, REQUEST_NO_DEVICE or REQUEST_NO_PERMISSION.
     */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !lm.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return REQUEST_NO_DEVICE;
        }
        removeUpdates(listener);
        Forwarder forwarder = new Forwarder(listener, request.getRequestLevel());
        try {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, forwarder,
                    Looper.getMainLooper());
        } catch (SecurityException e) {
            return REQUEST_NO_PERMISSION;
        }
        forwarders.put(listener, forwarder);
        return REQUEST_OK;
    }

    /** Stops the fixes and status updates of listener. */
    public synchronized void removeUpdates(TencentLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder == null) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(forwarder);
        }
    }

    /** The address line the platform geocoder names for the position, or null. */
    private String geocode(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (found == null || found.isEmpty() || found.get(0).getMaxAddressLineIndex() < 0) {
                return null;
            }
            return found.get(0).getAddressLine(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The platform listener behind one TencentLocationListener. */
    private final class Forwarder implements LocationListener {
        private final TencentLocationListener listener;
        private final int requestLevel;

        Forwarder(TencentLocationListener listener, int requestLevel) {
            this.listener = listener;
            this.requestLevel = requestLevel;
        }

        @Override
        public void onLocationChanged(Location location) {
            String address = DeviceLocation.extra(location, DeviceLocation.EXTRA_ADDRESS);
            if (address == null && requestLevel >= TencentLocationRequest.REQUEST_LEVEL_ADDRESS) {
                address = geocode(location);
            }
            listener.onLocationChanged(new DeviceLocation(location, address), TencentLocation.ERROR_OK, "");
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onStatusUpdate(provider, 1, provider + " enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onStatusUpdate(provider, 0, provider + " disabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
