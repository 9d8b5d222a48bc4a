/*
 * Holds one route step's instruction, distance, road name and polyline indices.
 */
package com.zenmezo.traffic.data.model

data class ShuttleStepX(
    val act_desc: String,
    val dir_desc: String,
    val distance: Int,
    val instruction: String,
    val polyline_idx: List<Int>,
    val road_name: String
)
