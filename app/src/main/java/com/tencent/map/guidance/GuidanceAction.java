/*
 * Plain holder of five ints that place a guidance action. toString prints each field as name:value
 * inside brackets.
 */
package com.tencent.map.guidance;

/**
 * 引导动作所在位置
 */
public class GuidanceAction {
    public int segmentIndex;
    public int pointIndex;
    public int intersection;
    public int actionLength;
    public int distance;

    @Override
    public String toString() {
        return "[segmentIndex:" + segmentIndex
                + ",pointIndex:" + pointIndex
                + ",intersection:" + intersection
                + ",actionLength:" + actionLength
                + ",distance:" + distance + "]";
    }
}
