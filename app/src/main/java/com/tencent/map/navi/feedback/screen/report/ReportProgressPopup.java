/*
 * The popup's two flags decide what a tap does. isRecording is set and cleared both by
 * ProgressBarListener, driven by the bar, and by PopupClickHandler, driven by taps. mListener
 * receives start, progress, end and cancel. A tap on the bar toggles between starting it for the
 * configured duration and finishing. Cancel or finish stops the bar and calls release, which
 * dismisses the popup and clears its references, so later events reach nobody.
 */
package com.tencent.map.navi.feedback.screen.report;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.map.navisdk.R;
import com.tencent.map.ui.OneKeyReportProgressBar;

/**
 * 页面逻辑
 * 录屏逻辑没有放在这里
 * 这里仅包括展示图层和视觉效果
 * 传递相关的操作结果至监听器
 */
public class ReportProgressPopup extends PopupWindow {
    boolean isRecording;
    RecordEventListener mListener;
    private Context mContext;
    private View mView;
    private TextView cancelButton;
    private TextView hintText;
    private OneKeyReportProgressBar progressBar;
    private PopupClickHandler clickHandler;
    private RecordConfig config;
    private int durationSeconds;

    public ReportProgressPopup(Context context, RecordEventListener listener) {
        this.mContext = context;
        this.mListener = listener;
        // Created before initViews because initViews attaches it to the bar and the cancel button.
        clickHandler = new PopupClickHandler();
        initViews();
        setConfig(new RecordConfig());
    }

    /**
     * 初始化popup的视图图层
     */
    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.navi_report_popwindow, null);
        progressBar = (OneKeyReportProgressBar) mView.findViewById(R.id.one_key_report_bar);
        cancelButton = (TextView) mView.findViewById(R.id.one_key_report_cancel);
        hintText = (TextView) mView.findViewById(R.id.tv_top_hint_txt);
        progressBar.setOnClickListener(clickHandler);
        cancelButton.setOnClickListener(clickHandler);
        hintText.setText(R.string.voice_hint_no_click);
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.navi_report_popup_window_anim);
        // From here on, bar events update isRecording and reach mListener through
        // ProgressBarListener.
        progressBar.setProgressBarListener(new ProgressBarListener(this));

    }

    /**
     * onRecordEnd fires only while isRecording is true. Clearing progressBar afterwards means
     * later taps match neither branch in PopupClickHandler.
     */
    final void finishRecording() {

        if (isRecording) {
            if (mListener != null) {
                mListener.onRecordEnd();
            }
        }
        isRecording = false;
        if (progressBar != null) {
            progressBar.stop();
            progressBar = null;
        }

        release();
    }

    /**
     * Dismisses the popup and nulls the listener, click handler and config; the popup cannot be
     * restarted after this.
     */
    public void release() {
        dismiss();
        if (mListener != null) {
            mListener = null;
        }
        if (clickHandler != null) {
            clickHandler = null;
        }
        if (config != null) {
            config = null;
        }
    }

    /**
     * 展示Popupwindow
     * 不做任何触摸操作
     */
    public void showPopup() {
        // A second call while the popup is visible does nothing.
        if (isShowing()) {
            return;
        }
        try {
            showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部设置录制配置项
     */
    public void setConfig(RecordConfig config) {
        this.config = config;
        // Reads the duration at once, so a null config throws here.
        durationSeconds = this.config.getDuration();
    }

    // 录屏事件监听器触发
    public static interface RecordEventListener {
        /**
         * 录音操作开始
         */
        void startRecording();

        void onRecordCancel();

        /**
         * 录屏操作结束
         */
        void onRecordEnd();

        /**
         * 进度变化监听
         */
        void onProgress(int millis);
    }

    // 录屏配置项
    public static class RecordConfig {
        /**
         * Passed unchanged to progressBar.start when recording begins.
         */
        int duration = 60;

        public int getDuration() {
            return duration;
        }
    }

    // 点击事件监听器
    class PopupClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == cancelButton) {
                // onRecordCancel is sent only while recording; idle cancels just tear down the
                // popup.
                if (isRecording && mListener != null) {
                    mListener.onRecordCancel();
                }
                isRecording = false;
                if (progressBar != null) {
                    progressBar.stop();
                    progressBar = null;
                }

                release();
            } else if (view == progressBar) {
                // 录屏操作的交互控制核心内容
                if (isRecording) {
                    finishRecording();
                } else {
                    progressBar.start(config.getDuration());
                    hintText.setText(R.string.voice_hint_click);
                }
            }
        }
    }
}
