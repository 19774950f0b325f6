/*
 * Event carrying one page string; with no getter, subscribers can only react to its arrival or
 * print it.
 */
package com.telnelio.netautoshows.modules.ucenter.event;

/**
 * Event: 关闭注册及登录界面
 */
public class CloseRegistePage {
    private String page;

    public CloseRegistePage(String page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "CloseRegistePage{" +
                "page='" + page + '\'' +
                '}';
    }
}
