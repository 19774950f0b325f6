/*
 * Shows short toasts, either a string through the application context or a string resource through
 * the caller's context. The string form therefore needs no context argument.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;
import android.widget.Toast;

import com.telnelio.netautoshows.application.ClientApplication;

/**
 * Toast工具
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(ClientApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }
}
