/*
 * Serializable plain class grouping a line's endpoints, stations, time strings, price, counts and
 * a flat List<Double> polyline. Java serialization also writes every nested object, so
 * Destination, Geton, Getoff and Station must be Serializable as well.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class Line(
    val destination: Destination,
    val distance: Int,
    val duration: Int,
    val end_time: String,
    val getoff: Getoff,
    val geton: Geton,
    val id: String,
    val polyline: List<Double>,
    val price: Int,
    val running_status: Int,
    val start_time: String,
    val station_count: Int,
    val stations: List<Station>,
    val title: String,
    val vehicle: String
) : Serializable
