/*
 * A mutable latitude and longitude pair with an integer type; both coordinates default to zero.
 */
package com.tencent.map.route.data2;

public class RawCoordinate {
    public double latitude = 0;
    public double longitude = 0;
    public int type;
}
