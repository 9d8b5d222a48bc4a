/*
 * Web tab whose page comes from url through BaseWebViewFragment; both the back action and, while
 * visible, the toolbar navigation button step back in the web view's history.
 */
package com.zenmezo.traffic.ui.fragment

import com.zenmezo.traffic.R
import com.zenmezo.traffic.ui.activity.HomePageActivity
import wendu.dsbridge.DWebView

class IndexFragment : BaseWebViewFragment(), ITabFragment {

    override fun onBackPressed() {
        view!!.findViewById<DWebView>(R.id.webview).goBack()

    }

    override val url: String
        get() = "https://portal.example/ylh/#/"

    override fun getFragment(): BaseFragment {
        return this
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The three web tabs share one toolbar, so each re-registers this listener whenever it
        // becomes visible.
        if(!hidden) {
            (activity as HomePageActivity).toolbar.setNavigationOnClickListener {
                view!!.findViewById<DWebView>(R.id.webview).goBack()
            }
        }
    }
}
