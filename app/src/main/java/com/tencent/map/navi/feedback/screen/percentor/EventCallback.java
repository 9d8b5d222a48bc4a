/*
 * Passes the outcome of a feedback submission on to the navigation callback that was given to
 * UploadPercentor. A success calls onStart, while a failure calls onStop and drops the error
 * message. If the callback is null, both cases do nothing.
 */
package com.tencent.map.navi.feedback.screen.percentor;

import com.tencent.map.navi.callback.NaviCallback;
import com.tencent.map.navi.feedback.upload.FeedbackSubmitter;

class EventCallback implements FeedbackSubmitter.FeedbackListener {
    final UploadPercentor uploadPercentor;
    final NaviCallback callback;

    EventCallback(UploadPercentor uploadPercentor, NaviCallback callback) {

        this.uploadPercentor = uploadPercentor;
        this.callback = callback;
    }

    /**
     * The field is copied into a local so that the null check and the call use the same reference.
     */
    @Override
    public void onSubmitSuccess() {
        NaviCallback callback = this.callback;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSubmitFailure(String errorMessage) {
        NaviCallback callback = this.callback;
        if (callback != null) {
            callback.onStop();
        }
    }
}
