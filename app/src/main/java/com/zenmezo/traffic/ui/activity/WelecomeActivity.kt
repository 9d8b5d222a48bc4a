/*
 * Gates entry into the app. Once the network and GPS checks pass, it requests location updates,
 * stores the first successful fix as the start address and then makes the WeChat login button
 * visible. Tapping that button sends a WeChat authorization request. On a later resume with
 * BaseApp.isWeachLogin set, it opens HomePageActivity after a one-second delay and finishes
 * itself. The listener and onDestroy both use locationManager, which only enableGps assigns.
 */
package com.zenmezo.traffic.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.tasks.InitWechatTask
import com.zenmezo.traffic.utils.AppStatusTracker
import com.zenmezo.traffic.utils.GPSUtils
import com.zenmezo.traffic.utils.NetWorkUtil
import com.zenmezo.traffic.utils.WeakHandler
import com.orhanobut.logger.Logger
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class WelecomeActivity : PermissionsActivity() {

    /**
     * Assigned only in enableGps, so any other access has to check isInitialized first, as
     * onDestroy does.
     */
    private lateinit var locationManager: TencentLocationManager

    private val mHandler = WeakHandler()

    /**
     * Makes onResume post the delayed home-page launch at most once, even if the activity resumes
     * several times before it finishes.
     */
    private var homePagePosted = false

    //获取定位位置
    private val tencentLocationListener = object : TencentLocationListener {
        override fun onLocationChanged(tencentLocation: TencentLocation, error: Int, reason: String) {
            Logger.e("222")
            // Failed fixes are ignored, and updates keep arriving every 2 seconds until one
            // succeeds.
            if (error != TencentLocation.ERROR_OK) {
                return
            }
            tencentLocation.address
            // Both start-address fields get separate Address objects built from the same fix.
            BaseApp.yuelai_qidian = Address(tencentLocation.latitude, tencentLocation.longitude, tencentLocation.address)
            BaseApp.yuewang_qidian = Address(tencentLocation.latitude, tencentLocation.longitude, tencentLocation.address)
            // Stops after the first good fix, so the address fields and button visibility are set
            // once per request.
            locationManager.removeUpdates(this)
            val wechat_login_btn: RelativeLayout = findViewById(R.id.wechat_login_btn)
            wechat_login_btn.visibility = View.VISIBLE
        }

        override fun onStatusUpdate(name: String, status: Int, desc: String) {
            Logger.e("3333=$name,$desc")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welecome)

        val instance = AppStatusTracker.getInstance()
        instance.appStatus = 1

        val wechat_login_btn: RelativeLayout = findViewById(R.id.wechat_login_btn)
        wechat_login_btn.onClick {
            loginWeacht()
        }


    }


    override fun notRequiredPermissions() {
        val connectingToInternet = NetWorkUtil.isConnectingToInternet(this)
        Logger.e("222sssasaasasas=$connectingToInternet")
        // Checks run in order: with no network only the network dialog shows; otherwise, if GPS is
        // off, only the GPS dialog shows; location updates are requested only when both are
        // available.
        if (!connectingToInternet) {
            NetWorkUtil.getDialog(this).show()
        } else if (!GPSUtils.isGpsEnable()) {
            GPSUtils.getDialog(this).show()
        } else {
            enableGps(this)
        }
    }

    private fun enableGps(context: Context): Int {
        Logger.e("222sssasaasasas=")
        val request = TencentLocationRequest.create()
        request.setInterval(2000)  //每隔2秒刷新一次
        request.setRequestLevel(1) //定位等级

        //获取 TencentLocationManager 的单实例。
        locationManager = TencentLocationManager.getInstance(context)
        // Returns the SDK's registration result code, which the only caller ignores.
        return locationManager.requestLocationUpdates(request, tencentLocationListener)
    }

    fun loginWeacht() {
        val api = InitWechatTask.api
        // Without the WeChat client installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled) {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_zenmezo"

            // Does not wait for a result; onResume is where BaseApp.isWeachLogin decides whether
            // to move on.
            api.sendReq(req)
        }
    }

    override fun onResume() {
        super.onResume()
        if (BaseApp.isWeachLogin && !homePagePosted) {
            homePagePosted = true
            mHandler.postDelayed(Runnable {
                startActivity<HomePageActivity>()
                finish()
            }, 1000)
        }
    }

    override fun onDestroy() {
        // If enableGps never ran, the lateinit field is unset and reading it would throw, so
        // updates are removed only when it was assigned.
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(tencentLocationListener)
        }
        super.onDestroy()
    }
}
