/*
 * Sits at the top of the route tree: ShuttleMessage carries it, and it lists ShuttleRoute entries.
 */
package com.zenmezo.traffic.data.model

data class ShuttleResult(
    val routes: List<ShuttleRoute>
)
