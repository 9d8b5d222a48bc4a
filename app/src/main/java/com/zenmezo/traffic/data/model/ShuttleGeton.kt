/*
 * Same shape as ShuttleGetoff: one title, compared by value as a data class.
 */
package com.zenmezo.traffic.data.model

data class ShuttleGeton(
    val title: String
)
