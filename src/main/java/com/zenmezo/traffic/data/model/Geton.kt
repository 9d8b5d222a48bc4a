package com.zenmezo.traffic.data.model

import java.io.Serializable

/**
 * Serializable, so its Location field must be serializable too, or writing fails.
 */
class Geton(
    val id: String,
    val location: Location,
    val title: String
) : Serializable
