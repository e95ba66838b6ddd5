/*
 * Network helpers: a connectivity check and JSON serialization of POST parameters, sent with the
 * JSON content type below by BaseActivity.sendPostRequest.
 */
package com.zenlanor.cyframeandroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 网络工具类
 */
public class NetUtilTools {

	/**
	 * POST请求体的类型
	 */
	public static String contentType = "application/json;charset=" + GlobalConstant.DEFAULT_CHARSET;

	/**
	 * 是否有可用网络
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 请求参数转为POST请求体(json)
	 */
	public static String getNetParams(Map<String, Object> params) {
		return new Gson().toJson(params);
	}
}
