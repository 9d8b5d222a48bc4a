/*
 * Serializable point with an id, title and LocationX; as a plain class, equality compares
 * references, not fields.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class Getoff(
    val id: String,
    val location: LocationX,
    val title: String
) : Serializable
