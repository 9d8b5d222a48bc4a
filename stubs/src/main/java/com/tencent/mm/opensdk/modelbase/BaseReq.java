/*
 * Stand-in for the WeChat open SDK's BaseReq (a sign-in service, not rebuilt): a request the app
 * sends through IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Ties the answer to this request; sendReq fills it in when it is null. */
    public String transaction;

    /** The kind of request, e.g. SendAuth.TYPE. */
    public abstract int getType();

    /** Whether the request carries what it needs to be sent. */
    public abstract boolean checkArgs();
}
