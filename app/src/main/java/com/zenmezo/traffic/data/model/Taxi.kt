package com.zenmezo.traffic.data.model

// 打车信息
data class Taxi(
    val code: Int,
    val result:  List<Taxi_Data>,
    val err: Int
)
