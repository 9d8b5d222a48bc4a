package com.zenmezo.traffic.data.model

// 用户停车信息
data class UserParkInfo(
    val result: List<UserParkInfo_Data>,
    val err: Int
)
