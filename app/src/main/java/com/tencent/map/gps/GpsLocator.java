/*
 * Bridges raw location and status input to a GpsEventListener through a provider chosen at
 * construction: hardware pass-through or simulated route playback. In hardware mode,
 * onLocationChanged filters and converts platform fixes and feeds them to the provider, which
 * hands them back through GpsLocationForwarder to handleLocation; onStatusUpdate likewise reaches
 * onGpsStatus through the provider and GpsStatusForwarder. handleLocation reports RSSI changes,
 * keeps the last valid fix and resets an IdleTimer whose callbacks become session start and end
 * events. start must come before input, since it builds the provider and attaches the forwarders;
 * stop detaches them and sets the stopped flag that the handlers check.
 */
package com.tencent.map.gps;

import com.tencent.map.idle.IdleTimer;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * GPS定位桥接类。
 */
public class GpsLocator {
    /**
     * 是否已停止定位
     */
    boolean stopped = false;
    /**
     * 内部使用,用于接收返回的GPS结果
     */
    GpsEventListener listener;
    /**
     * 构造函数
     * @param providerType 使用哪种类型的数据来源(仿真数据源还是真实数据源)，参见
     * {@link GpsConstants#PROVIDER_TYPE_HARDWARE}
     * {@link GpsConstants#PROVIDER_TYPE_SIMULATION}
     */
    public GpsLocator(int providerType) {
        // Only stored here; the provider is created in start, so nothing is emitted before start.
        this.providerType = providerType;
    }
    
    /**
     * Null before the first start, or when providerType is neither known value; getLocation and
     * locationFromRoute both allow for null.
     */
    private GpsProvider mProvider;
    
    /**
     * Any type other than the two known values leaves mProvider as it was, so start may attach
     * nothing.
     */
    private void createProvider(int providerType) {
        switch (providerType) {
            case GpsConstants.PROVIDER_TYPE_HARDWARE:
                this.mProvider = new HardwareGpsProvider();
                break;
            case GpsConstants.PROVIDER_TYPE_SIMULATION:
                this.mProvider = new SimulatedGpsProvider();
                break;
            default:
                break;
        }
        
    }

    /**
     * Set by setRoute; used as the playback path when the provider starts and as the fallback
     * position in getLocation.
     */
    private RouteInfo route;
    
    private IdleTimer tracker;
    /**
     * Starts true, so a first status of 0 reports a lost fix while a first non-zero status causes
     * no fix-state callback.
     */
    private boolean gpsFixed = true;
    private int providerType;
    /**
     * onGpsStatus only produces 1 or 2, so the first status that reaches it always triggers
     * onGpsStatusChanged.
     */
    private int gpsStatus = 0;

    final void onGpsStatus(int status) {
        if(stopped){//已经停止定位.
            return;
        }
        // Any non-zero status counts as fixed, yet 4 maps to 1 like 0: status 3 gives fixed=true
        // and newStatus 2, status 4 gives fixed=true and newStatus 1.
        boolean fixed = status != 0;
        int newStatus;
        
        if (status == 0 || status == 4) {
            newStatus = 1;
        } else {
            newStatus = 2;
        }
        
        // Both callbacks fire only on change, so repeated identical statuses stay silent.
        if (gpsFixed != fixed) {
            gpsFixed = fixed;
            if (listener != null) {
                listener.onFixStateChanged(fixed);
            }
        }
        
        if (gpsStatus != newStatus) {
            gpsStatus = newStatus;
            if (listener != null) {
                listener.onGpsStatusChanged(newStatus);
            }
        }
    }
    
    private int lastRssi = 0;
    private GpsLocation lastGpsLocation;
    private LocationResult lastLocation;
    
    final void handleLocation(LocationResult location) {
        if(stopped || location == null){//已停止或location为空时不处理
            return;
        }
        // Reported only on change; since lastRssi starts at 0, a first fix with rssi 0 produces no
        // callback.
        if (lastRssi != location.rssi) {
            lastRssi = location.rssi;
            if (listener != null) {
                listener.onRssiChanged(lastRssi);
            }
        }
        
        // Only status 2 updates lastLocation and reaches onValidLocation; other fixes affect only
        // the RSSI report.
        if (location.status == GpsConstants.STATUS_VALID_POSITION) {
            if (lastLocation == null) {
                lastLocation = new LocationResult();
            }
            
            // Copied into a locator-owned object so later edits to the caller's instance do not
            // change getLocation's result; the listener still receives the caller's instance.
            lastLocation.copyFrom(location);
            
            if (listener != null) {
                listener.onValidLocation(location);
            }
            
            // Only fixes whose provider field is 0 reset the idle timer.
            if(tracker != null && location.provider == GpsConstants.PROVIDER_HARDWARE){
                tracker.resetTimer();
            }
        }
    }

    public LocationResult getLocation() {
        // Fallback order is the last valid fix, then the provider's last fix, then the first route
        // point; whichever is found is cached in lastLocation and returned on later calls.
        if (lastLocation == null && mProvider != null) {
            lastLocation = mProvider.getLocation();
        }
        if (lastLocation == null) {
            lastLocation = locationFromRoute(route);
        }
        return lastLocation;
    }

    public LocationResult locationFromRoute(RouteInfo route) {
        LocationResult location = null;
        // Two points are needed because the heading points from the first toward the second; with
        // fewer, or a null first point, the result is null, and a built result keeps status -1
        // from the constructor.
        if (route != null && route.points != null && route.points.size() >= 2) {
            LatLng point = route.points.get(0);
            if (point == null) {
                return null;
            }
            location = new LocationResult();
            location.latitude = point.latitude;
            location.longitude = point.longitude;
            location.direction = CoordinateUtil.getDirection(point, route.points.get(1));
            location.speed = mProvider == null ? 0.0 : mProvider.getSpeed();
            // Without a provider the source is reported as 0, the hardware value.
            location.provider = mProvider != null ? mProvider.getProvider() : GpsConstants.PROVIDER_HARDWARE;
        }
        return location;
    }
    
    public boolean isGpsMode() {
        return providerType == GpsConstants.PROVIDER_TYPE_HARDWARE;
    }

    public void setRoute(RouteInfo route) {
        this.route = route;
    }
    
    /**
     * Every converted fix is marked valid and hardware, and stamped with the local clock instead
     * of the fix's own time.
     */
    private LocationResult convertLocation(GpsLocation location){
        if(location!=null){
            LocationResult result = new LocationResult();
            result.status = GpsConstants.STATUS_VALID_POSITION;
            result.latitude = location.getLatitude();
            result.longitude = location.getLongitude();
            result.altitude = location.getAltitude();
            result.accuracy=(location.getAccuracy());
            result.direction=(location.getDirection());
            result.speed=(location.getVelocity());
            result.rssi=((int)location.getGpsRssi());
            result.timestamp = System.currentTimeMillis();
            result.provider = GpsConstants.PROVIDER_HARDWARE;
            return result;
        }
        return null;
    }
    
    public void onLocationChanged(GpsLocation location, int reason, String data) {
        if(stopped){
            return;
        }
        if(!isGpsMode()){
            return;
        }
        // Only reason 0 is processed; any other reason drops the update.
        if(reason!=0){
            return;
        }
        if(location!=null){
            // A GPS fix is dropped when it has a positive time, comes less than 1000 ms after the
            // last kept fix and isEquals it: with equal content, times 5000 and 5600 drop the
            // second, while 5000 and 6000 keep it.
            if(location.isFromGps()){
                //去掉1s内连续发送相同的GPS定位点
                if(lastGpsLocation!=null && 
                        location.getTime()>0 && 
                        (location.getTime()-lastGpsLocation.getTime()<1000)
                        && lastGpsLocation.isEquals(location)){
                    return;
                }else{
                    // Only kept fixes replace the reference, so a run of duplicates is measured
                    // from the first one's time.
                    lastGpsLocation = location;
                }
                LocationResult result = convertLocation(location);
                // In GPS mode this is the hardware provider, which stores the fix and re-emits it
                // into handleLocation.
                if(mProvider != null && result != null){
                    mProvider.onLocation(result);
                }
                
            }else{
                // Network fixes skip the provider and handleLocation, so they change no RSSI, last
                // fix or idle timer.
                LocationResult result = convertLocation(location);
                if (listener != null) {
                    listener.onNetworkLocation(result);
                }
            }
        }
    }
    
    public void onStatusUpdate(String provider, int status, String header) {
        if(stopped ){
            return;
        }
        if(!isGpsMode()){
            return;
        }
        // Updates from any provider name other than "gps" are ignored.
        if (GpsConstants.GPS_PROVIDER.equals(provider)) {
            // 已知状态原样传递，其他状态记为2且不转发给数据源
            int sgStatus;
            switch (status) {
            case 0:
                sgStatus = 0;
                break;
            case 1:
                sgStatus = 1;
                break;
            case 3:
                sgStatus = 3;
                break;
            case 4:
                sgStatus = 4;
                break;
            default:
                // Status 2 also lands here, so it is dropped along with unknown codes.
                sgStatus = 2;
                break;
            }
            
            if(mProvider != null && sgStatus != 2){
                mProvider.onGpsStatusChanged(sgStatus);
            }
        }
    }
    /**
     * 停止定位
     */
    public synchronized void stop(){
        // Listeners are cleared before the provider stops, so late callbacks find null; stopped
        // also gates every handler. The hardware provider is kept for a later start().
        stopped = true;
        listener = null;
        if (mProvider != null) {
            mProvider.setStatusListener(null);
            mProvider.setLocationListener(null);
            mProvider.stopProvider();
        }
        
        if(tracker!=null){
            // The timer is stopped but kept; the next start replaces it.
            tracker.stop();
        }
    }
    /**
     * 将速度传给空闲计时器
     * @param speed 仿真导航时的速度
     */
    public void setSimulatedSpeed(int speed){
        // Has no effect before the first start, since the timer is created there.
        if(tracker!=null){
            tracker.setState(speed);
        }
    }
    public void feedLocation(LocationResult result){
        // External fixes take the same path as provider fixes, including the stopped and null
        // checks.
        handleLocation(result);
    }

    /**
     * 开始定位
     * @param listener 状态改变时的监听
     */
    public synchronized void start(GpsEventListener listener) {
        // Each start replaces the idle timer. Listeners are attached before startProvider, so
        // status sent on attach already reaches onGpsStatus. The simulated provider is a thread
        // that runs once, so each start replays the current route with a new one.
        stopped = false;
        this.listener = listener;
        this.tracker = new IdleTimer(new NavigationForwarder(this));
        
        if (mProvider == null || providerType == GpsConstants.PROVIDER_TYPE_SIMULATION) {
            createProvider(providerType);
        }
        
        if (mProvider != null) {
            mProvider.setStatusListener(new GpsStatusForwarder(this));
            mProvider.setLocationListener(new GpsLocationForwarder(this));
            // Passes the route last given to setRoute; the hardware provider ignores it.
            mProvider.startProvider(route);
        }
    }
}
