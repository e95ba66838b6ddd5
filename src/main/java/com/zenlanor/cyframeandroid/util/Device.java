/*
 * Adds the device model, OS release and app version name to a request parameter map.
 */
package com.zenlanor.cyframeandroid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

/**
 * 设备信息
 */
public class Device {

	/**
	 * 把设备型号、系统版本和应用版本加入请求参数
	 */
	public static void addDeviceInfo(Map<String, Object> params, Context context) {
		params.put("deviceModel", Build.MODEL);
		params.put("osVersion", Build.VERSION.RELEASE);
		params.put("version", getPKgVersionName(context));
	}

	/**
	 * 应用的版本名
	 */
	public static String getPKgVersionName(Context context) {
		try {
			// Flags 0 requests basic package info only; if the package is not found, the trace is
			// printed and "" is returned.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
