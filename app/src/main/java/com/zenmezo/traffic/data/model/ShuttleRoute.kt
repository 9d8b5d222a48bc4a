/*
 * Gives one route's distance and duration, with its list of ShuttleStep entries underneath.
 */
package com.zenmezo.traffic.data.model

data class ShuttleRoute(
    val distance: Int,
    val duration: Int,
    val steps: List<ShuttleStep>
)
