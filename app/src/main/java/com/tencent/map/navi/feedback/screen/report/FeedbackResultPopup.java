/*
 * Shows a full-width tip popup at the bottom of the screen with one message and closes it two
 * seconds later through a DismissPopupTask posted on a Handler. The popup takes no focus and
 * ignores outside touches, so the screen beneath it stays usable.
 */
package com.tencent.map.navi.feedback.screen.report;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.map.navisdk.R;

public class FeedbackResultPopup extends PopupWindow {
    private View contentView;
    private Context context;
    private String message;
    /**
     * Set on the first show() and never cleared, so each instance is displayed at most once.
     */
    private boolean shown;

    /**
     * @param context 上下文
     * @param tips    反馈成功提示语
     */
    public FeedbackResultPopup(Context context, String tips) {
        this.context = context;
        this.message = tips;
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.feedback_result_layout, null);
        TextView tvTips = (TextView) contentView.findViewById(R.id.tips_view);
        tvTips.setText(message);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.navi_report_popup_window_anim);
    }

    public void show() {

        if (shown) {
            return;
        }
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        shown = true;
        // new Handler() binds to the calling thread's looper, so show() must run on a looper
        // thread such as the main thread; 2 * 1000 ms gives the two-second lifetime.
        new Handler().postDelayed(new DismissPopupTask(this), 2 * 1000);
    }
}
