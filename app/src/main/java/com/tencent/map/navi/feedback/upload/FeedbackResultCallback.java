/*
 * Turns the reply to a feedback post into a call on the submitter's listener.
 */
package com.tencent.map.navi.feedback.upload;

import android.util.Log;

import com.tencent.navi.surport.net.NetManager;
import com.tencent.navi.surport.net.NetResult;

class FeedbackResultCallback implements NetManager.OnNetCallback {


    final FeedbackSubmitter submitter;

    FeedbackResultCallback(FeedbackSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onNetResult(int i, NetResult result) {
        // Success needs both a successful network result and a body containing "success"; anything
        // else calls onSubmitFailure with an empty message.
        if (result.success() && result.getData().contains("success")) {
            Log.d("FeedbackModle" , "FeedbackModle : " + result.getData() );
            submitter.listener.onSubmitSuccess();
        } else {
            submitter.listener.onSubmitFailure("");
        }
    }
}
