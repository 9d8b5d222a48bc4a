/*
 * A data class holding only the status value of a route's restriction.
 */
package com.zenmezo.traffic.data.model

data class DriveOneLineRestriction(
    val status: Int
)
