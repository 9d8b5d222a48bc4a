/*
 * Stand-in for the Palmap H5 call library's JavaScriptCall (an indoor-map page bridge, plain):
 * ties an indoor-map page in a WebView to its activity. It switches the page's JavaScript on and
 * stays attached until destroy(), which lets the activity and the WebView go.
 */
package cn.palmap.h5calllibpalmap;

import android.app.Activity;
import android.webkit.WebView;

public class JavaScriptCall {
    private Activity activity;
    private WebView webView;

    public JavaScriptCall(Activity activity, WebView webView, int type) {
        this.activity = activity;
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /** Detaches from the activity and the WebView; later calls do nothing. */
    public void destroy() {
        activity = null;
        webView = null;
    }
}
