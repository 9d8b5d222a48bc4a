/*
 * Parses a token reply and passes it to the fetcher's listener.
 */
package com.tencent.map.navi.feedback.upload;

import com.tencent.map.navi.feedback.model.TokenResponse;
import com.tencent.navi.surport.net.NetManager;
import com.tencent.navi.surport.net.NetResult;

import org.json.JSONException;

class TokenParseCallback implements NetManager.OnNetCallback {


    final TokenFetcher fetcher;

    TokenParseCallback(TokenFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onNetResult(int reqId, NetResult result) {
        // A null result, a failed result or a parse error ends without calling the listener, so
        // the caller gets no notice in those cases.
        if (result == null) {
            return;
        }
        if (result.success()) {
            try {
                TokenResponse response = TokenResponse.parse(result.getData());
                if (fetcher.listener != null) {
                    fetcher.listener.onTokenReceived(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
