/*
 * Holds two small helpers for the push setup. One reads a string meta-data value from this app's
 * manifest. The other asks the Baidu push PushManager whether its service is working.
 */
package com.telnelio.netautoshows.modules.settings.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.android.pushservice.PushManager;

/**
 * 推送工具
 */
public class Utils {

    /**
     * 读取manifest中的meta-data，没有时返回null
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null both when the application has no meta-data bundle and when that bundle
            // lacks the key.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 推送服务是否已绑定
     */
    public static boolean hasBind(Context context) {
        return PushManager.isWorking(context);
    }
}
