/*
 * Reads and writes app-wide state through TinyStroe under fixed string keys. Each setter writes
 * one key and commits at once, and each getter passes a default that is used when its key has
 * never been written.
 */
package com.telnelio.netautoshows.application;

import android.content.Context;

import com.telnelio.netautoshows.core.database.TinyStroe;

/**
 * 应用状态：定位城市、所选城市（Gson的JSON）、是否第一次进入、定位权限、上次运行的版本号
 */
public class AppManager {
    private Context context;

    public AppManager(Context context) {
        this.context = context;
    }

    public void saveLocationCity(String city) {
        TinyStroe.saveData(context).putString("locationCity", city).commit();
    }

    /**
     * Null until saveLocationCity has stored a value.
     */
    public String getLocationCity() {
        return TinyStroe.getData(context).getString("locationCity", null);
    }

    public void saveCity(String cityJson) {
        TinyStroe.saveData(context).putString("city", cityJson).commit();
    }

    /**
     * Null until saveCity has stored a value; the caller parses the JSON.
     */
    public String getCity() {
        return TinyStroe.getData(context).getString("city", null);
    }

    /**
     * True until setFirstEnter runs once; nothing here sets it back to true.
     */
    public boolean isFirstEnter() {
        return TinyStroe.getData(context).getBoolean("firstEnter", true);
    }

    public void setFirstEnter() {
        TinyStroe.saveData(context).putBoolean("firstEnter", false).commit();
    }

    public void setPermission(boolean permission) {
        TinyStroe.saveData(context).putBoolean("locatePermission", permission).commit();
    }

    /**
     * False until setPermission(true) has been saved.
     */
    public boolean getLocatePermission() {
        return TinyStroe.getData(context).getBoolean("locatePermission", false);
    }

    /**
     * ShangPaiCityJsonManager keeps a String under "versionCode", so the app's code has its own key.
     */
    public void saveVersionCode(int versionCode) {
        TinyStroe.saveData(context).putInt("appVersionCode", versionCode).commit();
    }

    public int getVersionCode() {
        // 0 until saveVersionCode has run.
        return TinyStroe.getData(context).getInt("appVersionCode", 0);
    }
}
