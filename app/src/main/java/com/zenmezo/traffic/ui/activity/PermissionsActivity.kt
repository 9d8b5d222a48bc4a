package com.zenmezo.traffic.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

/**
 * A screen that needs the location permissions. Each time it comes to the front it checks them:
 * when all are granted it calls notRequiredPermissions; otherwise it asks for them, and when the
 * user refuses, offers the app's settings or leaving.
 */
open class PermissionsActivity : AppCompatActivity() {

    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** False while the answer to a request, or the refusal dialog, is pending. */
    private var isRequireCheck = true

    /**
     * Called when every permission the screen needs is granted.
     */
    open fun notRequiredPermissions() {
    }

    override fun onResume() {
        super.onResume()
        if (!isRequireCheck) {
            return
        }
        if (lacksPermissions()) {
            isRequireCheck = false
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE)
        } else {
            notRequiredPermissions()
        }
    }

    private fun lacksPermissions(): Boolean =
        permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) {
            return
        }
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            isRequireCheck = true
            // The answer usually comes just before onResume, which then goes on; if the screen
            // is already in front, go on here.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                notRequiredPermissions()
            }
        } else {
            showMissingPermissionDialog()
        }
    }

    private fun showMissingPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("当前应用缺少定位权限，请点击\"设置\"-\"权限\"打开所需权限。")
            .setNegativeButton("退出") { _, _ -> finish() }
            .setPositiveButton("设置") { _, _ ->
                // Checked again when the screen comes back from the settings.
                isRequireCheck = true
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }
            .setCancelable(false)
            .show()
    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
