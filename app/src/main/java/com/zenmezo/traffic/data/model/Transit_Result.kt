/*
 * Keeps start_end_data and transitLine as raw strings, unparsed here.
 */
package com.zenmezo.traffic.data.model

data class Transit_Result(
    val start_end_data: String,
    val transitLine: String
)
