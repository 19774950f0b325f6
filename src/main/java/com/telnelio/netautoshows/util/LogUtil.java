/*
 * Writes info and error logs tagged with the given class's simple name. The "" prefix makes a null
 * message log as "null".
 */
package com.telnelio.netautoshows.util;

import android.util.Log;

/**
 * 日志工具，以类名作为tag
 */
public class LogUtil {

    public static void info(Class clazz, String msg) {
        Log.i(clazz.getSimpleName(), "" + msg);
    }

    public static void er(Class clazz, String msg) {
        Log.e(clazz.getSimpleName(), "" + msg);
    }
}
