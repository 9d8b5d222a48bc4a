/*
 * Stand-in for the WeChat open SDK's API object (a sign-in service, not rebuilt): remembers the
 * app id it was registered with.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

final class WXApiImpl implements IWXAPI {
    private final Context context;
    private final boolean checkSignature;
    private String appId;
    private boolean registered;

    WXApiImpl(Context context, String appId, boolean checkSignature) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.checkSignature = checkSignature;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        registered = true;
        return true;
    }
}
