package com.zenmezo.traffic.data.model

import java.io.Serializable

/**
 * Serializing this throws unless Location is also Serializable, since it is a field.
 */
class Station(
    val id: String,
    val location: Location,
    val title: String
) : Serializable
