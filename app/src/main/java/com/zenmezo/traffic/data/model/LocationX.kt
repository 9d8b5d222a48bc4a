/*
 * Serializable pair of lat and lng doubles; as a plain class, equality compares references only.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class LocationX(
    val lat: Double,
    val lng: Double
) : Serializable
