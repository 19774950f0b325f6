/*
 * Gives a web page's JavaScript sign-up and collect calls. Each call first checks login through
 * UserManager on the host activity. A logged-out user is sent to LoginActivity with an action code
 * and the page's data. A logged-in user either gets an ActivityEvent posted on EventBus or is
 * taken to SignUpActivity. The last collected id is kept so the host can read it back after the
 * event.
 */
package com.telnelio.netautoshows.modules.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telnelio.netautoshows.modules.activity_signup.SignUpActivity;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.ucenter.ui.LoginActivity;
import com.telnelio.netautoshows.modules.webview.event.ActivityEvent;

import de.greenrobot.event.EventBus;

/**
 * 活动页面调用的报名、收藏：未登录先登录，登录后与LoginActivity登录后的处理相同
 */
public class JavaScriptinterface {
    private WebView webView;
    private Activity activity;
    private String collectId;

    public JavaScriptinterface(WebView webView) {
        this.webView = webView;
    }

    public JavaScriptinterface(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void signUp(String title, String id, String isend) {
        // When logged out, the title, id and isend values go to LoginActivity with action "4". An
        // isend of "1", in any letter case, posts an "isend" event instead of opening the sign-up
        // screen.
        if (!new UserManager(activity).isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("action", "4")
                    .putExtra("title", title).putExtra("id", id).putExtra("isend", isend));
        } else if ("1".equalsIgnoreCase(isend)) {
            EventBus.getDefault().post(new ActivityEvent("isend"));
        } else {
            activity.startActivity(new Intent(activity, SignUpActivity.class).putExtra("title", title).putExtra("id", id));
        }
    }

    @JavascriptInterface
    public void collect(String id) {
        // Saved before the login check, so the id is kept even when the user must log in first;
        // getCollectId returns the latest one.
        collectId = id;
        if (!new UserManager(activity).isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("action", "3"));
        } else {
            EventBus.getDefault().post(new ActivityEvent("collect"));
        }
    }

    /**
     * 页面最后要收藏的活动id
     */
    public String getCollectId() {
        return collectId;
    }
}
