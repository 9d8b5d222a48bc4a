/*
 * Five-field string record; even lng and lat stay text, not numbers.
 */
package com.zenmezo.traffic.data.model

data class UserParkInfo_Data(
    val lng : String,
    val carNum:String,
    val inTime:String,
    val parkCode:String,
    val lat:String
)
