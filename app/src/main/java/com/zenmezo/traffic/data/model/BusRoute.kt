/*
 * One transit route with its bounds, distance, two duration values, its steps and its tag strings.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class BusRoute(
    val bounds: String,
    val distance: Int,
    val duration: Int,
    val duration_1m: Int,
    val steps: List<Step>,
    val tags: List<String>
) : Serializable
