/*
 * Stand-in for the WeChat open SDK's BaseResp (a sign-in service, not rebuilt): the answer to a
 * request, carried back to the app's WXEntryActivity in the extras of an intent.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** Extra keys of the answer intent. */
    public static final String KEY_TYPE = "wxapi.type";
    public static final String KEY_ERR_CODE = "wxapi.errCode";
    public static final String KEY_ERR_STR = "wxapi.errStr";

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String errStr;

    /** The kind of request this answers, e.g. SendAuth.TYPE. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
    }
}
