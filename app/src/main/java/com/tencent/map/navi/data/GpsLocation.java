/*
 * Holds one position fix from GPS or network positioning with its accuracy, heading, speed,
 * altitude, provider, RSSI, phone heading, building and floor. Setters store values as given,
 * except building id and floor name, which turn null into an empty string. isFromGps checks the
 * provider by substring. isEquals compares six numeric readings and ignores time, provider and the
 * indoor fields. The status and error code constants are not used by this class's own methods.
 */
package com.tencent.map.navi.data;

import android.text.TextUtils;

/**
 * 定位点(gps或者网络定位)
 *
 */
public class GpsLocation {
    private double latitude = 0.0;
    private double longitude = 0.0;
    private float accuracy = 0.0f;
    /**
     * Starts at -1, and unlike AttachedLocation, setDirection here does no range check.
     */
    private float direction = -1.0f;
    private float velocity = 0.0f;
    private long time = 0;
    private double altitude = 0.0;
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";
    public static final String WIFI = "wifi";
    public static final String CELL = "cell";
    /**
     * Has the same value as GPS_PROVIDER, and isFromGps matches providers against it.
     */
    public static final String GPS = "gps";

    /**
     * Empty by default, so isFromGps returns false until a provider is set.
     */
    private String provider = "";

    private int rssi = 0;
    private float phoneDirection = -1f;
    private String buildingId = "";
    private String floorName = "";

    public static final int STATUS_LOCATION_SWITCH_OFF = 5;

    public static final int ERROR_TYPE_OK = 0;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_BAD_JSON = 2;
    public static final int ERROR_TYPE_WGS84 = 4;
    public static final int ERROR_TYPE_UNKNOWN = 404;

    public static final int GPS_STATUS_DISABLED = 0; // GPS模块未打开
    public static final int GPS_STATUS_ENABLED = 1; // GPS模块已打开
    public static final int GPS_STATUS_DENIED = 2; // 没有gps使用权限
    public static final int GPS_STATUS_AVAILABLE = 3; // GPS可用
    public static final int GPS_STATUS_UNAVAILABLE = 4; // GPS不可用
    public static final int GPS_STATUS_UNKNOWN = -1; // 未知状态

    /**
     * 设置纬度
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * 设置经度
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * 设置精度
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * 设置方向角
     */
    public void setDirection(float direction) {
        // Stored as given, so negative or over-360 headings are kept.
        this.direction = direction;
    }

    /**
     * 设置速度
     */
    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    /**
     * 设置时间
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 设置海拔
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * 设置定位来源
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * 设置GPS RSSI
     *
     */
    public void setGpsRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * 设置手机正北方向角
     *
     */
    public void setPhoneDirection(float direction) {
        this.phoneDirection = direction;
    }

    /**
     * 获得定位来源
     *
     * @return String 定位来源.
     */
    public String getProvider() {
        return provider;
    }

    /**
     * 获得纬度
     *
     * @return double 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 获得经度
     *
     * @return double 经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 获得海拔
     *
     * @return double 海拔
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * 获得精度
     *
     * @return float 精度
     */
    public float getAccuracy() {
        return accuracy;
    }

    /**
     * 获得时间
     *
     * @return long 时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 获得方向角
     *
     * @return float 方向角
     */
    public float getDirection() {
        return direction;
    }

    /**
     * 获得速度
     *
     * @return float 速度
     */
    public float getVelocity() {
        return velocity;
    }

    /**
     * 获得手机正北方向
     *
     */
    public float getPhoneDirection() {
        return phoneDirection;
    }

    /**
     * 获得GPS RSSI
     *
     */
    public int getGpsRssi() {
        return rssi;
    }

    public boolean isFromGps() {
        // isEmpty covers both null and "", so an unset or null provider gives false instead of
        // throwing.
        if (TextUtils.isEmpty(provider)) {
            return false;
        }
        // This is a lowercase substring test, so "GPS" and "fused_gps" both count as GPS while
        // "network" does not.
        return provider.toLowerCase().contains(GPS);
    }

    /**
     * 设置Building id
     */
    public void setBuildingId(String id) {
        // Null becomes "" so getBuildingId never returns null.
        if (id == null) {
            buildingId = "";
        } else {
            buildingId = id;
        }
    }

    /**
     * 获得Building id
     */
    public String getBuildingId() {
        return buildingId;
    }

    /**
     * 设置Floor name
     *
     */
    public void setFloorName(String name) {
        if (name == null) {
            floorName = "";
        } else {
            floorName = name;
        }
    }

    /**
     * 获得Floor name
     */
    public String getFloorName() {
        return floorName;
    }

    /**
     * GpsLocation比较
     * @param location
     * @return 同一位置true,反之false
     */
    public boolean isEquals(GpsLocation location) {
        if (location == null) {
            return false;
        }
        // Exact == on floating values means fixes differing only by rounding are unequal. A NaN
        // field makes isEquals false even when an object is compared with itself.
        if (this.latitude != location.latitude)
            return false;

        if (this.longitude != location.longitude)
            return false;

        if (this.direction != location.direction)
            return false;

        if (this.altitude != location.altitude)
            return false;

        if (this.accuracy != location.accuracy)
            return false;

        if (this.velocity != location.velocity)
            return false;

        // Time, provider, RSSI, phone direction, building and floor are not compared. Two fixes
        // taken at different times with identical readings therefore count as equal.
        return true;
    }
}
