package com.telnelio.netautoshows.modules.webview;

import android.app.Activity;
import android.webkit.WebView;

public class JavaScriptinterface {
    private WebView webView;
    private Activity activity;

    public JavaScriptinterface(WebView webView) {
        this.webView = webView;
    }

    public JavaScriptinterface(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }
}
