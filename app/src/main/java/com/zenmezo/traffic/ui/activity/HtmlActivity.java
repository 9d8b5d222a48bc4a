/*
 * Shows a web page in a WebView, taking the URL and title from the intent extras WEBVIEWURL and
 * TITLE. JavaScript is turned on, and a progress bar follows loading until it reaches 100. Back
 * first steps through the WebView's history and closes the activity only when there is no page to
 * go back to. mWebView and mProgressBar are protected and set in onCreate, so subclasses can
 * change them after calling super.onCreate.
 */
package com.zenmezo.traffic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmezo.traffic.R;

public class HtmlActivity extends AppCompatActivity {
    private static final String TITLE = "TITLE";
    private static final String WEBVIEWURL = "WEBVIEWURL";
    private String title = "";
    private String loadUrl;
    protected WebView mWebView;

    protected ProgressBar mProgressBar;

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        if (getIntent() != null) {
            loadUrl = getIntent().getStringExtra(WEBVIEWURL);
            title = getIntent().getStringExtra(TITLE);
        }
        // If the intent has no TITLE extra, title becomes null here.
        setTitle(title);
        mWebView = (WebView) findViewById(R.id.html_web);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(loadUrl);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 makes a hidden bar visible again and sets it to 40;
                // progress 100 hides it.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    mProgressBar.setProgress(newProgress);//更新进度条
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history before it finishes the activity.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

}
