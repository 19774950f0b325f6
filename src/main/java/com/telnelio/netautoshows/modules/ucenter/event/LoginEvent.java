/*
 * Event holding one login string that only toString exposes; subscribers react to its type.
 */
package com.telnelio.netautoshows.modules.ucenter.event;

/**
 * Event: 登录成功
 */
public class LoginEvent {
    private String login;

    public LoginEvent(String login) {
        this.login = login;
    }

    @Override
    public String toString() {
        return "LoginEvent{" +
                "login='" + login + '\'' +
                '}';
    }
}
