/*
 * Immutable record of one lot in a reservation reply, with distance and duration next to the lot's
 * own fields. Unlike Parking_Data, it keeps the id and the create and update times as Long and the
 * begin and end dates as Int. Values therefore need converting before they can move between the
 * two types.
 */
package com.zenmezo.traffic.data.model

data class ResultMap(
    val address: String,
    val begin_date: Int,
    val charges_type: Int,
    val charging_standard: String,
    val create_time: Long,
    val distance: Int,
    val duration: Int,
    val end_date: Int,
    val geom_coordinate: String,
    val id: Long,
    val parking_lot_category: Int,         //停车场分类
    val parking_lot_coordinate: String, //经纬度
    val parking_lot_name: String,
    val parking_lot_type: Int,//停车场停车位类型
    val residual_parking_space: Int,
    val total_parking_space: Int,
    val type: Int,
    val update_time: Long,
    val use_status: Int
) {
    // String fields are shown in single quotes
    override fun toString(): String {
        // Lists all 19 properties in declaration order, in the same form as a generated toString
        // but with quotes around strings. For example, address North Gate prints as address='North
        // Gate', while id 7 prints as id=7.
        return "ResultMap(address='$address', begin_date=$begin_date, charges_type=$charges_type, " +
                "charging_standard='$charging_standard', create_time=$create_time, distance=$distance, " +
                "duration=$duration, end_date=$end_date, geom_coordinate='$geom_coordinate', id=$id, " +
                "parking_lot_category=$parking_lot_category, parking_lot_coordinate='$parking_lot_coordinate', " +
                "parking_lot_name='$parking_lot_name', parking_lot_type=$parking_lot_type, " +
                "residual_parking_space=$residual_parking_space, total_parking_space=$total_parking_space, " +
                "type=$type, update_time=$update_time, use_status=$use_status)"
    }
}
