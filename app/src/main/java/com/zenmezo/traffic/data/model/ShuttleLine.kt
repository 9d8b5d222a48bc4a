/*
 * One line inside a ShuttleStep, carrying its distance, duration, station count, vehicle and
 * polyline values.
 */
package com.zenmezo.traffic.data.model

data class ShuttleLine(
    val distance: Int,
    val duration: Int,
    val getoff: Getoff,
    val geton: Geton,
    val polyline: List<Double>,
    val station_count: Int,
    val title: String,
    val vehicle: String
)
