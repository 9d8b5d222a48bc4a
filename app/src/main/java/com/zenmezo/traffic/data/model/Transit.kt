/*
 * Bundles a code, an err value and one Transit_Result.
 */
package com.zenmezo.traffic.data.model

data class Transit(
    val code: Int,
    val err: Int,
    val result: Transit_Result
)
