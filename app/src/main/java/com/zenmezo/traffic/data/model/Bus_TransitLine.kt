/*
 * The top-level transit reply with a message, a status and a BusResult. Because BusResult is a
 * plain class, toString prints the result with its default identity form.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class Bus_TransitLine(val message: String, val result: BusResult, val status: Int) : Serializable {
    override fun toString(): String {
        return "Bus_TransitLine(message='$message', result=$result, status=$status)"
    }

}
