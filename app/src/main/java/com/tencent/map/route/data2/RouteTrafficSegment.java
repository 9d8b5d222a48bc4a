/*
 * Links a segment index to a traffic time value; toString prints both inside braces.
 */
package com.tencent.map.route.data2;

public class RouteTrafficSegment {
    public int trafficTime = 0;
    public int segmentIndex = 0;

    @Override
    public String toString() {
        return "{" +
                "segmentIndex: " + segmentIndex +
                ", trafficTime: " + trafficTime +
                '}';
    }
}
