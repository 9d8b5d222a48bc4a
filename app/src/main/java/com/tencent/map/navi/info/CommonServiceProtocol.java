/*
 * Holds the production and test key-check endpoint prefixes; each ends with "?" so query
 * parameters can be appended.
 */
package com.tencent.map.navi.info;

public class CommonServiceProtocol {
    public final static String AUTHENTICATION_URL = "https://apikey.map.qq"
            + ".com/mkey/index.php/mkey/check?";
    public final static String AUTHENTICATION_TEST_URL = "https://sdkapicheck.sparta"
            + ".html5.qq.com/mkey/index.php/mkey/check?";
}
