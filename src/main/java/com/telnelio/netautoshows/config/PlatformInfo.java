/*
 * Holds device and app details in static fields. init fills the version, screen size, device id
 * and channel once, and the setters update the location fields later. Every string passes through
 * notNull, so a missing value becomes an empty string. Before init runs, the strings are empty and
 * the numbers are 0.
 */
package com.telnelio.netautoshows.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.telnelio.netautoshows.util.AppUtils;
import com.telnelio.netautoshows.util.ScreenUtils;
import com.umeng.analytics.AnalyticsConfig;

/**
 * 设备及应用信息，作为请求头发送，所以不会返回null
 */
public class PlatformInfo {
    private static String softVersionName = "";
    private static int buildCode;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Filled from Settings.Secure.ANDROID_ID, not from any telephony value.
     */
    private static String imei = "";
    private static String channel = "";
    private static String city = "";
    private static String province = "";
    private static String district = "";

    public static void init(Context context) {
        softVersionName = notNull(AppUtils.getVersionName(context));
        buildCode = AppUtils.getVersionCode(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        imei = notNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        channel = notNull(AnalyticsConfig.getChannel(context));
    }

    /**
     * A constant; it does not depend on init having run.
     */
    public static String getPlatform() {
        return "android";
    }

    public static String getSoftVersionName() {
        return softVersionName;
    }

    public static int getBUILDCODE() {
        return buildCode;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static String getImei() {
        return imei;
    }

    /**
     * Model and system version are read from Build on every call rather than stored by init.
     */
    public static String getModel() {
        return notNull(Build.MODEL);
    }

    public static String getSystemVersion() {
        return notNull(Build.VERSION.RELEASE);
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * 定位到的省份，作为PROVINCECODE请求头
     */
    public static String getProvinceCode() {
        return province;
    }

    public static void setCity(String city) {
        PlatformInfo.city = notNull(city);
    }

    /**
     * Passing null stores an empty string, so getProvinceCode never returns null even when no
     * province was found.
     */
    public static void setProvince(String province) {
        PlatformInfo.province = notNull(province);
    }

    public static void setDistrict(String district) {
        PlatformInfo.district = notNull(district);
    }

    private static String notNull(String value) {
        return value == null ? "" : value;
    }
}
