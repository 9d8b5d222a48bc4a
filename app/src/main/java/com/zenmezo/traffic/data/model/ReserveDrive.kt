/*
 * Reservation reply: status codes, a reserve flag and the matching lots as ResultMap entries.
 */
package com.zenmezo.traffic.data.model

data class ReserveDrive(
    val code: Int,
    val err: Int,
    val isReserve: Boolean,
    val resultMap: List<ResultMap>
) {}
