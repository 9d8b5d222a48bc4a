/*
 * Web tab on BaseWebViewFragment for its own url, with back presses going to the web view's
 * history, like the other web tabs.
 */
package com.zenmezo.traffic.ui.fragment

import com.zenmezo.traffic.R
import com.zenmezo.traffic.ui.activity.HomePageActivity
import wendu.dsbridge.DWebView

class PersonFragment : BaseWebViewFragment(), ITabFragment {
    override fun onBackPressed() {
        view!!.findViewById<DWebView>(R.id.webview).goBack()

    }

    override val url: String
        get() = "https://portal.example/ylh/#/user"


    override fun getFragment(): BaseFragment {
        return this
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The navigation listener is set again on each reveal, because the other web tabs put
        // their own listener on the same toolbar.
        if (!hidden) {
            (activity as HomePageActivity).toolbar.setNavigationOnClickListener {
                view!!.findViewById<DWebView>(R.id.webview).goBack()
            }
        }
    }
}
