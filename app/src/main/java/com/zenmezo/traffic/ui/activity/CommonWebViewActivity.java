package com.zenmezo.traffic.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonWebViewActivity  extends HtmlActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages a page goes to open here, not in the browser.
        mWebView.setWebViewClient(new MyWebViewClient());
    }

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
