/*
 * Builds request parameters for the user-center calls, each starting from the common platform and
 * softversion pairs. getParams makes a fresh map on every call, and setParams copies it into a
 * RequestParams. The builders then add the phone number, password, or user id, sign and nickname.
 */
package com.telnelio.netautoshows.modules.ucenter.manager;

import com.loopj.android.http.RequestParams;
import com.telnelio.netautoshows.config.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：每个请求都带公共参数
 */
public class ParamsManager {

    /**
     * 新建一个只含公共参数的map
     */
    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", PlatformInfo.getPlatform());
        params.put("softversion", PlatformInfo.getSoftVersionName());
        return params;
    }

    public static void setParams(RequestParams params) {
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Identical to the SMS-code request: the common pairs plus phonenum.
     */
    public static RequestParams getIsRegistedParams(String number) {
        return getSmsCodeParams(number);
    }

    /**
     * For number n and password p this yields platform, softversion, phonenum=n and password=p;
     * FindPasswordActivity then adds verifycode.
     */
    public static RequestParams getLoginRegistParams(String number, String password) {
        RequestParams params = getSmsCodeParams(number);
        params.put("password", password);
        return params;
    }

    public static RequestParams getSmsCodeParams(String number) {
        RequestParams params = new RequestParams();
        setParams(params);
        params.put("phonenum", number);
        return params;
    }

    public static RequestParams getNickNameParams(String userId, String userSign, String nickName) {
        RequestParams params = new RequestParams();
        setParams(params);
        params.put("userid", userId);
        params.put("usersign", userSign);
        params.put("nickname", nickName);
        return params;
    }
}
