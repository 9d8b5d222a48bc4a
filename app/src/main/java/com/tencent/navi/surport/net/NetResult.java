package com.tencent.navi.surport.net;

/**
 * Outcome of one NetManager request: whether the server answered with a 2xx status, and the body
 * as text ("" when there was none).
 */
public class NetResult {
    private final boolean success;
    private final String data;

    NetResult(boolean success, String data) {
        this.success = success;
        this.data = data == null ? "" : data;
    }

    public boolean success() {
        return success;
    }

    public String getData() {
        return data;
    }
}
