package com.zenmezo.traffic.data.model

// 用户数据
class User(
    val msg: String,
    val err: String,
    val userId: String,
)
