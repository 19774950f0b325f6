/*
 * Models the reply to an SMS verification-code request: a status, a message and a nested
 * JsonResult that holds the code itself. FindPasswordActivity reads the code from getJsonResult()
 * when status is "200". toString leaves jsonResult out.
 */
package com.telnelio.netautoshows.modules.ucenter.data;

/**
 * 获取短信验证码的结果
 */
public class VerifyCodeResult {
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
        return "VerifyCodeResult{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public static class JsonResult {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
