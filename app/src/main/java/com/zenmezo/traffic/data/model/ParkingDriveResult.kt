/*
 * Data class of a LinePointInfo list and four strings; equality compares every field, including
 * each list element.
 */
package com.zenmezo.traffic.data.model

data class ParkingDriveResult(
    val linePointInfo: List<LinePointInfo>,
    val oneLine: String,
    val parkinglotid: String,
    val start_end_data: String,
    val twoLine: String
)
