/*
 * Treats null and whitespace-only strings as empty.
 */
package com.tencent.map.navutil;

public class StringUtil {
    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return (str == null) || (str.trim().length() == 0);
    }
    
}
