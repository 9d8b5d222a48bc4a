package com.tencent.navi.surport.net;

/**
 * One request for NetManager: the url, the body sent by post, its content type and how many times
 * a failed request is sent again. The setters return this so they can be chained.
 */
public class NetBuilder {
    String url;
    byte[] bytes;
    String contentType;
    int retryTime;

    public NetBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetBuilder setbytes(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public NetBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public NetBuilder setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }
}
