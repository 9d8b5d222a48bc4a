/*
 * Delayed job from OneKeyReportManager.stopRecorder. It uploads the recorded file through a new
 * UploadPercentor that uses the manager's context and ReportCallback.
 */
package com.tencent.map.navi.feedback.screen.report;

import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;

import java.io.File;

class UploadFileTask implements Runnable {
    final OneKeyReportManager manager;
    final File file;

    UploadFileTask(OneKeyReportManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        new UploadPercentor(this.manager.context, this.manager.reportCallback).upload(this.file);
    }
}
