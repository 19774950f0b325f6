/*
 * Validates phone numbers, passwords and nicknames against whole-string regular expressions. Null
 * and empty input fail every check.
 */
package com.telnelio.netautoshows.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtils {

    /**
     * 大陆手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String number) {
        // The second digit must be 3 to 9, so 12345678901 fails while 13800000000 passes.
        return number != null && Pattern.matches("^1[3-9]\\d{9}$", number);
    }

    /**
     * 密码只能是字母或数字，长度由调用者校验
     */
    public static boolean validatePassword(String password) {
        return password != null && Pattern.matches("^[A-Za-z0-9]+$", password);
    }

    /**
     * 昵称只能是字母、数字、汉字或下划线，长度由调用者校验
     */
    public static boolean validateNickName(String nickName) {
        return nickName != null && Pattern.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$", nickName);
    }
}
