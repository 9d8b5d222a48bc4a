/*
 * Runs the second stage of UploadPercentor's upload: once a token arrives, it sends the file held
 * in mFile to the URL in the response. The token goes in the Authorization header.
 */
package com.tencent.map.navi.feedback.screen.percentor;

import android.util.Log;

import com.tencent.map.navi.feedback.model.TokenResponse;
import com.tencent.map.navi.feedback.upload.TokenFetcher;

import java.util.TreeMap;

class TokenCallback implements TokenFetcher.TokenListener {
    final UploadPercentor uploadPercentor;

    TokenCallback(UploadPercentor uploadPercentor) {
        this.uploadPercentor = uploadPercentor;
    }

    @Override
    public void onTokenReceived(TokenResponse response) {
        Log.d("UploadPercentor", "token received");
        if (uploadPercentor.httpUploader != null) {
            // Content-Length is the file size in bytes as a decimal string. For this reason,
            // UploadPercentor.upload must set mFile before it requests the token.
            TreeMap<String, String> headers = new TreeMap<String, String>();
            headers.put("Authorization", response.token.token);
            headers.put("Content-Length", "" + uploadPercentor.mFile.length());
            Log.d("SignHepler", uploadPercentor.mFile + "  " + uploadPercentor.mFile.length() + " 请求服务器");
            uploadPercentor.httpUploader.upload(uploadPercentor.mFile, response.token.url, headers);
        }
    }   
}
