/*
 * A Serializable wrapper around the list of bus routes in a transit reply.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class BusResult(val routes: List<BusRoute>) : Serializable
