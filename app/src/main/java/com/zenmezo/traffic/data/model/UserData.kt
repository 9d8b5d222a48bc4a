/*
 * Holds four user strings, with toString written by hand because a non-data class prints no fields
 * by default.
 */
package com.zenmezo.traffic.data.model

class UserData(
    val userId: String,
    val headimgurl: String,
    val nickname: String,
    val unionid: String
) {
    override fun toString(): String {
        return "UserData(userId='$userId', headimgurl='$headimgurl', nickname='$nickname', unionid='$unionid')"
    }
}
