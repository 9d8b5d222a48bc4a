/*
 * Decides whether an update is offered and runs the dialog that downloads and installs it.
 * checkUpdate reads the last check time, interval and force flag from the default MMKV store,
 * builds an UpdateInfo with fixed values, maps its response code to one of the result constants,
 * saves the new state and reports through UpdateListener. returnUpdateDialog builds a dialog whose
 * first button press starts a DownloadController download, gives the progress views to
 * DownloadCallback through a UiUpdate holder, and rebinds the same button to UpdateClickListener.
 * The caller must show the returned dialog; a forced update makes it uncancellable, and its second
 * press ends the process.
 */
package com.zenmezo.traffic.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmezo.traffic.R;
import com.zenmezo.traffic.service.DownloadController;
import com.zenmezo.traffic.utils.AppUtil;
import com.zenmezo.traffic.utils.DialogHelper;
import com.tencent.mmkv.MMKV;

import java.io.File;

/**
 * The type Update manager.
 */
public class UpdateManager {
    /**
     * The constant NO_UPDATE.
     */
// 0-无需升级
    public static final int NO_UPDATE = 0;
    /**
     * The constant HAS_UPDATE.
     */
// 1-有软件升级
    public static final int HAS_UPDATE = 1;
    /**
     * The constant FORCE_UPDATE.
     */
// -1-手动强制升级
    public static final int FORCE_UPDATE = -1;
    /**
     * The constant UPDATE_ERROR.
     */
// 2-其他错误
    public static final int UPDATE_ERROR = 2;

    /**
     * Instantiates a new Update manager.
     */
    private UpdateManager() {
    }

    /**
     * MMKV keys for the time of the last check in epoch milliseconds, the saved interval, and
     * whether the last result was a forced update; checkUpdate rewrites all three each time its
     * test passes.
     */
    private static final String PREF_LASTCHECKED = "lastchecked";
    private static final String PREF_INTERVAL = "interval";
    private static final String PREF_FORCEUPDATE = "forceupdate";

    /**
     * Check update.
     *
     * @param ctx      the ctx
     * @param listener the listener
     */
    public static void checkUpdate(final Context ctx,
                                   final UpdateListener listener) {
        // 检查更新
        MMKV mmkv = MMKV.defaultMMKV();
        // On first run the defaults are time 0, interval 0 and force false, so the test below
        // passes.
        long lastCheckedTime = mmkv.getLong(PREF_LASTCHECKED, 0);
        int lastInterval = mmkv.getInt(PREF_INTERVAL, 0);
        // A saved force flag makes the check run again whatever the elapsed time, so a forced
        // result keeps being reported until a later result clears it.
        boolean force = mmkv.getBoolean(PREF_FORCEUPDATE, false);
        if (force || System.currentTimeMillis() - lastCheckedTime >= lastInterval * 0) {
            AppUtil.getAppVersionName(ctx);
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.updateInterval = 0;
            updateInfo.updateInfo = "更新来了";
            updateInfo.responseCode = "NOT_NEW_VER";
            updateInfo.downUrl = "http://az1.ddooo.com:8081/uuauth/axc_106884.apk?117f1975f0539fd9d50606a97259d71e.apk";
            // Unknown or null codes leave NO_UPDATE; for example, "FORCE_NEW_VER" gives
            // FORCE_UPDATE (-1) and "HINT_NEW_VER" gives HAS_UPDATE (1). Here the code is
            // "NOT_NEW_VER", so the result is NO_UPDATE.
            int updateResult = NO_UPDATE;
            if ("NOT_NEW_VER".equals(updateInfo.responseCode)) {
                updateResult = UpdateManager.NO_UPDATE;
            } else if ("HINT_NEW_VER".equals(updateInfo.responseCode)) {
                updateResult = UpdateManager.HAS_UPDATE;
            } else if ("FORCE_NEW_VER".equals(updateInfo.responseCode)) {
                updateResult = UpdateManager.FORCE_UPDATE;
            }
            // State is written before the listener runs, so a listener that calls checkUpdate
            // again sees this check's time and flag.
            mmkv.putBoolean(PREF_FORCEUPDATE, isForce(updateInfo));
            mmkv.putLong(PREF_LASTCHECKED, System.currentTimeMillis());
            mmkv.putInt(PREF_INTERVAL, updateInfo.updateInterval);
            // The listener is called synchronously on the caller's thread; it is not called at all
            // when the test above fails.
            listener.onResult(updateResult, updateInfo);
        }
    }

    /**
     * True only for the exact code "FORCE_NEW_VER"; a null or any other code gives false.
     */
    private static boolean isForce(UpdateInfo updateInfo) {
        return "FORCE_NEW_VER".equals(updateInfo.responseCode);
    }

    /**
     * Returan update hint dialog.
     * 更新提示对话框
     *
     * @param context    the context
     * @param updateInfo the update info
     * @return the dialog
     */
    public static Dialog returnUpdateDialog(final Context context,final UpdateInfo updateInfo) {
        final View progressView = LayoutInflater.from(context).inflate(
                R.layout.dialog_update_progress, null);
        TextView updateProgress = progressView.findViewById(R.id.update_progress);
        ProgressBar updateProgressBar = progressView.findViewById(R.id.update_progressbar);
        TextView messgeText = progressView.findViewById(R.id.update_info);
        TextView labelText = progressView.findViewById(R.id.update_lable);
        // Bundles the four views so the click handler, uiLogic and DownloadCallback can change
        // them without looking them up again.
        UiUpdate uiUpdate = new UiUpdate();
        uiUpdate.updateProgress = updateProgress;
        uiUpdate.updateProgressBar = updateProgressBar;
        uiUpdate.messgeText = messgeText;
        uiUpdate.labelText = labelText;

        // Turns each "@" into a line break, so "Fixes@Speedups" shows as two lines. The result is
        // written back into the caller's UpdateInfo, and a null message throws
        // NullPointerException here.
        updateInfo.updateInfo = updateInfo.updateInfo.replaceAll("@", "\n");
        messgeText.setText(updateInfo.updateInfo);
        boolean forceUpdte = isForce(updateInfo);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(updateInfo.updateInfo);
        builder.setView(progressView);
        // The first press of the negative button starts the download and turns the dialog into a
        // progress view.
        builder.setNegativeButton(R.string.now_update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.keepDialog(dialog);
                        // The APK always goes to the same fixed name under the app's external
                        // files directory, and DownloadCallback later installs from that path.
                        String saveFileName = context.getExternalFilesDir("") + "/cqyuexing.apk";
                        AlertDialog updateDialog = (AlertDialog) dialog;
                        DownloadController mDownloadController = new DownloadController();
                        // The callback is attached before the download starts and shares uiUpdate,
                        // so progress lands in this dialog's views.
                        mDownloadController.addListener(new DownloadCallback(context, updateDialog, saveFileName, uiUpdate));
                        DownloadController.DownloadTask task = mDownloadController.downloadFileAsync(
                                updateInfo.downUrl, saveFileName);

                        // Only HINT_NEW_VER offers to continue in the background; a forced or any
                        // other code labels the button as exit.
                        int buttonText = hasUpdte(updateInfo) ? R.string.dialog_update_background : R.string.dialog_update_exit;
                        updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(buttonText);
                        // Setting the listener on the Button itself replaces the dialog's own
                        // click handling. Later presses go to UpdateClickListener instead of
                        // starting another download, and the dialog no longer closes on its own.
                        updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new UpdateClickListener(context, updateDialog, updateInfo, task));
                        updateDialog.setTitle(R.string.dialog_update_title);
                        uiLogic(uiUpdate);
                    }
                });
        final AlertDialog updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(false);
        // The back key cannot cancel a forced update, and touching outside never cancels. The
        // dialog is returned unshown.
        updateDialog.setCancelable(!forceUpdte);
        return updateDialog;
    }

    /**
     * Handles presses after the download has started. It always dismisses the dialog; for a forced
     * update it also cancels the download and ends the app.
     */
    private static class UpdateClickListener implements View.OnClickListener {

        private Context mContext;
        private AlertDialog mDialog;
        private UpdateInfo mUpdateInfo;
        private DownloadController.DownloadTask mTask;

        public UpdateClickListener(Context context, AlertDialog dialog, UpdateInfo updateInfo, DownloadController.DownloadTask task) {
            this.mContext = context;
            this.mDialog = dialog;
            this.mUpdateInfo = updateInfo;
            this.mTask = task;
        }

        @Override
        public void onClick(View v) {
            DialogHelper.distoryDialog(mDialog);
            mDialog.dismiss();
            // For a hint update the task is not cancelled here. mContext must be an Activity for
            // the cast below, or a ClassCastException is thrown.
            if (isForce(mUpdateInfo)) {
                mTask.cancel(true);
                ((Activity) mContext).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * True only for "HINT_NEW_VER"; this chooses between the background and exit button labels.
     */
    private static boolean hasUpdte(UpdateInfo updateInfo) {
        return "HINT_NEW_VER".equals(updateInfo.responseCode);
    }

    /**
     * Swaps the message for the progress views: the label gets the downloading text and the
     * percent and bar appear. GONE also removes the message from the layout space.
     */
    private static void uiLogic(UiUpdate uiUpdate) {
        uiUpdate.labelText.setText(R.string.dialog_update_message);
        uiUpdate.updateProgress.setVisibility(View.VISIBLE);
        uiUpdate.updateProgressBar.setVisibility(View.VISIBLE);
        uiUpdate.labelText.setVisibility(View.VISIBLE);
        uiUpdate.messgeText.setVisibility(View.GONE);
    }

    /**
     * Receives DownloadController events for one dialog, then updates that dialog's views or
     * installs the finished file.
     */
    private static class DownloadCallback implements DownloadController.DownloadProcessCallback {

        private Context mContext;
        private AlertDialog mDialog;
        private String mSavePath;
        private UiUpdate mUiUpdate;

        public DownloadCallback(Context context, AlertDialog dialog, String filePath, UiUpdate uiUpdate) {
            this.mContext = context;
            this.mDialog = dialog;
            this.mSavePath = filePath;
            this.mUiUpdate = uiUpdate;
        }

        @Override
        public void onFailure(final String errorMsg) {

            // Only a toast is shown. The dialog stays open with its rebound button, and no retry
            // is started here.
            Toast.makeText(mContext, R.string.dialog_update_timeout,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(String result) {

            // After the dialog closes, the file at mSavePath, the same path passed to
            // downloadFileAsync, is handed to AppUtil.install.
            DialogHelper.distoryDialog(mDialog); // 消除Dialog
            mDialog.dismiss();
            AppUtil.install(mContext, new File(mSavePath));
        }

        @Override
        public boolean onUpdate(String url, int loaded, int fileSize) {

            // The bar's max and progress are set to the raw loaded and fileSize counts on each
            // call, so the bar follows the byte totals directly.
            mUiUpdate.updateProgressBar.setMax(fileSize);
            mUiUpdate.updateProgressBar.setProgress(loaded);
            // fileSize is -1 when the server names no length: no share of it is known then.
            int percent = loaded == fileSize ? 100 : fileSize > 0 ? (int) (loaded * 100L / fileSize) : 0;
            // The percent uses long arithmetic so loaded times 100 cannot overflow int on large
            // files. For example, loaded 1536 of fileSize 2048 shows 75%, and equal counts show
            // 100%.
            mUiUpdate.updateProgress.setText(percent + "%");
            return true;
        }

    }

    /**
     * The interface Update listener.
     */
    public interface UpdateListener {
        /**
         * On result.
         *
         * @param result     the result
         * @param updateInfo the update info
         */
        void onResult(int result, UpdateInfo updateInfo);
    }

    /**
     * The type Ui update.
     */
    public static class UiUpdate {
        /**
         * The Update progress.
         */
        public TextView updateProgress;
        /**
         * The Update progress bar.
         */
        public ProgressBar updateProgressBar;
        /**
         * The Messge text.
         */
        public TextView messgeText;
        /**
         * The Label text.
         */
        public TextView labelText;
    }
}
