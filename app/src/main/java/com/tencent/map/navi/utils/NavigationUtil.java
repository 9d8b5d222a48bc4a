/*
 * Supplies a factor that turns speeds into displayed km/h and finds which segment of a route holds
 * a given point index.
 */
package com.tencent.map.navi.utils;

import com.tencent.map.route.data.IRoute;
import com.tencent.map.route.data.IRouteSegment;

import java.util.ArrayList;

/**
 * * 把从navi那边接受到的数据转换为时速
 */
public class NavigationUtil {

    private static final float SPEED_TRANSFORM_RATE = 3.6f;
    private static final float SPEED_SHOWN_RATE = 1.05f;
    private static final float MIN_DISTANCE_BETWEEN_POINTS = 0.5f;

    /**
     * 速度换算系数（米/秒转公里/时，再乘以显示系数）
     */
    public static float getSpeedTransformRate() {
        // 3.6 * 1.05 = 3.78, so 10 m/s displays as 37.8.
        return SPEED_TRANSFORM_RATE * SPEED_SHOWN_RATE;
    }


    /**
     * 获取当前点所在分段的索引，找不到时返回最后一段的索引
     */
    public static int getSegmentIndex(IRoute route, int currIndex) {
        if (route == null) {
            return -1;
        }
        ArrayList<IRouteSegment> segList = route.getSegments();
        if (segList == null || segList.size() == 0) {
            return -1;
        }

        int index = -1;
        // Ranges are inclusive and the first match wins, so with segments [0,10] and [10,20],
        // index 10 maps to 0. -1 comes only from a null route or an empty or null list.
        for (IRouteSegment iRouteSegment : segList) {
            index++;
            if (iRouteSegment.getFromIndex() <= currIndex && currIndex <= iRouteSegment.getToIndex()) {
                return index;
            }
        }

        return index;
    }

}
