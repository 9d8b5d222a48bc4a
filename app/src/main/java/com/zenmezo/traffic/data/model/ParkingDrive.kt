/*
 * Bundles Int code and err values with one ParkingDriveResult; it is neither Serializable nor a
 * data class.
 */
package com.zenmezo.traffic.data.model

class ParkingDrive(
    val code: Int,
    val err: Int,
    val result: ParkingDriveResult
)
