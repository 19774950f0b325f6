/*
 * Saves and reads app settings in the private SharedPreferences file "Setting", with the weibo
 * marker kept in a separate file "weibo". Each save opens an editor, writes one or two keys and
 * calls commit, which writes to disk before returning. Each getter passes the default to use when
 * the key was never saved.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtil {
	
	/**
	 * 保存是否显示引导页面
	 */
	public static void saveShowGuide(Context cxt, String currentVersion, boolean isGuide){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The key includes the version string, so a new version finds no stored value and gets the
		// default true; for version 2.0 the key is 2.0_isGuide.
		editor.putBoolean(currentVersion + "_isGuide", isGuide);
		editor.commit();
	} 
	/**
	 * 获得是否显示引导页面
	 */
	public static boolean getShowGuide(Context cxt, String currentVersion){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		boolean result = preferences.getBoolean(currentVersion + "_isGuide", true);
		return result;
	}
	
	
	/**
	 * 保存是否新闻推送状态
	 */
	public static void saveNewsPush(Context cxt, boolean isPush){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("push", isPush);
		editor.commit();
	}
	/**
	 * 获得新闻推送状态
	 */
	public static boolean getNewsPush(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Push defaults to on when it was never saved.
		boolean result = preferences.getBoolean("push", true);
		return result;
	}
	/**
	 * 保存是否自动刷新
	 */
	public static void saveAutoFlush(Context cxt, boolean autoflush){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("autoflush", autoflush);
		editor.commit();
	}
	/**
	 * 是否自动刷新
	 */
	public static boolean getAutoFlush(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Auto refresh defaults to off, unlike the guide and push flags.
		boolean autoflush = preferences.getBoolean("autoflush", false);
		return autoflush;
	}
	/**
	 * 保存新浪信息
	 */
	public static void saveSinaAccount(Context cxt, String token, String tokenSecret){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The token and its secret go under separate keys; loginOutSinaAct later blanks sinaToken,
		// and loginOutTecentAct blanks both of the Tencent keys.
		editor.putString("sinaToken", token);
		editor.putString("sinatokenSecret", tokenSecret);
		editor.commit();
	}
	/**
	 * 新浪退出登录
	 */
	public static void loginOutSinaAct(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Logout writes an empty token and a zero localExpiresIn instead of removing the keys, so
		// a later read of sinaToken returns "" rather than the getter's default.
		editor.putString("sinaToken", "");
		editor.putLong("localExpiresIn", 0L);
		editor.commit();
	}
	/**
	 * 保存腾讯微博信息
	 */
	public static void saveTecentAccount(Context cxt, String token, String tokenSecret){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("tecentToken", token);
		editor.putString("tecenttokenSecret", tokenSecret);
		editor.commit();
	}
	/**
	 * 腾讯登录退出
	 */
	public static void loginOutTecentAct(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Both Tencent keys are set to empty strings, so they stay present in the file.
		editor.putString("tecentToken", "");
		editor.putString("tecenttokenSecret", "");
		editor.commit();
	}
	/**
	 * 保存欢迎页面图片的名称
	 */
	public static void saveLoadingImgName(Context context, String name){
		SharedPreferences sharedPreferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("imgname", name);
		editor.commit();
	}
	/**
	 * 得到欢迎页面图片的名称
	 */
	public static String getLoadingImgName(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Null means no loading image name has been saved.
		String name = sharedPreferences.getString("imgname", null);
		return name;
	}
	/**
	 * 微博标识
	 */
	public static void setSharePre(Context context, String biaoshi){
		// This marker lives in the separate "weibo" file, so it is kept apart from the keys in
		// "Setting".
		SharedPreferences sharedPreferences = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("biaoshi", biaoshi);
		editor.commit();
	}
	/**
	 * 取得微博标识
	 */
	public static String getSharePre(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
		String string = sharedPreferences.getString("biaoshi", null);
		return string;
	}
}
