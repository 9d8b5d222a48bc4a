/*
 * Stand-in for the WeChat open SDK's API object (a sign-in service, not rebuilt): serves once an
 * app id is registered, counts the sign-in app as installed, and answers a sign-in request the way
 * the sign-in app does: with an intent to the app's own <package>.wxapi.WXEntryActivity whose
 * extras carry a SendAuth.Resp (errCode 0, a fresh one-time code, the request's state), which
 * handleIntent turns back into the answer.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

final class WXApiImpl implements IWXAPI {
    private final Context context;
    private boolean registered;

    WXApiImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        registered = true;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!registered || !(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = ((SendAuth.Req) req).state;
        resp.code = newCode();

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        if (extras.getInt(BaseResp.KEY_TYPE) != SendAuth.TYPE) {
            return false;
        }
        handler.onResp(new SendAuth.Resp(extras));
        return true;
    }

    /** A one-time code: 32 random hex digits. */
    private static String newCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
