/*
 * Holds the status string of a feedback-submission reply, with a getter, a setter and a toString
 * that prints it.
 */
package com.telnelio.netautoshows.modules.settings.model;

/**
 * 意见反馈的结果
 */
public class FeedBackRes {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FeedBackRes{" +
                "status='" + status + '\'' +
                '}';
    }
}
