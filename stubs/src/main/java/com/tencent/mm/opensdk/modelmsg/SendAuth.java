/*
 * Stand-in for the WeChat open SDK's SendAuth (a sign-in service, not rebuilt): the sign-in
 * request (scope, state) and its answer (a one-time code and the request's state).
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    /** getType() of a sign-in request and its answer. */
    public static final int TYPE = 1;

    private static final String KEY_STATE = "wxapi.sendauth.state";
    private static final String KEY_CODE = "wxapi.sendauth.code";

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** The permissions asked for, e.g. "snsapi_userinfo". */
        public String scope;
        /** Handed back unchanged in the answer. */
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** The one-time code the app's server trades for the user's token. */
        public String code;
        /** The state of the request. */
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
        }
    }
}
