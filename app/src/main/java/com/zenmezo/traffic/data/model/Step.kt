package com.zenmezo.traffic.data.model

import java.io.Serializable

// 步骤
class Step(
    val direction: String,
    val distance: Int,
    val duration: Int,
    val lines: List<Line>,
    val mode: String,
    val polyline: List<Double>,
    val steps: List<StepX>
) : Serializable
