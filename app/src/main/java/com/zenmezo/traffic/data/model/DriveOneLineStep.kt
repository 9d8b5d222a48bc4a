/*
 * Immutable data class for one driving step; equality compares all seven properties, including the
 * polyline_idx list.
 */
package com.zenmezo.traffic.data.model

data class DriveOneLineStep(
    val accessorial_desc: String,
    val act_desc: String,
    val dir_desc: String,
    val distance: Int,
    val instruction: String,
    val polyline_idx: List<Int>,
    val road_name: String
)
