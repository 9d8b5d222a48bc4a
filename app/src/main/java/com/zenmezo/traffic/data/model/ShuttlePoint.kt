/*
 * Holds a code, error value, distance, point string and station name, all read-only after
 * construction.
 */
package com.zenmezo.traffic.data.model

class ShuttlePoint(code: Int, distance: Double, err: Int, shuttlepoint: String, stationName: String){

    val code: Int = code
    val distance: Double = distance
    val err: Int = err
    val shuttlepoint: String = shuttlepoint
    val stationName: String = stationName
}
