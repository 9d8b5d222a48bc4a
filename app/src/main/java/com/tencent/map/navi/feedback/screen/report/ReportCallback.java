/*
 * NaviCallback given to every UploadPercentor here. onStart shows the success tip in the manager's
 * stored context and prints any exception instead of throwing it; onStop does nothing.
 */
package com.tencent.map.navi.feedback.screen.report;

import com.tencent.map.navi.callback.NaviCallback;

class ReportCallback implements NaviCallback {
    final OneKeyReportManager manager;

    ReportCallback(OneKeyReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        try {
            this.manager.showFeedbackResult(this.manager.context, "问题上报成功，感谢您的反馈");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
    }
}
