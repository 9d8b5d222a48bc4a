package com.zenmezo.traffic.data.model

import java.io.Serializable

/**
 * Serializing this throws unless LocationX is also Serializable, since it is a field.
 */
class Station(
    val id: String,
    val location: LocationX,
    val title: String
) : Serializable
