/*
 * Wraps a single coordinate string and, unlike ToCarBean, is not Serializable.
 */
package com.zenmezo.traffic.data.model

class ToNavBean(
    val coordinate: String,
) {
}
