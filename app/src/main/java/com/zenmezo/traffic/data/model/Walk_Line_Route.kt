/*
 * One route with integer distance and duration, a flat list of doubles in polyline, and its steps.
 */
package com.zenmezo.traffic.data.model

data class Walk_Line_Route(
    val direction: String,
    val distance: Int,
    val duration: Int,
    val mode: String,
    val polyline: List<Double>,
    val steps: List<Walk_Line_Step>
)
