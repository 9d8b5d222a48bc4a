/*
 * Loads a fixed web page into a WebView and wraps it in a JavaScript bridge. On API 23 and up, it
 * also asks for location and Bluetooth permissions and then tries to switch Bluetooth on. Control
 * runs from onCreate to checkPermissions and then to checkBleDevice, either straight away or
 * through onRequestPermissionsResult after the prompt. checkBleDevice records in bluetoothTurnedOn
 * whether it enabled the adapter itself, and onDestroy reads that flag when it releases the
 * bridge.
 */
package com.zenmezo.traffic.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.palmap.h5calllibpalmap.JavaScriptCall
import com.zenmezo.traffic.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class IndoorNavigationActivity : AppCompatActivity() {

    private var mBluetoothAdapter: BluetoothAdapter? = null
    // True when this page turned Bluetooth on; only then does it turn it off again on exit.
    private var bluetoothTurnedOn = false
    /**
     * Assigned in onCreate; onDestroy calls destroy() on it, so it must be set by then or the
     * lateinit access throws.
     */
    lateinit var webCall: JavaScriptCall
    /**
     * The request code that onRequestPermissionsResult matches to find the answer to the prompt
     * raised in checkPermissions.
     */
    private val REQUEST_CODE_ACCESS_COARSE_LOCATION = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // Below API 23 neither checkPermissions nor checkBleDevice runs, so Bluetooth is never
        // switched on by this page there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions()
        }
        findViewById<WebView>(R.id.webview).loadUrl("https://expo.ipalmap.com/smartchina-expo-mApplication/index.html")
        // The bridge works on the same WebView that the page was just loaded into.
        webCall = JavaScriptCall(this, findViewById<WebView>(R.id.webview), 1)
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }
        findViewById<TextView>(R.id.select_address).onClick {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webCall.destroy()
        // Bluetooth goes back to how it was: off only if this page turned it on.
        if (mBluetoothAdapter != null && bluetoothTurnedOn) {
            if (mBluetoothAdapter!!.isEnabled) {
                mBluetoothAdapter!!.disable()
            }
        }
    }

    private fun checkPermissions() {
        // Only coarse location is checked; if it is already granted, the Bluetooth permissions are
        // not checked before enabling.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN),
                REQUEST_CODE_ACCESS_COARSE_LOCATION
            )
        } else {
            checkBleDevice()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // Only the first result, coarse location, decides whether to go on; the Bluetooth
            // results in the array are ignored.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBleDevice()
            } else {
                Toast.makeText(this, "请打开蓝牙使用权限用于定位", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun checkBleDevice() {
        val bluetoothManager =
            this.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter!!.isEnabled) {
                // When the adapter is already on, nothing happens and the flag stays false. When
                // enable() returns false, a toast is shown and the flag also stays false, so
                // onDestroy leaves the adapter alone.
                if (!mBluetoothAdapter!!.enable()) {
                    val toast = Toast.makeText(this, "蓝牙打开失败，请打开蓝牙重新进入！", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    bluetoothTurnedOn = true
                    Log.i("tag", "蓝牙已打开")
                }
            }
        }
    }

}
