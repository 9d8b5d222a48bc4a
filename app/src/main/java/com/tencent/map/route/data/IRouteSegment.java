/*
 * One stretch of a route: a road name and length, plus start and end indices into the route's
 * point list.
 */
package com.tencent.map.route.data;

public interface IRouteSegment {
    public void setToIndex(int index);

    public int getToIndex();

    public void setFromIndex(int index);

    public int getFromIndex();

    public void setRoadName(String name);

    public String getRoadName();

    public void setRoadLength(int length);

    public int getRoadLength();
}
