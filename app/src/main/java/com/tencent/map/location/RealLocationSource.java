package com.tencent.map.location;

import android.content.Context;

import app.location.TencentLocationForwarder;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.GpsLocation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于腾讯定位SDK的定位数据源。定位点由TencentLocationForwarder转成GpsLocation，依次交给fn中的监听者。
 * 暂停时不接收定位，恢复后在已开始定位时重新接收。
 */
public class RealLocationSource implements ILocationSource {

    private static final String TAG = "RealLocationSource";
    /**
     * 定位间隔(ms)
     */
    private static final long LOCATION_INTERVAL = 1000;

    /**
     * 监听者列表，由TencentLocationForwarder按顺序遍历
     */
    public final CopyOnWriteArrayList<LocationSourceListener> listeners = new CopyOnWriteArrayList<LocationSourceListener>();

    private final Context context;
    private final TencentLocationForwarder forwarder;
    private boolean started = false;
    private boolean paused = false;

    public RealLocationSource(Context context) {
        this.context = context.getApplicationContext();
        this.forwarder = new TencentLocationForwarder(this);
    }

    @Override
    public synchronized void startLocation() {
        if (started) {
            return;
        }
        started = true;
        if (!paused) {
            requestUpdates();
        }
    }

    public synchronized void stopLocation() {
        if (!started) {
            return;
        }
        started = false;
        if (!paused) {
            TencentLocationManager.getInstance(context).removeUpdates(forwarder);
        }
    }

    public synchronized void pauseLocation() {
        if (paused) {
            return;
        }
        paused = true;
        if (started) {
            TencentLocationManager.getInstance(context).removeUpdates(forwarder);
        }
    }

    public synchronized void resumeLocation() {
        if (!paused) {
            return;
        }
        paused = false;
        if (started) {
            requestUpdates();
        }
    }

    private void requestUpdates() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(LOCATION_INTERVAL);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO);
        int result = TencentLocationManager.getInstance(context).requestLocationUpdates(request, forwarder);
        if (result != TencentLocationManager.REQUEST_OK) {
            TLog.e(TAG, 1, "request location updates failed: " + result);
        }
    }

    @Override
    public void addListener(LocationSourceListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(LocationSourceListener listener) {
        listeners.remove(listener);
    }

    /**
     * 定位SDK的定位点转为导航使用的GpsLocation，方向取bearing，速度取speed(m/s)
     */
    public static GpsLocation convertToGpsLocation(TencentLocation location) {
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.setLatitude(location.getLatitude());
        gpsLocation.setLongitude(location.getLongitude());
        gpsLocation.setAltitude(location.getAltitude());
        gpsLocation.setAccuracy(location.getAccuracy());
        gpsLocation.setDirection(location.getBearing());
        gpsLocation.setVelocity(location.getSpeed());
        gpsLocation.setTime(location.getTime());
        gpsLocation.setProvider(location.getProvider());
        gpsLocation.setGpsRssi(location.getGPSRssi());
        gpsLocation.setBuildingId(location.getIndoorBuildingId());
        gpsLocation.setFloorName(location.getIndoorBuildingFloor());
        return gpsLocation;
    }
}
