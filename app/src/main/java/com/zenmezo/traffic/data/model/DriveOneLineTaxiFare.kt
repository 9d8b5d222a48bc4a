/*
 * Wraps a single integer fare; two instances are equal when their fare values match.
 */
package com.zenmezo.traffic.data.model

data class DriveOneLineTaxiFare(
    val fare: Int
)
