/*
 * Stores and reads three strings (a version code, a city JSON text and a city id) under fixed keys
 * through TinyStroe, writing each with commit. The constructor only copies its context into a
 * static field that every static method reads, so an instance must be built before any of them
 * runs. Each getter returns null when its key was never saved.
 */
package com.telnelio.netautoshows.modules.activity_signup.manager;

import android.content.Context;

import com.telnelio.netautoshows.core.database.TinyStroe;

/**
 * 保存上牌城市相关数据
 */
public class ShangPaiCityJsonManager {

    /**
     * Shared by all instances and the static methods; each new instance overwrites it with its own
     * context.
     */
    private static Context context;

    public ShangPaiCityJsonManager(Context mContext){
        context = mContext;
    }

    public static void setVersionCode(String versionCode){
        TinyStroe.saveData(context).putString("versionCode",versionCode).commit();
    }

    public static String getVersionCode(){
        return TinyStroe.getData(context).getString("versionCode",null);
    }

    public static void setCityJson(String cityJson){
        TinyStroe.saveData(context).putString("cityJson",cityJson).commit();
    }

    public static String getCityJson(){
        return TinyStroe.getData(context).getString("cityJson",null);
    }

    public static void saveCityId(String cityId){
        TinyStroe.saveData(context).putString("cityId",cityId).commit();
    }
    public static String getCityId(){
        return TinyStroe.getData(context).getString("cityId",null);
    }

}
