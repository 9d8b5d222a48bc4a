package com.tencent.map.guidance;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 地图点信息(对象)
 */
public class PointInfo {
    /** 地图点 */
    public LatLng mapPoint;
    /** 方向 */
    public int    direction;
    /** 速度 */
    public int    speed;
}
