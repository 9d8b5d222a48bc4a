/*
 * Payload inside Walk; walkLine is held as one raw string.
 */
package com.zenmezo.traffic.data.model

data class Walk_Result(
    val walkLine: String
)
