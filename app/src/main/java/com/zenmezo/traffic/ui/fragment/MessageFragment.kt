/*
 * Web tab on BaseWebViewFragment for its own url, sending back presses and the toolbar navigation
 * button to the web view's history.
 */
package com.zenmezo.traffic.ui.fragment

import com.zenmezo.traffic.R
import com.zenmezo.traffic.ui.activity.HomePageActivity
import wendu.dsbridge.DWebView

class MessageFragment : BaseWebViewFragment(), ITabFragment {

    override fun onBackPressed() {
        view!!.findViewById<DWebView>(R.id.webview).goBack()

    }

    override val url: String
        get() = "https://portal.example/ylh/#/notice"

    override fun getFragment(): BaseFragment {
        return this
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The listener is set on every reveal, replacing the one another web tab left on the
        // shared toolbar.
        if(!hidden) {
            (activity as HomePageActivity).toolbar.setNavigationOnClickListener {
                view!!.findViewById<DWebView>(R.id.webview).goBack()
            }
        }
      }


}
