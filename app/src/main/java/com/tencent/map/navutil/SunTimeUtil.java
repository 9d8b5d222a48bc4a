/*
 * Estimates today's sunrise and sunset for a position and decides from the current clock whether
 * night mode applies. updateSunRiseDownTime must run first: it computes both times with
 * getDawnOrDarkTime and stores them in the shared static array. isNowNightMode only reads that
 * array, and before any update it reports day.
 */
package com.tencent.map.navutil;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 用于日出日落模式切换判定用的
 */
public class SunTimeUtil {

    /**
     *  作为类的静态变量用于记录当天日出日落时间
     *  length恒为4，0-3分别为 日出时 分， 日落时 分
     */
    private static int[] sSunRiseDownTime;

    /**
     * 计算某个经纬度当天的日出dawn / 日落Dark 时间，按设备时区
     * @param lat           目标地点纬度，北纬90 ~ -90南纬
     * @param lon           目标地点经度，东经180 ~ -180西经
     * @param isDawnTime    是否计算日出时间
     * @return              [时, 分]
     */
    private static int[] getDawnOrDarkTime(double lat, double lon, boolean isDawnTime) {
        double latitude = Math.toRadians(lat);
        Calendar now = Calendar.getInstance();
        Calendar jan1 = Calendar.getInstance();
        jan1.set(2000, Calendar.JANUARY, 1);
        long timeDiffMillis = now.getTimeInMillis() - jan1.getTimeInMillis();
        // Whole days since 1 Jan 2000. jan1 keeps the current time of day, so the difference is
        // whole days and the division floors.
        int curDate = (int) (timeDiffMillis / (1000 * 60 * 60 * 24));

        // Sine of -3 degrees; the hour-angle formula below subtracts from it.
        double zenith = Math.sin(Math.toRadians(-3d));

        double newTimeUTC = 0;
        double hourAngle;
        double timeDiff;
        // Times are in degrees of the day, 15 per hour, starting at 180, which is 12:00 UTC. Each
        // pass recomputes the sun's position for the current estimate and moves the estimate by
        // the hour angle, negated for sunrise. The loop stops once two estimates differ by less
        // than 0.1 degree, and the initial gap of 180 forces at least one pass.
        double timeUTC = 180.0;
        for (; Math.abs(newTimeUTC - timeUTC) >= 0.1d;
                newTimeUTC = timeUTC, timeUTC = timeDiff + hourAngle) {
            double century = (curDate + timeUTC / 360.0) / 36525.0;
            double meanAnomaly = Math.toRadians(35999.05 * century + 357.528);
            double meanLongitude = 36000.777 * century + 280.46 + Math.sin(meanAnomaly) * 1.915;
            double doubleAnomaly = meanAnomaly * 2.0;
            double raSun = Math.toRadians(meanLongitude + Math.sin(doubleAnomaly) * 0.02);
            double solarDec = Math.asin(Math.sin(Math.toRadians(23.4393 - century * 0.013)) * Math.sin(raSun));
            double eqnOfTime = timeUTC - 180.0 - Math.sin(meanAnomaly) * 1.915 - Math.sin(doubleAnomaly) * 0.02
                    + Math.sin(2.0 * raSun) * 2.466 - Math.sin(raSun * 4.0) * 0.053;
            // When the acos argument leaves [-1, 1], as in polar day or night, acos gives NaN. The
            // NaN comparison then ends the loop, and the hour and minute below both cast to 0.
            hourAngle = Math.toDegrees(Math.acos(zenith - Math.tan(latitude) * Math.tan(solarDec)));
            timeDiff = timeUTC - eqnOfTime - lon;
            if (isDawnTime) {
                hourAngle = -hourAngle;
            }
        }

        newTimeUTC = timeUTC;

        // 设备时区(小时)，与isNowNightMode比较用的本地时间一致
        double timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
        int[] result = new int[2];
        double hours = newTimeUTC / 15.0 + timeZone;
        result[0] = (int) hours;
        // Hours are not wrapped into 0 to 24: a local time of -1.5 hours gives [-1, -30], and
        // minutes are truncated.
        result[1] = (int) ((hours - result[0]) * 60.0);

        return result;
    }

    /**
     * 返回当前是否是夜间模式
     * @return true 是夜间  false  不是
     */
    public static boolean isNowNightMode() {
        if (sSunRiseDownTime == null || sSunRiseDownTime.length < 4) {
            return false;
        }

        // A NaN result also stores 0 for both hours, which this check treats the same way.
        if (sSunRiseDownTime[0] == 0 && sSunRiseDownTime[2] == 0) {
            // 没有更新过，没有靠谱的数据
            return false;
        }

        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMin = calendar.get(Calendar.MINUTE);
        int curTimeMin = curHour * 60 + curMin;

        int dawnTime = sSunRiseDownTime[0] * 60 + sSunRiseDownTime[1];
        int downTime = sSunRiseDownTime[2] * 60 + sSunRiseDownTime[3];

        // Night is strictly before dawn or after dusk. With dawn 6:10 (370) and dusk 18:45 (1125),
        // 19:00 (1140) is night and 18:45 itself is day.
        if (curTimeMin < dawnTime || curTimeMin > downTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新 当前 经纬度下，记录在类中的日落日出信息
     * @param latLng            当前经纬度位置
     */
    public static void updateSunRiseDownTime(LatLng latLng) {
        // A null position leaves the previously stored times in place.
        if (null == latLng) return;

        int[] dawnTime = getDawnOrDarkTime(latLng.latitude, latLng.longitude, true);
        int[] darkTime = getDawnOrDarkTime(latLng.latitude, latLng.longitude, false);

        SunTimeUtil.sSunRiseDownTime = new int[]{dawnTime[0], dawnTime[1], darkTime[0], darkTime[1]};
    }
}
