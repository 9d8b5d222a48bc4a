package com.zenmezo.traffic.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.Ui;
import com.zenmezo.traffic.ui.activity.HomePageActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The update check from home, and the update dialog's download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void homeChecksForUpdatesAndTheDialogDownloadsAndInstalls() throws Exception {
        HomePageActivity home = Ui.home(Ui.USER, Ui.JIEFANGBEI).get();
        // The check as written: no new version, so no dialog.
        assertTrue(MMKV.defaultMMKV().getLong("lastchecked", 0) > 0);
        assertFalse(MMKV.defaultMMKV().getBoolean("forceupdate", true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        UpdateInfo[] checked = new UpdateInfo[1];
        UpdateManager.checkUpdate(home, (result, info) -> checked[0] = info);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download's background work runs at once, so its progress is known when reported.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The file of the check's URL is streamed with no length; a small one comes with its length.
        String[] urls = {checked[0].downUrl, "http://az1.ddooo.com:8081/uuauth/axc_50.apk"};
        String[] shown = {"0% 106884 0", "100% 50 50"};
        for (int i = 0; i < urls.length; i++) {
            UpdateInfo update = new UpdateInfo();
            update.responseCode = "HINT_NEW_VER";
            update.updateInfo = "新版本@修复问题";
            update.downUrl = urls[i];
            AlertDialog dialog = (AlertDialog) UpdateManager.returnUpdateDialog(home, update);
            dialog.show();
            assertEquals("新版本\n修复问题", Ui.text(dialog.getWindow().getDecorView(), R.id.update_info));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppRun.idle();
            assertEquals(home.getString(R.string.dialog_update_background),
                    String.valueOf(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()));

            ProgressBar bar = dialog.findViewById(R.id.update_progressbar);
            File apk = new File(home.getExternalFilesDir(""), "cqyuexing.apk");
            assertEquals(shown[i], Ui.text(dialog.getWindow().getDecorView(), R.id.update_progress) + " "
                    + apk.length() + " " + bar.getProgress());
            assertFalse(dialog.isShowing());
            Intent install = Ui.started();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        }

        // With the storage unmounted nothing can be saved: the download fails and says so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        UpdateInfo update = new UpdateInfo();
        update.updateInfo = "新版本";
        update.downUrl = urls[1];
        AlertDialog dialog = (AlertDialog) UpdateManager.returnUpdateDialog(home, update);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertEquals(home.getString(R.string.dialog_update_timeout), ShadowToast.getTextOfLatestToast());
    }
}
