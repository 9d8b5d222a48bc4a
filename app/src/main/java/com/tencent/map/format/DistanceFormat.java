/*
 * Formats a distance in metres as Chinese text: empty up to 25, whole metres below 1000, otherwise
 * kilometres with one decimal place.
 */
package com.tencent.map.format;

public class DistanceFormat {

    public static String formatDistance(int distance) {
        if (distance <= 25) {
            //<=25米，返回空串
            return "";
        } else if (distance < 1000) {
            return distance + "米";
        } else {
            // For example, 1500 gives "1.5" and then "1.5公里". 2000 gives "2.0", which is trimmed
            // to "2公里".
            double value = distance / 1000.0;
            String result = String.format("%.1f", value);
            if (result.endsWith(".0")) {
                result = result.substring(0, result.length() - 2);
            }
            return result + "公里";
        }
    }
}
