/*
 * A mutable reply that holds a code, an error value and a DriveLine result.
 */
package com.zenmezo.traffic.data.model

class Drive(var code: Int, var err: Int, var result: DriveLine)
