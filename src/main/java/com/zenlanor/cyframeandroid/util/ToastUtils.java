/*
 * Shows a Toast at once, choosing the platform's short or long duration from a flag; the int
 * overload takes a string resource id instead of text.
 */
package com.zenlanor.cyframeandroid.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * 
 */

public class ToastUtils {

	public static void showToast(Context con, String text, boolean isShort) {
		if (isShort) {
			Toast.makeText(con, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(con, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showToast(Context con, int text, boolean isShort) {
		if (isShort) {
			Toast.makeText(con, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(con, text, Toast.LENGTH_LONG).show();
		}
	}
}
