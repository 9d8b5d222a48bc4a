/*
 * Receives ReportProgressPopup events for the voice report and turns them into OneKeyReportManager
 * actions. Start asks the manager to begin recording with its countdown thread. End stops the
 * countdown and hands the file to stopRecorder for upload. Cancel stops the countdown and the
 * recorder without uploading.
 */
package com.tencent.map.navi.feedback.screen.report;

import android.util.Log;

import com.tencent.map.screen.ScreenRecordManager;

// 录屏倒计时监听器
class RecordingListener implements ReportProgressPopup.RecordEventListener {
    final OneKeyReportManager manager;

    RecordingListener(OneKeyReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRecordEnd() {
        Log.d("navi123", "endOfRecord");
        if (this.manager.countdownThread != null) {
            // The interrupt wakes the thread from its sleep, so it ends at once.
            this.manager.countdownThread.cancelled = true;
            if (!this.manager.countdownThread.isInterrupted()) {
                this.manager.countdownThread.interrupt();
            }
        }
        // Runs even when no countdown was started, so an upload is always scheduled on end.
        this.manager.stopRecorder();
    }

    @Override
    public void onRecordCancel() {
        // Same countdown shutdown as onRecordEnd, but the recording is only stopped, never
        // uploaded.
        if (this.manager.countdownThread != null) {
            this.manager.countdownThread.cancelled = true;
            if (!this.manager.countdownThread.isInterrupted()) {
                this.manager.countdownThread.interrupt();
            }
        }
        if (ScreenRecordManager.getInctance().isRecording()) {
            ScreenRecordManager.getInctance().stopRecorder();
        }
    }

    @Override
    public void onProgress(int millis) {
        Log.d("navi123", "recording" + millis);
    }

    @Override
    public void startRecording() {
        Log.d("navi123", "startRecording");
        // Has no effect unless ScreenRecordManager was initialised and is idle.
        this.manager.startRecordingIfReady();
    }
}
