/*
 * Carries one push-status string to subscribers; there is no getter, so only toString exposes the
 * value.
 */
package com.telnelio.netautoshows.modules.settings.model.event;

/**
 * Event: 推送状态
 */
public class PushEvent {
    private String push;

    public PushEvent(String push) {
        this.push = push;
    }

    @Override
    public String toString() {
        return "PushEvent{" +
                "push='" + push + '\'' +
                '}';
    }
}
