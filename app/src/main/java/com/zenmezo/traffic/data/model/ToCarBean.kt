/*
 * Serializable holder of five strings, so Java serialization can write it whole.
 */
package com.zenmezo.traffic.data.model

import java.io.Serializable

class ToCarBean(
    val address: String,
    val coordinate: String,
    val detail: String,
    val tel: String,
    val title: String,
) : Serializable{
    /**
     * Written by hand because a plain class would otherwise print only its name and hash.
     */
    override fun toString(): String {
        return "ToCarBean(address='$address', coordinate='$coordinate', detail='$detail', tel='$tel', title='$title')"
    }
}
