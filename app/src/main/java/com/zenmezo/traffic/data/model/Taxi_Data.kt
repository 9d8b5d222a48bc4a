/*
 * One entry of Taxi.result, with station, address, distance and point.
 */
package com.zenmezo.traffic.data.model

data class Taxi_Data(
    val address: String,
    val distance: Int,
    val point: String,
    val station: String
)
