/*
 * Answers connectivity questions from the active network reported by ConnectivityManager: whether
 * any network is connected, and whether that network is mobile or Wi-Fi.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWIFIConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        // Only the active network is checked, so while Wi-Fi is active isMobileConnected returns
        // false even if a mobile link exists. No active network gives false for every type.
        return info != null && info.isConnected() && info.getType() == type;
    }

    private static ConnectivityManager getManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
