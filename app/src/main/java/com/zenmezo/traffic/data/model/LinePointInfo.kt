/*
 * Pairs a coordinate string with a point name; the overridden toString wraps both values in single
 * quotes.
 */
package com.zenmezo.traffic.data.model

data class LinePointInfo(
    val coordinate: String,
    val point_name: String
) {
    override fun toString(): String {
        return "LinePointInfo(coordinate='$coordinate', point_name='$point_name')"
    }
}
