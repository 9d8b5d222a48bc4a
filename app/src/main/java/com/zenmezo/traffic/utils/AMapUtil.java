package com.zenmezo.traffic.utils;

import java.util.Locale;

/**
 * Durations and distances of routes as the screens show them.
 */
public class AMapUtil {

    /**
     * A duration in seconds as hours and minutes ("1小时5分钟", "25分钟"), or seconds under a
     * minute ("40秒").
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return minute > 0 ? hour + "小时" + minute + "分钟" : hour + "小时";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return Math.max(second, 0) + "秒";
    }

    /**
     * A distance in metres: kilometres with one decimal from 1 km ("1.2公里"), whole
     * kilometres from 10 km ("15公里"), otherwise metres ("300米").
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 10000) {
            return lenMeter / 1000 + "公里";
        }
        if (lenMeter >= 1000) {
            return String.format(Locale.ROOT, "%.1f", lenMeter / 1000f) + "公里";
        }
        return Math.max(lenMeter, 0) + "米";
    }
}
