/*
 * Reads and writes the logged-in user's state through TinyStroe. That state is a login flag plus
 * nickname, user id, sign, phone number and user name strings, each under its own key. Every
 * setter commits right away. The string getters pass null as the default, and isLogin passes
 * false.
 */
package com.telnelio.netautoshows.modules.ucenter.manager;

import android.content.Context;

import com.telnelio.netautoshows.core.database.TinyStroe;

/**
 * 登录用户的信息
 */
public class UserManager {
    private Context context;

    public UserManager(Context context) {
        this.context = context;
    }

    public boolean isLogin() {
        return TinyStroe.getData(context).getBoolean("isLogin", false);
    }

    public void setLoginStatus(boolean isLogin) {
        TinyStroe.saveData(context).putBoolean("isLogin", isLogin).commit();
    }

    public String getNickName() {
        return get("nickName");
    }

    public void setNickName(String nickName) {
        set("nickName", nickName);
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        set("userId", userId);
    }

    public String getUserSign() {
        return get("userSign");
    }

    public void setUserSign(String userSign) {
        set("userSign", userSign);
    }

    public String getNumber() {
        return get("number");
    }

    public void setNumber(String number) {
        set("number", number);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        set("userName", userName);
    }

    /**
     * Shared by all string getters, so the key names passed in are the only difference between
     * them.
     */
    private String get(String key) {
        return TinyStroe.getData(context).getString(key, null);
    }

    private void set(String key, String value) {
        TinyStroe.saveData(context).putString(key, value).commit();
    }
}
