/*
 * Event carrying a changed user name. Unlike the other event classes here, it has a getter and a
 * setter, so subscribers can read the new name.
 */
package com.telnelio.netautoshows.modules.ucenter.event;

/**
 * Event: 用户昵称更改
 */
public class ChangeUserInfo {
    private String userName;

    public ChangeUserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ChangeUserInfo{" +
                "userName='" + userName + '\'' +
                '}';
    }
}
