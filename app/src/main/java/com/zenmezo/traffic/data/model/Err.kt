/*
 * Carries one error string; data-class equality and hashing depend only on that string.
 */
package com.zenmezo.traffic.data.model

data class Err(
    val err: String
)
