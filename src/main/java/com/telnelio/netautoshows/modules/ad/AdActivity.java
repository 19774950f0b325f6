package com.telnelio.netautoshows.modules.ad;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;

/**
 * 网页界面：在标题为extra "title"的页面中打开extra "url"
 */
public class AdActivity extends ClientBasePage {

    @Override
    protected void initViews() {
        setContentView(R.layout.ad_activity);
        setToolbar((Toolbar) getView(R.id.toolbar), "" + getIntent().getStringExtra("title"));
        WebView webView = getView(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getDataSuccess(Object arguments) {
    }

    @Override
    protected void getDateFailed(Object arguments) {
    }

    @Override
    protected void releaseData() {
    }
}
