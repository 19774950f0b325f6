/*
 * Shows a web page in a WebView with JavaScript switched on and a JavaScriptinterface bound under
 * the name "android". It then reacts to ActivityEvent messages. A "collect" event sends the
 * interface's current collect id to the server with the user's id and sign. A success status
 * stores that id in the local collect table, so a repeated collect stops at the local check. The
 * page-data hooks are left empty.
 */
package com.telnelio.netautoshows.modules.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.database.DBManager;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.collect.model.CollectModel;
import com.telnelio.netautoshows.modules.ucenter.data.Result;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.webview.JavaScriptinterface;
import com.telnelio.netautoshows.modules.webview.event.ActivityEvent;
import com.telnelio.netautoshows.util.LogUtil;

/**
 * 网页界面：在标题为extra "title"的页面中打开extra "url"
 */
public class AdActivity extends ClientBasePage {
    private Class mClazz = AdActivity.class;
    /**
     * Kept as a field so onEventMainThread can ask it for the current collect id.
     */
    private JavaScriptinterface javaScriptinterface;

    @Override
    protected void initViews() {
        setContentView(R.layout.ad_activity);
        setToolbar(getView(R.id.toolbar), "" + getIntent().getStringExtra("title"));
        WebView webView = getView(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        javaScriptinterface = new JavaScriptinterface(webView, this);
        webView.addJavascriptInterface(javaScriptinterface, "android");
        // Loaded after the interface is added, because an added interface only becomes visible to
        // pages loaded after that.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getDataSuccess(Object arguments) {
    }

    @Override
    protected void getDataFailed(Object arguments) {
    }

    @Override
    protected void releaseData() {
    }

    /**
     * 登录后（或已登录时）页面的收藏、已结束活动的报名
     */
    public void onEventMainThread(ActivityEvent event) {
        // Event names are compared exactly. "collect" is skipped while the interface has no id,
        // and any other name is ignored.
        if ("isend".equals(event.getActivityEvent())) {
            showToast(R.string.activity_end);
        } else if ("collect".equals(event.getActivityEvent()) && javaScriptinterface.getCollectId() != null) {
            collect(javaScriptinterface.getCollectId());
        }
    }

    private void collect(final String id) {
        // An id already in the local table stops here, before any network call is made.
        if (DBManager.getInstance(getContext()).checkIfExist(id)) {
            showToast(R.string.collect_exist);
            return;
        }
        UserManager manager = new UserManager(getContext());
        RequestParams params = new RequestParams();
        // Shared request parameters go in first, followed by the user's id, the user's sign and
        // the activity id.
        ParamsManager.setParams(params);
        params.put("userid", manager.getUserId());
        params.put("usersign", manager.getUserSign());
        params.put("activityid", id);
        String url = "http://api.example/NetShows/Collect/addCollect";
        LogUtil.info(mClazz, "url:" + url);
        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.info(mClazz, "success:" + response);
                try {
                    Result result = gson.fromJson(response, Result.class);
                    // Only status "200" records the id locally; the server's message is shown for
                    // any response that parses.
                    if ("200".equals(result.getStatus())) {
                        CollectModel collect = new CollectModel();
                        collect.setId(id);
                        DBManager.getInstance(getContext()).insert(collect);
                    }
                    showToast(result.getMessage());
                } catch (Exception e) {
                    showToast(R.string.connect_bad_response);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                // A network failure leaves the local table untouched, so the same id can be sent
                // again.
                super.onFailure(throwable, content);
                LogUtil.info(mClazz, "fail:" + content);
                showToast(R.string.connect_bad_response);
            }
        });
    }
}
