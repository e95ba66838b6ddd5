/*
 * Wraps one private SharedPreferences file with int and string getters and setters, and keeps
 * read-item lists as comma-delimited strings.
 */
package com.zenlanor.cyframeandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，也记录已阅读的内容
 */
public class SPUtil {

	private SharedPreferences sp;

	public SPUtil(Context context) {
		sp = context.getSharedPreferences(GlobalConstant.COLLECTION_SP, Context.MODE_PRIVATE);
	}

	public int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setValue(String key, int value) {
		// commit writes synchronously before returning.
		sp.edit().putInt(key, value).commit();
	}

	public void setValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 把id记入key对应的已阅读列表
	 */
	public void updateDisplay(String id, String key) {
		if (!isCheckedContent(id, key)) {
			// Starting from the default ",", adding "5" stores ",5," and then adding "12" stores
			// ",5,12,".
			setValue(key, getValue(key, ",") + id + ",");
		}
	}

	/**
	 * id是否在key对应的已阅读列表中
	 */
	public boolean isCheckedContent(String id, String key) {
		// Wrapping the id in commas stops "1" from matching inside ",12,".
		return getValue(key, ",").contains("," + id + ",");
	}
}
