/*
 * A data class for a drive reply, holding its message, status and DriveOneLineResult.
 */
package com.zenmezo.traffic.data.model

data class DriveOneLine(
    val message: String,
    val result: DriveOneLineResult,
    val status: Int
)
