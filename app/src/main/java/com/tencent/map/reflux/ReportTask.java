/*
 * Uploads the header's file with the pre-upload response on a background thread, then reports
 * completion through the uploader's callback and clears the uploader's mTask.
 */
package com.tencent.map.reflux;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;

/**
 * 上传文件
 */
class ReportTask extends AsyncTask<Void, Void, Void> {

    final EngineRefluxUploader uploader;
    final SCFilePreUploadV02Rsp response;
    final RefluxHeader head;

    ReportTask(EngineRefluxUploader uploader, SCFilePreUploadV02Rsp response, RefluxHeader head) {
        this.uploader = uploader;
        this.response = response;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            uploader.uploadFile(response, head);
        } catch (Exception e) {
            TLog.e("navi", 1,
                    "engine record reflux:" + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (uploader.callback != null) {
            uploader.callback.onFinish();
        }
        uploader.mTask = null;
    }
}
