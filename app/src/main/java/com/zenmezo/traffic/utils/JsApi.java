package com.zenmezo.traffic.utils;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zenmezo.traffic.data.model.ToNavBean;

/**
 * What the app's web pages may call (through DWebView): each call becomes an event on
 * LiveDataBus for the screens to act on.
 */
public class JsApi {

    /** The page's title and whether it hides the tab bar: JSON {name, hidebar}. */
    @JavascriptInterface
    public void webTitle(Object msg) {
        LiveDataBus.get().with("web_title").postValue(String.valueOf(msg));
    }

    /** A place to show in detail: JSON {address, coordinate, detail, tel, title}. */
    @JavascriptInterface
    public void toDetail(Object msg) {
        LiveDataBus.get().with("toDetail").postValue(String.valueOf(msg));
    }

    /** Step back in the parking page. */
    @JavascriptInterface
    public void backToStop(Object msg) {
        LiveDataBus.get().with("backToStop").postValue(String.valueOf(msg));
    }

    /** Switch to the 悦行 tab. */
    @JavascriptInterface
    public void toYuexing(Object msg) {
        LiveDataBus.get().with("toYuexing").postValue(String.valueOf(msg));
    }

    /** Walk to a place: JSON {coordinate: "lat,lng"}. */
    @JavascriptInterface
    public void toNav(Object msg) {
        LiveDataBus.get().with("toNav").postValue(new Gson().fromJson(String.valueOf(msg), ToNavBean.class));
    }
}
