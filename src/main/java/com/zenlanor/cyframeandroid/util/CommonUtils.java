/*
 * Static helpers that look up a drawable by name, turn afinal DbModel rows into maps, and parse a
 * fixed date pattern into epoch milliseconds.
 */
package com.zenlanor.cyframeandroid.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 公共工具类
 */
public class CommonUtils {

	/**
	 * 根据图片名获取drawable资源ID，找不到时返回0
	 */
	public static int getDrawableByPicName(String picName, Context context) {
		// The lookup is by name and returns 0 when this package has no drawable of that name.
		return context.getResources().getIdentifier(picName, "drawable", context.getPackageName());
	}

	/**
	 * 数据库查询结果转为Map列表
	 */
	public static List<Map<String, Object>> changeDbModelListToMap(List<DbModel> list) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (DbModel model : list) {
			result.add(model.getDataMap());
		}
		return result;
	}

	/**
	 * 日期字符串(yyyy-MM-dd HH:mm:ss)转为毫秒数
	 */
	public static long parseStringToDate(String date) throws ParseException {
		// A new formatter on each call avoids sharing the non-thread-safe SimpleDateFormat; the
		// device time zone applies, and text off the pattern throws ParseException.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
	}
}
