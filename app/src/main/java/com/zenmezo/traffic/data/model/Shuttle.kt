/*
 * Bundles a code, an error value and a result string; all three stay reassignable.
 */
package com.zenmezo.traffic.data.model

class Shuttle(code: Int, err: Int, result: String) {
    var code: Int = code
    var err: Int = err
    var result: String = result


}
