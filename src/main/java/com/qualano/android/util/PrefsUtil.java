/*
 * Writes one string into the default shared preferences. commit saves synchronously before
 * returning.
 */
package com.qualano.android.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 保存应用设置。
 *
 */
public final class PrefsUtil {

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
