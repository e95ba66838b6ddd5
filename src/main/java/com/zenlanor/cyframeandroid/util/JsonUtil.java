/*
 * Parses a JSON object string into a Map with Gson, where the TypeToken carries the generic Map
 * type past erasure.
 */
package com.zenlanor.cyframeandroid.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Json工具类
 */
public class JsonUtil {

	/**
	 * json串转为Map，嵌套的对象为Map、数组为List，数字为Double
	 */
	public static Map<String, Object> json2map(String json) {
		return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
	}
}
