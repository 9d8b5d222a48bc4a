/*
 * A data class that wraps the list of DriveOneLineRoute entries.
 */
package com.zenmezo.traffic.data.model

data class DriveOneLineResult(
    val routes: List<DriveOneLineRoute>
)
