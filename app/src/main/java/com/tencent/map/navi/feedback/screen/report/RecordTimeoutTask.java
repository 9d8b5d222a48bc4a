package com.tencent.map.navi.feedback.screen.report;

/**
 * Posted to the main thread by CountdownThread when the 60 s recording time is used up. It ends
 * the recording and uploads the file, as a tap on the bar would. A countdown that was ended or
 * cancelled meanwhile does nothing.
 */
class RecordTimeoutTask implements Runnable {
    final OneKeyReportManager.CountdownThread thread;

    RecordTimeoutTask(OneKeyReportManager.CountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.cancelled) {
            return;
        }
        thread.cancelled = true;
        OneKeyReportManager.getInstance().stopRecorder();
    }
}
