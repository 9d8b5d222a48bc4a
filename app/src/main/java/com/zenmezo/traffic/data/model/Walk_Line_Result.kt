/*
 * Holds the route list carried in Walk_Line's result field.
 */
package com.zenmezo.traffic.data.model

data class Walk_Line_Result(
    val routes: List<Walk_Line_Route>
)
