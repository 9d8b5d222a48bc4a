/*
 * Holds a location fix together with the point matched onto the route (attached latitude,
 * longitude and index) and the remaining distance and time. Accuracy, direction and velocity
 * setters silently drop out-of-range input and keep the previous value, so defaults such as
 * direction -1 survive until a valid value arrives. The other setters store anything, including
 * null for provider.
 */
package com.tencent.map.navi.data;

public class AttachedLocation {

    private boolean isValid = true;
    private double latitude = 0;
    private double longitude = 0;
    private float accuracy = 0;
    /**
     * Here -1 means no direction yet. setDirection only accepts 0 to 360, so once a valid value is
     * set it can never return to -1.
     */
    private float direction = -1;
    /**
     * Unlike direction, setRoadDirection has no range check, so any value, including -1, is
     * stored.
     */
    private float roadDirection = -1;
    private float velocity = 0;
    private long time = 0;
    private double altitude = 0;
    private String provider = GPS_PROVIDER;

    private int leftDistance;
    private int leftTime;

    private double attachedLatitude = 0;
    private double attachedLongitude = 0;
    /**
     * Stays -1 until setAttachedIndex is called.
     */
    private int attachedIndex = -1;

    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getAttachedIndex() {
        return attachedIndex;
    }

    public double getAttachedLatitude() {
        return attachedLatitude;
    }

    public double getAttachedLongitude() {
        return attachedLongitude;
    }

    public float getDirection() {
        return direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvider() {
        return provider;
    }

    public float getRoadDirection() {
        return roadDirection;
    }

    public long getTime() {
        return time;
    }

    public float getVelocity() {
        return velocity;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setAccuracy(float accuracy) {
        // Negative input is ignored rather than clamped. For example, setAccuracy(10) followed by
        // setAccuracy(-5) leaves the accuracy at 10.
        if (accuracy < 0) {
            return;
        }

        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAttachedIndex(int attachedIndex) {
        this.attachedIndex = attachedIndex;
    }

    public void setAttachedLatitude(double attachedLatitude) {
        this.attachedLatitude = attachedLatitude;
    }

    public void setAttachedLongitude(double attachedLongitude) {
        this.attachedLongitude = attachedLongitude;
    }

    public void setDirection(float direction) {
        // Both ends are inclusive, so 0 and 360 are stored, while -1 or 361 leave the old value.
        if (direction < 0 || direction > 360) {
            return;
        }

        this.direction = direction;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRoadDirection(float roadDirection) {
        this.roadDirection = roadDirection;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setVelocity(float velocity) {
        // Negative speeds are dropped and the previous velocity is kept.
        if (velocity < 0) {
            return;
        }

        this.velocity = velocity;
    }
}
