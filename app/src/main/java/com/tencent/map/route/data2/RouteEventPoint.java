/*
 * Field-only event record: location, pass time, type codes, id, coordinate range and distance;
 * numbers start at zero and location starts null.
 */
package com.tencent.map.route.data2;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public final class RouteEventPoint {
    public LatLng location = null;
    public float passtime = 0.0f;
    public int eventType = 0;
    public int shapeType = 0;
    public int eventId = 0;
    public int coorStart = 0;
    public int coorEnd = 0;
    public int distance = 0;

    public RouteEventPoint() {
    }
}
