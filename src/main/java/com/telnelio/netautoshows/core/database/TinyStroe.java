/*
 * Gives access to the app's private preferences file named netautoshows: getData for reading, and
 * saveData for an editor whose changes the caller must still commit or apply.
 */
package com.telnelio.netautoshows.core.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
* @ClassName: TinyStroe 
* @Description:保存缓存
 *
 */
public class TinyStroe {

	public static SharedPreferences getData(Context context) {
		return context.getSharedPreferences("netautoshows", Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor saveData(Context context) {
		return context.getSharedPreferences("netautoshows", Context.MODE_PRIVATE)
				.edit();
	}
}
