package com.zenmezo.traffic.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonWebViewActivity  extends HtmlActivity{

    /**
     * Stops the current load, then returns false so the WebView handles the URL itself.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.stopLoading();
            // 返回false
            return false;
        }

    }

}
