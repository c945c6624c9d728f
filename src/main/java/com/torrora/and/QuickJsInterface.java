package com.torrora.and;

import android.app.Activity;
import android.webkit.WebView;

import com.torrora.and.utils.GBUtils;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Added to the box page as "JObject"; holds the page's two web views and its activity.
 */
public class QuickJsInterface {

    private WebView webView;
    private WebView otherWebview;
    private Activity mainActivity;

    public void setWebviewObject(WebView webView) {
        this.webView = webView;
    }

    public void setOtherWebview(WebView otherWebview) {
        this.otherWebview = otherWebview;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /** Tells the page that WeChat pay was opened for url. */
    public void callJsWXOpend(String url) {
        JSONObject json = new JSONObject(Collections.singletonMap("action", "callJsWXOpend"));
        try {
            json.put("params", new JSONObject(Collections.singletonMap("data", url)));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        GBUtils.getInstance().callJsFunc(json, webView);
    }
}
