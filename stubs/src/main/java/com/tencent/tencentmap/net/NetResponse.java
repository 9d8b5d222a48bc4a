/*
 * Stand-in for the map SDK's HTTP answer (not rebuilt): status code and body of one request, and
 * the failure when the server answered with an error status.
 */
package com.tencent.tencentmap.net;

public class NetResponse {
    /** The body of a 2xx answer; null otherwise. */
    public byte[] data;
    public int statusCode;
    /** Set when the answer's status is not 2xx. */
    public Exception exception;
}
