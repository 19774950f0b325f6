/*
 * Asks the launcher, by broadcast, to add a home-screen shortcut for the app. The shortcut carries
 * the app name, the app icon and an intent that opens the loading page as a main launcher entry.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;
import android.content.Intent;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.loading.LoadingPage;

public class CreateDesktopShortcut {
	// 创建快捷方式
	public static void createShortCut(Context mContext) {

		// 创建快捷方式的Intent
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		// 需要现实的名称
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(R.string.app_name));
		// 快捷图片
		Intent.ShortcutIconResource ico = Intent.ShortcutIconResource.fromContext(mContext.getApplicationContext(), R.drawable.icon); 
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);

		// This launch intent is nested inside the broadcast as an extra, and the launcher fires it
		// when the shortcut is tapped.
		Intent intent = new Intent();
		intent.setClass(mContext, LoadingPage.class);
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		// 发送广播
		mContext.sendBroadcast(shortcutIntent);
	}

}
