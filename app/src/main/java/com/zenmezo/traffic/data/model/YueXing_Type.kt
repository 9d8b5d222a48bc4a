/*
 * Four lowercase constants; each one's name() string matches its spelling exactly.
 */
package com.zenmezo.traffic.data.model

enum class YueXing_Type {
    driving, walking, transit, yuexing
}
