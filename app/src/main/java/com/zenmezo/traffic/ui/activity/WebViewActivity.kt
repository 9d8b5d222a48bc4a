package com.zenmezo.traffic.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.utils.LiveDataBus
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import kotlinx.android.synthetic.main.activity_webview.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 *  webview 地图
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        requestCode = intent.getIntExtra("requestCode", 0)
        // addressBean starts as BaseApp.yuelai_qidian, so pressing enter without a pick returns it
        // unchanged. The !! throws if that value was never set.
        addressBean = BaseApp.yuelai_qidian!!
        // coord is "lat,lng", so 39.9,116.4 centres the picker there, and backurl is the address
        // the page navigates to once a place is chosen.
        val pickerUrl = "https://apis.map.qq.com/tools/locpicker?" +
                "search=1&type=0&backurl=http://callback&key=YOUR_TENCENT_MAP_KEY&referer=myapp&coord=" +
                "${BaseApp.yuelai_qidian!!.lat},${BaseApp.yuelai_qidian!!.lng}"
        val webSettings = webview.settings
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //提高渲染的优先级
        // noinspection all
        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptEnabled = true //是否使用js
        webSettings.savePassword = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.minimumFontSize = webSettings.minimumFontSize + 8
        webSettings.allowFileAccess = false //不允许访问文件
        webSettings.textSize = WebSettings.TextSize.NORMAL
        webview.setVerticalScrollbarOverlay(true)
        webview.webViewClient = object : WebViewClient() {
            // Returning true for every URL keeps all navigation in this view: other links are
            // loaded here again, and the callback URL itself is never loaded.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                //回调地址时，解析所选位置
                if (url.startsWith("http://callback")) {
                    try {
                        Log.i("url", url)
                        // The whole callback URL is decoded before parsing, and its latng and name
                        // parameters are then read from it.
                        val uri = Uri.parse(URLDecoder.decode(url, "UTF-8"))
                        Log.e("code", uri.toString())
                        // latng "39.9,116.4" splits into "39.9" and "116.4", giving lat 39.9 and
                        // lng 116.4, and trailing empty pieces are dropped.
                        val latLng = Regex(",").split(uri.getQueryParameter("latng")).dropLastWhile { it.isEmpty() }
                        val split = latLng.toTypedArray()
                        val lat = split[0].toDouble()
                        val lng = split[1].toDouble()
                        val name = uri.getQueryParameter("name")
                        // With an empty name, addressBean and BaseApp.yuewang_zhongdian keep their
                        // earlier values.
                        if (name.isNotEmpty()) {
                            addressBean = Address(lat, lng, name)
                            if (BaseApp.mode) BaseApp.yuewang_zhongdian = addressBean
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        }
        webview.loadUrl(pickerUrl)
        back_layout.onClick { finish() }
        enter_layout.onClick {
            // The pick reaches listeners on the "address" channel as well as the caller, which
            // gets it through the result intent.
            LiveDataBus.get().with("address")!!.postValue(addressBean)
            setResult(
                requestCode!!, intentFor<HomePageActivity>(
                    "bean" to addressBean
                )
            )
            finish()
        }
        enableGps(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This covers an activity that ends before a successful fix made the listener remove
        // itself.
        val locationManager = TencentLocationManager.getInstance(this)
        locationManager.removeUpdates(tencentLocationListener)
    }

    /**
     * Set in onCreate before any click handler can read it.
     */
    lateinit var addressBean: Address
    var requestCode: Int? = null
    /**
     * 开启定位
     */
    @SuppressLint("WrongConstant")
    private fun enableGps(context: Context): Int {
        // Asks for updates every 1000 ms at request level 1, and returns the manager's status
        // code, which onCreate ignores.
        val locationRequest = TencentLocationRequest.create()
        // 1000毫秒间隔进行定位
        locationRequest.setInterval(1000)
        locationRequest.setRequestLevel(1)
        return TencentLocationManager.getInstance(context)
            .requestLocationUpdates(locationRequest, tencentLocationListener)
    }

    /**
     * TencentLocationListener
     */
    private val tencentLocationListener = object : TencentLocationListener {
        override fun onLocationChanged(tencentLocation: TencentLocation, error: Int, reason: String) {
            // Failed fixes are skipped while updates go on. The first ERROR_OK fix is saved and
            // the listener then unregisters itself, so each registration stores at most one fix.
            if (error != TencentLocation.ERROR_OK) return
            BaseApp.yuewang_qidian = Address(tencentLocation.latitude,tencentLocation.longitude, tencentLocation.address)
            val locationManager = TencentLocationManager.getInstance(this@WebViewActivity)
            locationManager.removeUpdates(this)
        }

        override fun onStatusUpdate(name: String, status: Int, desc: String) {}
    }
}
