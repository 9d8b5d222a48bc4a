/*
 * A latitude, longitude and label, plus a distance string that starts empty and is set after
 * construction.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class Address(var lat: Double, var lng: Double, var address: String) : Serializable {

    var distance: String = ""

    override fun toString(): String {
        return "Address(lat=$lat, lng=$lng, address='$address', distance='$distance')"
    }
}
