/*
 * Holds a drive result's two string fields, oneLine and start_end_data.
 */
package com.zenmezo.traffic.data.model

class DriveLine(var oneLine: String, var start_end_data: String)
