package com.zenmezo.traffic.data.model

import java.io.Serializable

/**
 * Serializable, so its LocationX field must be serializable too, or writing fails.
 */
class Geton(
    val id: String,
    val location: LocationX,
    val title: String
) : Serializable
