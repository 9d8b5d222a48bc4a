/*
 * Runnable that closes the FeedbackResultPopup it holds; that popup posts one of these two seconds
 * after it is shown.
 */
package com.tencent.map.navi.feedback.screen.report;

class DismissPopupTask implements Runnable {
    final FeedbackResultPopup popup;

    DismissPopupTask(FeedbackResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        this.popup.dismiss();
    }
}
