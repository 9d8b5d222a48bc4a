package com.zenmezo.traffic.data.model

import java.io.Serializable

/**
 * Where a transit line runs to; held by Line, so it is Serializable too.
 */
class Destination(
    val title: String
) : Serializable
