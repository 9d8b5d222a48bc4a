/*
 * Positive-button listener for the rationale dialog. It asks again for the same permission array
 * with request code 2, so the result arrives in OneKeyReportActivity.onRequestPermissionsResult.
 */
package com.tencent.map.navi.feedback.screen.report;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

// 权限重请求监听器
class PermissionRetryListener implements DialogInterface.OnClickListener {
    final OneKeyReportActivity activity;
    final String[] permissions;

    PermissionRetryListener(OneKeyReportActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, this.permissions, 2);
    }
}
