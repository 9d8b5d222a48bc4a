package com.tencent.map.search;

/**
 * Process-wide mutable state: an error code plus session token and key strings.
 */
public class SearchStatus {
    public static int errorCode = 0;
    public static String sessionToken = "";
    public static String sessionKey = "";

}
