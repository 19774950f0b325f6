/*
 * Reads a text file from the app's assets into one string, joining its lines with no separator,
 * and returns null instead of throwing when opening or reading fails.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtil {

	/**
	 * 获取assets资源，读取失败返回null
	 */
	public static String getStreamFromAssets(Context context, String file) {

		String stream = null;
		InputStreamReader is = null;
		try {
			is = new InputStreamReader(context.getResources().getAssets()
					.open(file));
			BufferedReader br = new BufferedReader(is);
			String s = null;
			// Starting from the empty string means an empty asset returns "" rather than null.
			stream = "";
			while ((s = br.readLine()) != null) {
				stream += s;
			}

		} catch (Exception e) {
			stream = null;
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stream;
	}
}
