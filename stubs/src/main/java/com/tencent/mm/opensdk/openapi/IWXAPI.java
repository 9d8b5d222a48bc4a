/*
 * Stand-in for the WeChat open SDK's IWXAPI (a sign-in service, not rebuilt): the members the app
 * calls.
 */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
