/*
 * Reports the logged-in user's push preference to the server. sendPushInfo combines the common
 * parameters from ParamsManager with the user id and sign stored by UserManager, plus a push flag,
 * and then fires the request. Only a successful reply is handled, and it is only logged.
 */
package com.telnelio.netautoshows.modules.settings.push;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.SettingUtil;

/**
 * 推送信息
 */
public class PushMessageReceiver {

    /**
     * 将登录用户的id、签名及推送设置发送到服务器
     */
    public static void sendPushInfo(Context context) {
        UserManager manager = new UserManager(context);
        RequestParams params = new RequestParams();
        ParamsManager.setParams(params);
        params.put("userid", manager.getUserId());
        params.put("usersign", manager.getUserSign());
        // The news-push setting goes out as "1" when enabled and "0" when disabled.
        params.put("push", SettingUtil.getNewsPush(context) ? "1" : "0");
        BaseRequest.getResponse("http://api.example/NetShows/AppInfo/pushInfo", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.info(PushMessageReceiver.class, "push info:" + s);
                    }
                });
    }
}
