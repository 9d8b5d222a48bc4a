/*
 * Runs the final stage of the upload: after a successful upload, it has the submitter post
 * feedback with code 6 and the uploaded file's name.
 */
package com.tencent.map.navi.feedback.screen.percentor;

import com.tencent.map.navi.feedback.upload.CosUploader;

class UploadCallback implements CosUploader.UploadListener {
    final UploadPercentor uploadPercentor;

    UploadCallback(UploadPercentor uploadPercentor) {
        this.uploadPercentor = uploadPercentor;
    }

    @Override
    public void onUploadSuccess() {
        uploadPercentor.reporter.postFeedback(6, uploadPercentor.mFile.getName());
    }

    @Override
    public void onUploadFailure() {

    }
}
