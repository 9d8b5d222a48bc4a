/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (a sign-in service, not rebuilt).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context);
    }
}
