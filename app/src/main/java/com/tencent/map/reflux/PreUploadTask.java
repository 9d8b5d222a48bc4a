/*
 * Requests a pre-upload for one reflux header on a background thread and routes the result back
 * through the uploader. A response, when the uploader's handler exists, is posted as message 3
 * with the response and header; otherwise the callback's onFailure runs. Either way the uploader's
 * preUploadTask is then cleared.
 */
package com.tencent.map.reflux;

import android.os.Message;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;

/**
 * 预上传
 */
class PreUploadTask extends AsyncTask<Void, Void, SCFilePreUploadV02Rsp> {

    final EngineRefluxUploader uploader;
    final RefluxHeader head;

    PreUploadTask(EngineRefluxUploader uploader, RefluxHeader head) {
        this.uploader = uploader;
        this.head = head;
    }

    @Override
    protected void onPostExecute(SCFilePreUploadV02Rsp response) {
        super.onPostExecute(response);
        if (response == null || uploader.handler == null) {
            // 预上传失败
            if (uploader.callback != null) uploader.callback.onFailure();
        } else {
            // 预上传成功，开始正式上传
            uploader.handler.removeMessages(3);
            // The earlier pending message 3 has just been removed, so only this response and
            // header wait for the formal upload.
            Message uploadMsg = uploader.handler.obtainMessage(3);
            uploadMsg.obj = new Object[]{response, head};
            uploader.handler.sendMessage(uploadMsg);
        }
        uploader.preUploadTask = null;
    }

    @Override
    protected SCFilePreUploadV02Rsp doInBackground(Void... params) {
        try {
            // Any exception becomes a null result, which onPostExecute treats as a failed
            // pre-upload.
            return uploader.requestUploadRsp(uploader.context, head);
        } catch (Exception e) {
            TLog.e("navi", 1,
                    "engine record reflux:" + e.getMessage());
            return null;
        }
    }
}
