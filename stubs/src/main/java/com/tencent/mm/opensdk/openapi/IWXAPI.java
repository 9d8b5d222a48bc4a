/*
 * Stand-in for the WeChat open SDK's IWXAPI (a sign-in service, not rebuilt): the members the app
 * calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** The sign-in app counts as installed. */
    boolean isWXAppInstalled();

    /**
     * Sends req; the answer arrives later as an intent to the app's own
     * {@code <package>.wxapi.WXEntryActivity}. False when the app is not registered, req is of a
     * kind not served, or the answer cannot be delivered.
     */
    boolean sendReq(BaseReq req);

    /**
     * Hands the answer or request carried by intent to handler. False when the intent carries
     * none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
