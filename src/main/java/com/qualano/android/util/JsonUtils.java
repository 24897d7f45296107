/*
 * Reads numbers from a JSONObject, returning 0 when the key is missing or the value is not
 * numeric.
 */
package com.qualano.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理json的工具类
 * 
 */
public final class JsonUtils {
	
	public static double getDoubleOrDefault(JSONObject obj, String key) {
		double d = 0;
		try {
			d = obj.getDouble(key);
		} catch (JSONException e) {
		}
		
		return d;
	}
	
	public static int getIntOrDefault(JSONObject obj, String key) {
		int d = 0;
		try {
			d = obj.getInt(key);
		} catch (JSONException e) {
		}
		
		return d;
	}

}
