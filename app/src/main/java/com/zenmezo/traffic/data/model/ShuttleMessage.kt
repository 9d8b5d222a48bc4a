package com.zenmezo.traffic.data.model

//数据模型
data class ShuttleMessage(
    val err: Int,
    val message: String,
    val result: ShuttleResult
)
