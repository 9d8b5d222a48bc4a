/*
 * Describes a point of interest with public fields for identity, location, address, contact
 * details, category, flags and links. Almost all fields default to empty strings or fixed numbers,
 * and only point starts null.
 */
package com.tencent.map.route.poi;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class PoiInfo {
	public String uid = "";
	public GeoPoint point;
	public String name = "";
	public String addr = "";
	public String district = "";
    public String phone = "";
    public String zip = "";
    public String tag = "";
    public int poiType = 0;
    public String parentId = "0";
    public int searchType = 2;
    public int src = 0;
    public boolean isIndoor = false;
    public boolean isOpen = false;
    public int floor = -1;
    public String requestId = "";
    public boolean isHotel = false;
    public boolean isChain = false;
    public String category = "";
    public String url = "";
    public String imageUrl = "";
    public String cityCode = "";
    public String adCode = "";

    public String nearbyDesc = "";

    public String brand = "";

    /**
     * 地点别名
     */
    public String alias = "";

    public String extra = "";


    /**
     * 只拷贝基本信息：uid、名称、地址、区域和坐标
     * 
     * @return 基本信息
     */
    public PoiInfo copyBasicInfo() {
        PoiInfo poi = new PoiInfo();
        poi.uid = uid;
        poi.name = name;
        poi.addr = addr;
        poi.district = district;
        // The GeoPoint goes through its copy constructor, so the copy and the original do not
        // share it; a null point stays null, and every other field keeps its default.
        if (point != null) {
        	poi.point = new GeoPoint(point);
        }
        return poi;
    }
}
