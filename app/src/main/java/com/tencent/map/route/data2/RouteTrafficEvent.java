/*
 * Describes one traffic event on a route: start and end positions, id and type codes, speed, a
 * coordinate index range, message text, two timestamps and a length. All fields are public, with
 * only Java's zero and null defaults.
 */
package com.tencent.map.route.data2;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class RouteTrafficEvent {
    public LatLng startPoint;
    public LatLng endPoint;
    public int eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coorStart;
    public int coorEnd;
    public String msg;
    public int timeStamp;
    public long reportTime;
    public double length;

    @Override
    public String toString() {
        // Start and end points are not included in this text.
        return "RouteTrafficEvent{" +
                "eventId: " + eventId +
                ", eventType: " + eventType +
                ", informType: " + informType +
                ", shapeType: " + shapeType +
                ", speed: " + speed +
                ", coorStart: " + coorStart +
                ", coorEnd: " + coorEnd +
                ", msg: " + msg +
                ", timeStamp: " + timeStamp +
                ", reportTime: " + reportTime +
                ", length: " + length +
                '}';
    }
}
