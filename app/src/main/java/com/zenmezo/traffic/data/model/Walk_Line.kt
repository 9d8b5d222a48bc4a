/*
 * Holds a route result together with an integer status and a message.
 */
package com.zenmezo.traffic.data.model

data class Walk_Line(
    val message: String,
    val result: Walk_Line_Result,
    val status: Int
){
    /**
     * Wraps message in single quotes, unlike the generated data-class form.
     */
    override fun toString(): String {
        return "Walk_Line(message='$message', result=$result, status=$status)"
    }
}
