/*
 * Public-field record of one road section's attributes, with no logic of its own.
 */
package com.tencent.map.guidance;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 路段信息
 */
public class RoadSectionInfo {
    public int       accessoryIndex;
    public String    accessoryInfo;
    public int       distance;
    public String    busActiveTime;
    public int       eventIndex;
    public int       isRisk;
    public int       light;
    /**
     * Starts as LatLng(0, 0) rather than null, while the String fields start null and the ints
     * start at 0.
     */
    public LatLng    mapPoint        = new LatLng(0, 0);
    public int       nextSapaDist;
    public String    name;
    public int       roadType;
    public int       segmentIndex;
    public int       speed;
    public int       type;
    public int       subType;
    public String    tsection;
    public int       userTag;
    public int       fb_sign;
    public int       uid;
    public int       innerUsage;
    public int       innerType;
    public int       innerCount;
    public int       section_id;
    public int       section_length;
    public int       tunnelLen;
}
