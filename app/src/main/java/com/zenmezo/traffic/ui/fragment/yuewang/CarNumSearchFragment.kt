/*
 * Shows a fixed web page inside the shared web-view screen by supplying only its address.
 */
package com.zenmezo.traffic.ui.fragment.yuewang

import com.zenmezo.traffic.ui.fragment.BaseWebViewFragment

/**
 *  车牌寻车
 */
class CarNumSearchFragment : BaseWebViewFragment() {
    override val url: String
        get() = "https://portal.example/ylh/#/plateCar"
}
