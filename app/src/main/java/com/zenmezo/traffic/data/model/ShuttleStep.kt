/*
 * Describes one step within a ShuttleRoute; it nests its own ShuttleLine list and a further list
 * of sub-steps.
 */
package com.zenmezo.traffic.data.model

data class ShuttleStep(
    val direction: String,
    val distance: Int,
    val duration: Int,
    val lines: List<ShuttleLine>,
    val mode: String,
    val polyline: List<Double>,
    val steps: List<ShuttleStepX>
)
