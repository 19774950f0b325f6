package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK, which binds to Baidu's push servers: it only records whether
 * push work was started for this process.
 */
public class PushManager {
    private static boolean working;

    /**
     * Unlike the SDK, no onBind result is ever delivered.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }

    public static boolean isWorking(Context context) {
        return working;
    }

    public static void enableLbs(Context context) {
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
    }
}
