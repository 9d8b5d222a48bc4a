/*
 * Full-screen chooser for one-key traffic reports. Tapping one of five category rows passes codes
 * 0 to 4 to OneKeyReportManager.reportByType. Tapping the voice row starts a chain that needs two
 * things: the RECORD_AUDIO permission (request code 2) and a screen-capture grant (request code
 * 1). Each callback moves the chain one step forward. When both are present, the MediaProjection
 * goes to ScreenRecordManager and type 5 starts the recording popup. Tapping the outer layout only
 * closes the activity.
 */
package com.tencent.map.navi.feedback.screen.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.navisdk.R;
import com.tencent.map.screen.ScreenRecordManager;

public class OneKeyReportActivity extends Activity implements View.OnClickListener {
    public int timeout = 8 * 1000;
    private LinearLayout accidentLayout, roadworksLayout, roadCloseLayout, congestionLayout, trafficControlLayout;
    private RelativeLayout voiceLayout;
    private RelativeLayout allLayout;
    private MediaProjectionManager projectionManager;
    private MediaProjection mMediaProjection;

    /**
     * Each call takes at most one step. It first asks for the permission, then for capture
     * consent, then starts recording. The result callbacks call it again, so the chain resumes.
     */
    private void startScreenRecord(MediaProjection pp) {
        if (ScreenRecordManager.getInctance().isRecording()) {
            return;
        }
        if (hasAudioPermission()) {
            if (mMediaProjection == null) {
                // No stored projection yet, so capture consent is requested. onActivityResult
                // stores the projection and calls this method again with it.
                requestScreenCapture();
            } else {
                // A click passes the stored projection, so ScreenRecordManager is initialised
                // again with the same object on each later tap.
                if (pp != null) {
                    ScreenRecordManager.getInctance().init(pp);
                }
                // reportByType finishes this activity and, for type 5, shows the recording popup.
                OneKeyReportManager.getInstance().reportByType(OneKeyReportActivity.this, 5);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 runtime requests do not exist, so a missing permission here makes the
            // tap do nothing.
            requestAudioPermission();
        }
    }

    /**
     * 绑定点击事件监听器
     */
    private void bindClickListeners() {
        accidentLayout.setOnClickListener(this);
        roadworksLayout.setOnClickListener(this);
        roadCloseLayout.setOnClickListener(this);
        congestionLayout.setOnClickListener(this);
        trafficControlLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
    }

    private boolean hasAudioPermission() {
        PackageManager pm = getPackageManager();
        int ret = pm.checkPermission("android.permission.RECORD_AUDIO", getPackageName());
        return ret == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        accidentLayout = (LinearLayout) findViewById(R.id.report_accident_layout);
        roadworksLayout = (LinearLayout) findViewById(R.id.report_roadworks_layout);
        roadCloseLayout = (LinearLayout) findViewById(R.id.report_road_close_layout);
        congestionLayout = (LinearLayout) findViewById(R.id.report_congestion_layout);
        trafficControlLayout = (LinearLayout) findViewById(R.id.report_traffic_control_layout);
        voiceLayout = (RelativeLayout) findViewById(R.id.report_voice_layout);
        allLayout = (RelativeLayout) findViewById(R.id.all_layout);

        // The voice row is hidden when UploadPercentor.enabled is set or MediaProjection is
        // unavailable (API below 21).
        boolean uploadEnabled = UploadPercentor.enabled;

        if (uploadEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    private void requestScreenCapture() {

        Intent requestFeedbackIntent = projectionManager.createScreenCaptureIntent();
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(requestFeedbackIntent, 1);
    }

    private void requestAudioPermission() {
        // Storage is requested together with audio, but hasAudioPermission checks only audio.
        String[] PERMISSION_STORAGE = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
        boolean shouldExec = false;
        for (String permission : PERMISSION_STORAGE) {
            // OR over both, so the rationale dialog appears if either permission needs an
            // explanation.
            shouldExec |= shouldShowRequestPermissionRationale(permission);
        }
        if (shouldExec) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("使用mic录音").setCancelable(false).setPositiveButton(android.R.string.ok, new PermissionRetryListener(this, PERMISSION_STORAGE)).setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
        } else {
            // Request code 2 is the one onRequestPermissionsResult handles;
            // PermissionRetryListener uses the same code.
            ActivityCompat.requestPermissions(this, PERMISSION_STORAGE, 2);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
            // Replaces the default exit animation with the no_slide animation.
            overridePendingTransition(R.anim.no_slide, R.anim.no_slide);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For a denied prompt the projection comes back null. The early return then also
                // skips the forward to the manager below.
                MediaProjection pp = projectionManager.getMediaProjection(resultCode, data);
                if (pp == null) {
                    Log.e("@@", "media projection is null");
                    return;
                } else {
                    mMediaProjection = pp;
                    startScreenRecord(pp);
                }
            }
        }
        // Reached for every request code except a null projection, so the manager sees all other
        // results.
        OneKeyReportManager.getInstance().onScreenCaptureResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Row-to-type mapping: accident 0, roadworks 1, road closed 2, congestion 3, traffic
        // control 4, voice 5 (through startScreenRecord).
        int id = v.getId();
        if (id == R.id.report_accident_layout) {
            OneKeyReportManager.getInstance().reportByType(OneKeyReportActivity.this, 0);
        } else if (id == R.id.report_roadworks_layout) {
            OneKeyReportManager.getInstance().reportByType(OneKeyReportActivity.this, 1);
        } else if (id == R.id.report_road_close_layout) {
            OneKeyReportManager.getInstance().reportByType(OneKeyReportActivity.this, 2);
        } else if (id == R.id.report_congestion_layout) {
            OneKeyReportManager.getInstance().reportByType(OneKeyReportActivity.this, 3);
        } else if (id == R.id.report_traffic_control_layout) {
            OneKeyReportManager.getInstance().reportByType(OneKeyReportActivity.this, 4);
        } else if (id == R.id.report_voice_layout) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            // The first tap passes null, which leads startScreenRecord to the capture prompt.
            startScreenRecord(mMediaProjection);
        } else if (id == R.id.all_layout) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navi_report_task_activity);
        // The projection service is taken from the application context rather than from the
        // activity.
        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        initViews();
        bindClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // The capture prompt follows only a granted result for this request whose first
            // permission is RECORD_AUDIO.
            if (permissions.length > 0 && permissions[0].equals("android.permission.RECORD_AUDIO")
                    && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The granted permission leads straight to the capture prompt, and its result
                    // comes back in onActivityResult with code 1.
                    requestScreenCapture();
                }
            }
        }
    }
}
