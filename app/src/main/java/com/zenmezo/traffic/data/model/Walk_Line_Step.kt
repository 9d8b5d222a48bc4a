/*
 * One step of a route, with text fields, an integer distance and the integer list polyline_idx.
 */
package com.zenmezo.traffic.data.model

data class Walk_Line_Step(
    val act_desc: String,
    val dir_desc: String,
    val distance: Int,
    val instruction: String,
    val polyline_idx: List<Int>,
    val road_name: String
)
