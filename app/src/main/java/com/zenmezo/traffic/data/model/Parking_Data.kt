/*
 * Immutable record of one parking lot plus a booking's appointment date and car number. All 17
 * values are constructor properties, so the data class's equals, hashCode, copy and toString use
 * every one. Times, dates and the coordinate pair are all kept as plain strings.
 */
package com.zenmezo.traffic.data.model

/**
 * Spare and total space counts are separate Ints, and nothing here checks that spare stays within
 * total.
 */
data class Parking_Data(
    val address: String,                  //地址
    val begin_date: String,                //开始时间
    val chargestype: Int,                   //收费类型
    val chargingstandard: String,           //收费标准
    val create_time: String,                //创建时间
    val end_date: String,                   //结束时间
    val id: String,                          //id
    val parking_lot_coordinate: String,      //停车场经纬度
    val parkinglotname: String,               //停车场名称
    val parkinglottype: Int,                 //停车场类型
    val residualparkingspace: Int,           //剩余停车位
    val totalparkingspace: Int,               //总停车位
    val type: Int,//类型
    val update_time: String,                 //更新时间
    val use_status: Int,                      //使用状态

    val appointment_date: String,       //预约日期

    val car_num: String
) {

}
