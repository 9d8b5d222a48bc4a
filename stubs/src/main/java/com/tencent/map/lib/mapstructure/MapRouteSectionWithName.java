/*
 * Stand-in for the map SDK's road-name section of a route line (the map is a renderer, not
 * rebuilt): the points startNum to endNum of the line carry the road name roadName.
 */
package com.tencent.map.lib.mapstructure;

public class MapRouteSectionWithName {
    public int startNum;
    public int endNum;
    public String roadName;
}
