/*
 * A mutable reply that holds a code, an error value and a limit flag.
 */
package com.zenmezo.traffic.data.model

class Config(var code: Int, var err: Int, var isLimit: Boolean)
