package com.tencent.map.search;

/**
 * Thrown when a search reply cannot be turned into a result: no reply struct, an error code in it,
 * or data that is missing or invalid. The failure code for the caller is left in SearchStatus.
 */
public class RouteSearchDataException extends Exception {

    public RouteSearchDataException(String message) {
        super(message);
    }
}
