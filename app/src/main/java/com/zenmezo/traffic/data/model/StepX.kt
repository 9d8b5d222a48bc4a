package com.zenmezo.traffic.data.model

import java.io.Serializable

// 步骤
class StepX(
    val act_desc: String,
    val dir_desc: String,
    val distance: Int,
    val instruction: String,
    val polyline_idx: List<Int>,
    val road_name: String
):Serializable
