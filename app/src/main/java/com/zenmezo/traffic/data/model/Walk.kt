/*
 * Response wrapper pairing integer code and err with a Walk_Result payload.
 */
package com.zenmezo.traffic.data.model

data class Walk(
    val code: Int,
    val err: Int,
    val result: Walk_Result
)
