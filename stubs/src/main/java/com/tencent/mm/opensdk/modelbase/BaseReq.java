/*
 * Stand-in for the WeChat open SDK's BaseReq (a sign-in service, not rebuilt): a request the app
 * sends through IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** The kind of request, e.g. SendAuth.TYPE. */
    public abstract int getType();
}
