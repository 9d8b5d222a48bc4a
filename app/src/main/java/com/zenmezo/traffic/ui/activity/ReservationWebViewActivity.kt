/*
 * Shows a reservation page in a web view, built from the name, parkid and charge extras and loaded
 * with JavaScript on and mJsApi registered for the page. The toolbar back button steps back
 * through the web history and closes the screen only when there is none left. The toolbar title
 * follows the page: each value posted on the "web_title" LiveDataBus channel is read as JSON into
 * a WebViewBean, and its name is shown while this activity is active.
 */
package com.zenmezo.traffic.ui.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.WebViewBean
import com.zenmezo.traffic.utils.JsApi
import com.zenmezo.traffic.utils.LiveDataBus
import com.zenmezo.traffic.widget.MultiStateView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_reservation_web_view.*

class ReservationWebViewActivity : AppCompatActivity() {

    var mIsLoadSuccess = true
    val mJsApi : JsApi by lazy { JsApi() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_web_view)
        // The toolbar's own title is blanked so that only toolbar_title shows, and toolbar_title
        // stays as laid out until a "web_title" message arrives.
        toolbar.title = String()
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener {
            // With two in-page navigations, for example, two taps go back and the third tap closes
            // the activity.
            if (reser_webview.canGoBack()) {
                reser_webview.goBack()
            } else finish()
        }
        // A missing or empty extra becomes "", so the URL never carries the text "null". The
        // name is URL encoded before it goes into the query string.
        val name = if (TextUtils.isEmpty(intent.getStringExtra("name"))) "" else intent.getStringExtra("name")
        val parkid = if (TextUtils.isEmpty(intent.getStringExtra("parkid"))) "" else intent.getStringExtra("parkid")
        val charge = if (TextUtils.isEmpty(intent.getStringExtra("charge"))) "" else intent.getStringExtra("charge")

        // Uri.encode turns a name such as "A B" into "A%20B". The query sits after the # fragment,
        // so the page's script reads it rather than the server.
        val url = "https://reserve.example/ylh/#/appointment?name=${Uri.encode(name)}&parkid=$parkid&charge=$charge"
        Logger.e("url=$url")
        val webSettings = reser_webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        mStateView.viewState = MultiStateView.ViewState.CONTENT
        reser_webview.loadUrl(url)
        reser_webview.addJavascriptObject(mJsApi, null)
        // The !! throws if with returns null. Observing with this activity as owner ties delivery
        // to its lifecycle.
        val data = LiveDataBus.get().with("web_title")!!
        data.observe(this, Observer {
            // The posted value's toString must be JSON text with a name field, or Gson throws and
            // the title is not set.
            val bean = Gson().fromJson(it.toString(), WebViewBean::class.java)
            toolbar_title.text = bean.name
        })
    }

}
