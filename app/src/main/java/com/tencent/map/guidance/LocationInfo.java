/*
 * Mutable position fix with a getter and setter for each field; toString prints every field except
 * accuracy.
 */
package com.tencent.map.guidance;

public class LocationInfo {
    private float  accuracy  = 0.0f;
    /**
     * Starts at -1 while every other field starts at 0, so an unset direction is distinct from a
     * heading of 0.
     */
    private float  direction = -1.0f;
    /**
     * The 0.0f float literal widens to 0.0 for these double fields.
     */
    private double latitude  = 0.0f;
    private double longitude = 0.0f;
    private long   time      = 0;
    private float  velocity  = 0.0f;
    private int    source    = 0;

    public float getAccuracy() {
        return accuracy;
    }

    public float getDirection() {
        return direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    @Override
    public String toString() {
        return "[longitude: " + longitude +
    ", latitude: " + latitude +
    ", direction: " +  direction +
    ", velocity: " + velocity +
    ", time:" + time +
    ", source: " + source + "]";
    }
}
