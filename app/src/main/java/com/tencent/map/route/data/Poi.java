/*
 * Plain data holder for a point of interest; every reference field starts non-null, with the point
 * at coordinates (0, 0).
 */
package com.tencent.map.route.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 兴趣点
 */
public class Poi {

    /**
     * poi 类型
     */
    public int poiType = 0;

    /**
     * poi name
     */
    public String name = "";

    /**
     * poi uid
     */
    public String uid = "";

    public String floorName = "";

    public LatLng point = new LatLng(0, 0);

    public String buildingId = "";
}
