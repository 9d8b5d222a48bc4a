package com.tencent.map.navi.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /**
     * Rounds half up to the given number of decimal places. For example, round(39.1234565, 6)
     * gives 39.123457 and round(-1.25, 1) gives -1.3. NaN and infinities are returned unchanged.
     */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // BigDecimal.valueOf goes through the shortest decimal string of the double, so a value
        // printed as ...5 is rounded up rather than down by its binary representation.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
