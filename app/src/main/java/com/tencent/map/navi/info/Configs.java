/*
 * Exposes the SDK version string as one public constant.
 */
package com.tencent.map.navi.info;

public class Configs {

    /**
     * 当前SDK版本号
     */
    public static final String VERSION_NAME = "5.1.4";   //5_1_4

}
