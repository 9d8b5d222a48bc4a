/*
 * Mutable value holding one location fix and its metadata; the locator and providers fill it field
 * by field and copy it with copyFrom.
 */
package com.tencent.map.gps;

public class LocationResult {
    public int status;
    public double latitude;
    public double longitude;
    public double altitude;
    public double accuracy;
    public double direction;
    public double speed;
    public int rssi;
    public String tag;
    public String label;
    public String remark;
    public long timestamp;
    
    //定位来源: 0 真实GPS, 1 模拟
    public int provider;

    public LocationResult(){
        // Status -1 marks a result not known to be valid; GpsLocator treats only 2 as a valid
        // position.
        status = -1;
        latitude = longitude = altitude = accuracy = 0;
        direction = speed = 0;
        rssi = 0;
        tag = label = remark = null;
        timestamp = 0;
        provider = 0;
    }
    
    /**
     * Copies every field from lo; a null argument throws NullPointerException.
     */
    public LocationResult(LocationResult lo){
        copyFrom(lo);
    }
    
    /**
     * Copies all thirteen fields, strings by reference, into this existing object, so a holder can
     * keep one instance and refill it.
     */
    public void copyFrom(LocationResult lo){
        this.status = lo.status;
        this.latitude = lo.latitude;
        this.longitude = lo.longitude;
        this.altitude = lo.altitude;
        this.accuracy = lo.accuracy;
        this.direction = lo.direction;
        this.rssi = lo.rssi;
        this.label = lo.label;
        this.tag = lo.tag;
        this.remark = lo.remark;
        this.speed = lo.speed;
        this.timestamp = lo.timestamp;
        this.provider = lo.provider;
    }
    
    @Override
    public boolean equals(Object o){
        if(o==null){
            return false;
        }
        if(o instanceof LocationResult){
            LocationResult lo = (LocationResult) o;
            
            // Equality compares only latitude and longitude truncated to whole millionths of a
            // degree, plus exact direction: latitudes 39.9000001 and 39.9000009 both scale to
            // 39900000 and match.
            boolean latitude = ((int)(lo.latitude*1E6))==((int)(this.latitude*1E6));
            boolean longitude = ((int)(lo.longitude*1E6))==((int)(this.longitude*1E6));
            boolean direction = lo.direction==this.direction;
            return latitude && longitude && direction;
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Prints every field except tag, label and remark.
        StringBuilder stringBuilder = new StringBuilder("LocationResult{");
        stringBuilder.append("status=");
        stringBuilder.append(status);
        stringBuilder.append(", latitude=");
        stringBuilder.append(latitude);
        stringBuilder.append(", longitude=");
        stringBuilder.append(longitude);
        stringBuilder.append(", altitude=");
        stringBuilder.append(altitude);
        stringBuilder.append(", accuracy=");
        stringBuilder.append(accuracy);
        stringBuilder.append(", direction=");
        stringBuilder.append(direction);
        stringBuilder.append(", speed=");
        stringBuilder.append(speed);
        stringBuilder.append(", rssi=");
        stringBuilder.append(rssi);
        stringBuilder.append(", timestamp=");
        stringBuilder.append(timestamp);
        stringBuilder.append(", provider=");
        stringBuilder.append(provider);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
