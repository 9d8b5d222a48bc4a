/*
 * Process-wide singleton that sends reports and runs the recorded-voice report. Category types 0
 * to 4 each become one UploadPercentor.reportProgress call with its own code. Type 5 shows a
 * ReportProgressPopup whose RecordingListener calls back here to start recording with a 60-second
 * countdown thread, or to stop and upload the saved file one second later. The stored context, set
 * by showOneKeyReportDialog, is shared by the popups, the uploads and ReportCallback.
 */
package com.tencent.map.navi.feedback.screen.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.callback.NaviCallback;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.screen.ScreenRecordManager;
import com.tencent.navi.surport.utils.DeviceUtils;

import java.io.File;

public class OneKeyReportManager {
    /**
     * Shared with RecordingListener, which cancels and interrupts it. It is replaced on each new
     * recording.
     */
    CountdownThread countdownThread = null;
    /**
     * Set only by showOneKeyReportDialog. The popups and every UploadPercentor created here use
     * it.
     */
    Context context;
    NaviCallback reportCallback = new ReportCallback(this);

    private OneKeyReportManager() {
    }

    /**
     * 上报信息
     *
     * @param type 上报的事件类型
     */
    public void reportByType(Activity activity, int type) {
        if (null == activity) {
            return;
        }
        // The chooser activity is closed before any report is sent, so popups attach to the stored
        // context rather than to the activity.
        activity.finish();
        Log.d("navi123", "reportInfoByType" + type);
        switch (type) {
            // 事故上报
            case 0:
                // Type-to-code mapping passed to reportProgress: 0→4, 1→2, 2→3, 3→1, 4→5.
                // ReportCallback shows the success tip.
                UploadPercentor reporter = new UploadPercentor(this.context, reportCallback);
                reporter.reportProgress(4);
                resetState();
                break;
            // 道路施工
            case 1:
                new UploadPercentor(this.context, reportCallback).reportProgress(2);
                resetState();
                break;
            // 道路封闭
            case 2:
                new UploadPercentor(this.context, reportCallback).reportProgress(3);
                resetState();
                break;
            // 拥堵上报
            case 3:
                new UploadPercentor(this.context, reportCallback).reportProgress(1);
                resetState();
                break;
            // 交通管制
            case 4:
                new UploadPercentor(this.context, reportCallback).reportProgress(5);
                resetState();
                break;
            // 语音录屏上报
            case 5:
                startReportFlow();
                break;
            default:
                break;
        }
    }

    private void resetState() {
    }

    private void startReportFlow() {
        resetState();
        showRecordPopup(context);
    }

    final void startRecordingIfReady() {
        // Needs ScreenRecordManager to have been initialised with a projection by
        // OneKeyReportActivity. A second start while already recording is ignored.
        if (ScreenRecordManager.getInctance().isInited() && !ScreenRecordManager.getInctance().isRecording()) {
            countdownThread = new CountdownThread();
            countdownThread.start();

            ScreenRecordManager.getInctance().startRecord();
        }
    }

    public static OneKeyReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private void showRecordPopup(Context context) {

        if (null == context) {
            return;
        }
        new ReportProgressPopup(context, new RecordingListener(this)).showPopup();
    }

    /**
     * 停止录屏,并上传录制的文件
     */
    final void stopRecorder() {
        // The save path is read before stopping, so the file that was just written is the one
        // uploaded.
        String file = ScreenRecordManager.getInctance().getSavePath();
        File lastFile = new File(file);
        if (ScreenRecordManager.getInctance().isRecording()) {
            ScreenRecordManager.getInctance().stopRecorder();
        }
        // The upload runs one second later on the calling thread's looper, through UploadFileTask.
        new Handler().postDelayed(new UploadFileTask(this, lastFile), 1000);
    }

    /**
     * 在录屏结果返回后触发
     */
    public void onScreenCaptureResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 展示反馈结果弹窗
     * 两秒消失
     */
    public void showFeedbackResult(Context context, String tips) {
        FeedbackResultPopup feedbackResultPopup = new FeedbackResultPopup(context, tips);
        feedbackResultPopup.show();
    }

    public void showOneKeyReportDialog(Context ctx) {
        if (ctx == null) {
            TLog.e("navi123", 1, "one key report manager :context is null");
            return;
        }
        this.context = ctx;
        // During a recording no new chooser opens, though the stored context has already been
        // replaced.
        if (ScreenRecordManager.getInctance().isRecording()) {
            return;
        }
        ScreenRecordManager.setUuid(DeviceUtils.getUUID(context));
        Intent intent = new Intent(this.context, OneKeyReportActivity.class);
        this.context.startActivity(intent);
    }

    private static class SingletonHolder {
        /**
         * Built when getInstance first loads the holder class; the JVM's class initialisation
         * makes this thread-safe.
         */
        private static OneKeyReportManager instance = new OneKeyReportManager();
    }

    class CountdownThread extends Thread {
        public boolean cancelled = false;
        /**
         * Decremented before each one-second sleep: 60→59 on the first pass, and it reaches 0
         * after 59 sleeps, about 59 s after start.
         */
        private int remainingSeconds = 60;

        @Override
        public void run() {
            try {
                while (!cancelled) {
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        // Posted to the main looper because this worker thread has none.
                        new Handler(Looper.getMainLooper()).post(new RecordTimeoutTask(this));
                        return;
                    }
                    Thread.sleep(1000);
                }
            } catch (InterruptedException interruptedException) {
                // An interrupt from RecordingListener ends the loop at once without posting the
                // timeout task.
                cancelled = true;
            }
        }
    }
}
