/*
 * Stand-in for the map SDK's "no network" failure (not rebuilt): thrown by the HTTP layer
 * (com.tencent.tencentmap.net.NetManager) when the host cannot be reached at all.
 */
package com.tencent.map.tools.net.exception;

public class NetUnavailableException extends Exception {
    public NetUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
