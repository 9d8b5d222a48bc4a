/*
 * Serializable holder of a Parking_Data list, an Int code and a String count. toString prints the
 * list through each element's own toString and quotes every field.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class Parking(
    val data: List<Parking_Data>,
    val code: Int,
    val count: String
) : Serializable {
    override fun toString(): String {
        return "Parking(data='$data', code='$code', count='$count')"
    }
}
