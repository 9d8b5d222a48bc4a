/*
 * Saves one data buffer to the file named by the header's filePath on a background thread, then
 * clears the uploader's mTask.
 */
package com.tencent.map.reflux;

import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;

/**
 * 写记录数据到文件
 */
class WriteTask extends AsyncTask<Void, Void, Void> {

    final EngineRefluxUploader uploader;
    final byte[] data;
    final RefluxHeader head;

    WriteTask(EngineRefluxUploader uploader, byte[] data, RefluxHeader head) {
        this.uploader = uploader;
        this.data = data;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Only filePath is read from the header here.
            uploader.saveBytesToFile(data, head.filePath);
        } catch (Exception e) {
            TLog.e("navi", 1,
                    "engine record reflux:" + e.getMessage());
            // Returning here means mTask is cleared only when the save completes without throwing.
            return null;
        }
        uploader.mTask = null;
        return null;
    }
}
