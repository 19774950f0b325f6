/*
 * Models the reply to login, registration and profile changes: a status string, a message and a
 * nested JsonResult with the user's UserInfo and sign. It has only getters, so it is filled by
 * decoding, as in FindPasswordActivity, which compares status with "200".
 */
package com.telnelio.netautoshows.modules.ucenter.data;

/**
 * 登录、注册、修改用户信息的结果
 */
public class Result {
    private String status;
    private String message;
    private JsonResult jsonResult;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonResult getJsonResult() {
        return jsonResult;
    }

    @Override
    public String toString() {
        return "Result{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", jsonResult=" + jsonResult +
                '}';
    }

    /**
     * Stays null when the decoded reply carries no payload, so callers need to check it before
     * reading the user info or sign.
     */
    public static class JsonResult {
        private UserInfo userInfo;
        private String userSign;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getUserSign() {
            return userSign;
        }

        @Override
        public String toString() {
            return "JsonResult{" +
                    "userInfo=" + userInfo +
                    ", userSign='" + userSign + '\'' +
                    '}';
        }
    }
}
