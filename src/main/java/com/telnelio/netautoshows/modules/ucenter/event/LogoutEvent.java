/*
 * Event holding one logout string that only toString exposes; subscribers react to its type.
 */
package com.telnelio.netautoshows.modules.ucenter.event;

/**
 * Event: 退出登录
 */
public class LogoutEvent {
    private String logout;

    public LogoutEvent(String logout) {
        this.logout = logout;
    }

    @Override
    public String toString() {
        return "LogoutEvent{" +
                "logout='" + logout + '\'' +
                '}';
    }
}
