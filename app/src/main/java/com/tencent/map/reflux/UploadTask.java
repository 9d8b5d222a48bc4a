/*
 * Writes the reflux header record through the uploader on a background thread and clears the
 * uploader's mTask once the write returns.
 */
package com.tencent.map.reflux;

import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;

/**
 * 写入记录头
 */
class UploadTask extends AsyncTask<Void, Void, Void> {

    final EngineRefluxUploader uploader;
    final RefluxHeader head;

    UploadTask(EngineRefluxUploader uploader, RefluxHeader head) {
        this.uploader = uploader;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            uploader.writeRecordHead(head);
        } catch (Exception e) {
            TLog.e("navi", 1,
                    "engine record reflux:" + e.getMessage());
            // After an exception the task returns here, so mTask is cleared only when the write
            // completes.
            return null;
        }
        uploader.mTask = null;
        return null;
    }
}
