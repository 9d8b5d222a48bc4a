/*
 * Hosts a web page in a tab fragment. It shows a loading state until the page finishes, an error
 * state with a retry button when the main frame fails, and the content otherwise. Subclasses
 * supply only the address. setUpView sets up the web view, installs the client, loads the page and
 * registers the script bridge object. Bus messages posted by the page then update the host
 * activity's toolbar and tab bar, open a details screen or step the page back.
 */
package com.zenmezo.traffic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.ToCarBean
import com.zenmezo.traffic.data.model.WebViewBean
import com.zenmezo.traffic.ui.activity.HomePageActivity
import com.zenmezo.traffic.ui.activity.MatchingDetailsActivity
import com.zenmezo.traffic.utils.JsApi
import com.zenmezo.traffic.utils.LiveDataBus
import com.zenmezo.traffic.widget.MultiStateView
import com.google.gson.Gson
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import wendu.dsbridge.DWebView

abstract class BaseWebViewFragment:BaseFragment() {
    /**
     * Bridge object for page scripts, created on first use in setUpView and registered with a null
     * namespace.
     */
    val mJsApi by lazy {
        JsApi()
    }

    /**
     * Shared by the two client callbacks. onPageFinished still fires after a failed load, so
     * without this flag the error view would be swapped for a blank page.
     */
    var mIsLoadSuccess = true


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        enableLazyLoad()
    }

    override fun setUpData() {

    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_web
    }

    abstract val url:String

    /**
     * The pages of every web tab post on the same bus keys, so only the fragment whose page is
     * shown (its view on screen, the current page of its pager) acts on them.
     */
    private fun isShownPage() = view?.isShown == true && userVisibleHint

    override fun setUpView(view: View?, savedInstanceState: Bundle?) {
        // Only onPageFinished or a main-frame error replaces this state.
        mStateView.setViewState(MultiStateView.ViewState.LOADING)
        @Suppress("DEPRECATION")
        getView()!!.findViewById<DWebView>(R.id.webview).settings.apply {
            javaScriptEnabled = true //支持js

            setSupportZoom(true) //支持缩放

            useWideViewPort = true

            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局

            loadWithOverviewMode = true //自适应屏幕
        }

        getView()!!.findViewById<DWebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                //判断是否是 main frame 的错误, 避免页面有iframe等内部加载错误的时候显示错误页面
                if (request!!.isForMainFrame) {
                    mStateView.setViewState(MultiStateView.ViewState.ERROR)
                    mStateView.getView(MultiStateView.ViewState.ERROR)!!.apply {
                        findViewById<View>(R.id.retry)!!.onClick {
                            mStateView.setViewState(MultiStateView.ViewState.LOADING)
                            // A retry starts a fresh load, which onPageFinished may show.
                            mIsLoadSuccess = true
                            getView()!!.findViewById<DWebView>(R.id.webview).loadUrl(url)
                        }
                    }
                    // Stays false until retry, so the finish callback for this failed load leaves
                    // the error view up.
                    mIsLoadSuccess = false
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if(mIsLoadSuccess) {
                    mStateView.setViewState(MultiStateView.ViewState.CONTENT)
                }
            }
        }
        getView()!!.findViewById<DWebView>(R.id.webview).loadUrl(url)
        getView()!!.findViewById<DWebView>(R.id.webview).addJavascriptObject(mJsApi, null)

        // The host is assumed to be HomePageActivity. When its toolbar is null, both the back
        // handling and the title observer are skipped.
        if((activity as HomePageActivity).toolbar!=null){
            (activity as HomePageActivity).toolbar.setNavigationOnClickListener {
                // The back arrow walks the web view's history, not the activity stack.
                getView()!!.findViewById<DWebView>(R.id.webview).goBack()
            }
            // Observers are bound to the view lifecycle, so they stop receiving once the view is
            // destroyed.
            LiveDataBus.get().with("web_title")!!.observe(viewLifecycleOwner, Observer {
                if (!isShownPage()) return@Observer
                // The payload is turned into a string and parsed as JSON. For example, name
                // "Orders" with hidebar true sets the title to "Orders", hides the tab bar and
                // shows the back icon. With hidebar false, the tab bar returns and the icon is
                // removed.
                var bean= Gson().fromJson(it.toString(),WebViewBean::class.java)
                // Names containing this text leave the title, tab bar and icon unchanged.
                if(!bean.name.contains("预约停车场")) {
                    (activity as HomePageActivity).toolbar_title.text = bean.name
                    if(bean.hidebar){
                        (activity as HomePageActivity).findViewById<View>(R.id.mTabLayout).visibility = View.GONE
                        (activity as HomePageActivity).toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
                    }else{
                        (activity as HomePageActivity).findViewById<View>(R.id.mTabLayout).visibility = View.VISIBLE
                        (activity as HomePageActivity).toolbar.navigationIcon=null
                    }
                }
            })

        }

        LiveDataBus.get().with("toDetail")!!.observe(viewLifecycleOwner, Observer {
            if (!isShownPage()) return@Observer
            var bean= Gson().fromJson(it.toString(),ToCarBean::class.java)
            // The parsed bean reaches the details screen as the extra "matching".
            activity!!.startActivity(AnkoInternals.createIntent(activity!!, MatchingDetailsActivity::class.java, arrayOf("matching" to bean)))
        })

        // This observer is registered even when the toolbar is null.
        LiveDataBus.get().with("backToStop")!!.observe(viewLifecycleOwner, Observer {
            if (!isShownPage()) return@Observer
            // Steps back one history entry, the same as the toolbar arrow.
            getView()!!.findViewById<DWebView>(R.id.webview).goBack()
        })
    }

}
