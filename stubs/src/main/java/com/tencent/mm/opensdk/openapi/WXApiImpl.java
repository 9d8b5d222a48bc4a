/*
 * Stand-in for the WeChat open SDK's API object (a sign-in service, not rebuilt): remembers the
 * app id it was registered with, counts the sign-in app as installed, and answers a sign-in
 * request the way the sign-in app does: with an intent to the app's own
 * <package>.wxapi.WXEntryActivity whose extras carry a SendAuth.Resp (errCode 0, a fresh one-time
 * code, the request's state), which handleIntent turns back into the answer.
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

import java.security.SecureRandom;
import java.util.UUID;

final class WXApiImpl implements IWXAPI {
    private static final SecureRandom RANDOM = new SecureRandom();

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

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!registered || req == null || !req.checkArgs() || !(req instanceof SendAuth.Req)) {
            return false;
        }
        if (req.transaction == null) {
            req.transaction = UUID.randomUUID().toString();
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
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

    /** A one-time code: 16 random bytes in hex. */
    private static String newCode() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
