/*
 * A data class for one driving route, holding its distance, duration, mode, a flat polyline of
 * doubles, restriction, steps, tags and taxi fare.
 */
package com.zenmezo.traffic.data.model

data class DriveOneLineRoute(
    val distance: Int,
    val duration: Int,
    val mode: String,
    val polyline: List<Double>,
    val restriction: DriveOneLineRestriction,
    val steps: List<DriveOneLineStep>,
    val tags: List<Any>,
    val taxi_fare: DriveOneLineTaxiFare
) {
    /**
     * The output matches the generated data-class form, except that mode is wrapped in single
     * quotes.
     */
    override fun toString(): String {
        return "DriveOneLineRoute(distance=$distance, duration=$duration, mode='$mode', polyline=$polyline, restriction=$restriction, steps=$steps, tags=$tags, taxi_fare=$taxi_fare)"
    }
}
