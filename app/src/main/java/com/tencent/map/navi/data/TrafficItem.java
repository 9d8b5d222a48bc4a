/*
 * Describes one traffic segment along a route: a condition code meant to be one of the TRAFFIC_
 * constants, a distance, and start and end indexes. Setters store values unchecked, so traffic can
 * hold codes outside the five constants and the indexes are not checked against each other.
 */
package com.tencent.map.navi.data;

/**
 * 路况
 */
public class TrafficItem {
    /**
     * The default 0 equals TRAFFIC_LIGHT, so a new item reports that condition until setTraffic is
     * called.
     */
    private int traffic = 0; // 交通状况
    private int distance = 0; // 距离
    /**
     * The -1 default differs from toIndex's 0, so an unset start can be told apart from a segment
     * beginning at index 0.
     */
    private int fromIndex = -1; // 开始索引
    private int toIndex = 0; // 结束索引

    public static final int TRAFFIC_LIGHT = 0;
    public static final int TRAFFIC_HEAVY = 1;
    public static final int TRAFFIC_BLOCK = 2;
    public static final int TRAFFIC_NONE = 3;
    public static final int TRAFFIC_DARK_RED = 4;

    /**
     * 获取距离
     */
    public int getDistance() {
        return distance;
    }

    /**
     * 获取开始索引
     */
    public int getFromIndex() {
        return fromIndex;
    }

    /**
     * 获取结束索引
     */
    public int getToIndex() {
        return toIndex;
    }

    /**
     * 获取交通状况
     * <p>
     *     取值为TRAFFIC_LIGHT,TRAFFIC_HEAVY,TRAFFIC_BLOCK,TRAFFIC_NONE,TRAFFIC_DARK_RED之一
     * </p>
     */
    public int getTraffic() {
        return traffic;
    }

    /**
     * 设置距离
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * 设置开始索引
     */
    public void setFromIndex(int index) {
        this.fromIndex = index;
    }

    /**
     * 设置结束索引
     */
    public void setToIndex(int index) {
        this.toIndex = index;
    }

    /**
     * 设置交通状况
     */
    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }
}
