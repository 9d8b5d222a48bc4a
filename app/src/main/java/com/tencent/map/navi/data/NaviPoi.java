package com.tencent.map.navi.data;

/**
 * 路径规划时需要的点
 *
 */
public class NaviPoi {
    private String mId = "";
    private String mWord = "";
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;

    private String mBuildingId = "";
    private String mFloorName = "";

    /**
     * All string fields start as "", and every string setter turns null into "", so getters never
     * return null.
     */
    public NaviPoi() {
    }

    public NaviPoi(double latitude, double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public NaviPoi(double latitude, double longitude, String id) {
        setLatitude(latitude);
        setLongitude(longitude);
        setId(id);
    }

    /**
     * 获取 poi id
     *
     * @return string of poi id
     * @deprecated Recommended use the {@link #getId()}
     */
    @Deprecated
    public String getPoiId() {
        // getPoiId, getUid and getId all return the same field; a set through any of them changes
        // all three.
        return mId;
    }

    /**
     * 设置 poi id
     *
     * @deprecated Recommended use the {@link #setId(String)}
     */
    @Deprecated
    public void setPoiId(String id) {
        if (id == null) {
            mId = "";
        } else {
            mId = id;
        }
    }

    /**
     * 获取 poi uid
     *
     * @return string of poi uid
     * @deprecated Recommended use the {@link #getId()}
     */
    @Deprecated
    public String getUid() {
        return mId;
    }

    /**
     * 设置 poi uid
     *
     * @deprecated Recommended use the {@link #setId(String)}
     */
    @Deprecated
    public void setUid(String uid) {
        if (uid == null) {
            mId = "";
        } else {
            mId = uid;
        }
    }

    /**
     * 获取 poi id
     *
     * @return string of poi id
     */
    public String getId() {
        return mId;
    }

    /**
     * 设置 poi id
     */
    public void setId(String id) {
        if (id == null) {
            mId = "";
        } else {
            mId = id;
        }
    }

    /**
     * 获取 poi 名称
     *
     * @return string of word
     */
    public String getWord() {
        return mWord;
    }

    /**
     * 设置 poi 名称
     */
    public void setWord(String word) {
        if (word == null) {
            mWord = "";
        } else {
            mWord = word;
        }
    }

    /**
     * 获取纬度
     *
     * @return double of latitude
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * 设置纬度
     */
    public void setLatitude(double latitude) {
        // Clamped to [-90, 90]: 100 becomes 90 and -95 becomes -90.
        mLatitude = Math.max(-90, Math.min(90, latitude));
    }

    /**
     * 获取经度
     *
     * @return double of longitude
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * 设置经度
     */
    public void setLongitude(double longitude) {
        // Longitudes in [-180, 180) are kept; others wrap into that range.
        if (-180 <= longitude && longitude < 180) {
            this.mLongitude = longitude;
        } else {
            // Examples: 190 gives (10 + 360) % 360 - 180 = -170; 180 gives -180; -190 gives 350 -
            // 180 = 170.
            this.mLongitude = ((longitude - 180) % 360 + 360) % 360 - 180;
        }
    }

    /**
     * 室内建筑物唯一编号
     *
     * @return string of building id
     */
    public String getBuildingId() {
        return mBuildingId;
    }

    /**
     * 设置室内建筑物id
     */
    public void setBuildingId(String buildingId) {
        if (buildingId == null) {
            mBuildingId = "";
        } else {
            mBuildingId = buildingId;
        }
    }

    /**
     * 获取建筑物楼层名称
     */
    public String getFloorName() {
        return mFloorName;
    }

    /**
     * 设置建筑物楼层名称
     */
    public void setFloorName(String floorName) {
        if (floorName == null) {
            mFloorName = "";
        } else {
            mFloorName = floorName;
        }
    }
}
