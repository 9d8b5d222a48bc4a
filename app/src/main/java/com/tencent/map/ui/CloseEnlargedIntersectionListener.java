/*
 * Click listener that hides the enlarged intersection view on the CarNaviPanel it was built with.
 */
package com.tencent.map.ui;

import android.view.View;

class CloseEnlargedIntersectionListener implements View.OnClickListener {
    final CarNaviPanel panel;

    CloseEnlargedIntersectionListener(CarNaviPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.setEnlargedIntersectionVisible(false);
    }
}
