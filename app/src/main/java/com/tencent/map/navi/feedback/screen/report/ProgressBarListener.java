/*
 * Passes OneKeyReportProgressBar events to its ReportProgressPopup. It keeps the popup's
 * isRecording flag in step with the bar and forwards start and progress to the popup's
 * RecordEventListener.
 */
package com.tencent.map.navi.feedback.screen.report;

import com.tencent.map.ui.OneKeyReportProgressBar;

class ProgressBarListener implements OneKeyReportProgressBar.ProgressListener {
    final ReportProgressPopup popup;

    ProgressBarListener(ReportProgressPopup popup) {
        this.popup = popup;
    }

    /**
     * 进度更新时触发
     *
     * @param progress 当前进度
     */
    @Override
    public void onProgress(int progress) {
        // Progress events also mark the popup as recording, in case onStart was not seen first.
        popup.isRecording = true;
        if (popup.mListener != null) {
            popup.mListener.onProgress(progress);
        }
    }

    /**
     * 进度条开始的时候触发
     */
    @Override
    public void onStart() {
        popup.isRecording = true;
        if (popup.mListener != null) {
            popup.mListener.startRecording();
        }
    }

    /**
     * 进度条结束，或者反馈结束的时候触发
     */
    @Override
    public void onStop() {
        // The flag is cleared first, so finishRecording then skips onRecordEnd and only stops the
        // bar and releases the popup.
        popup.isRecording = false;
        // After release mListener is null, so a repeated stop does nothing.
        if (popup.mListener != null) {
            popup.finishRecording();
        }
    }
}
