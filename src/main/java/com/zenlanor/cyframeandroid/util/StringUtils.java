/*
 * String helpers for blank checks, optional contact validation and splitting records on a literal
 * separator.
 */
package com.zenlanor.cyframeandroid.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串不为null且去掉空白后不为空时返回true
	 */
	public static boolean isNotBlankAndEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 验证联系方式：选填，填写时须为手机号、QQ号或邮箱
	 */
	public static boolean validateContact(String contact) {
		// A null or blank contact passes because the field is optional.
		if (!isNotBlankAndEmpty(contact)) {
			return true;
		}
		String str = contact.trim();
		// matches must cover the whole trimmed string: 11 digits starting 13 to 19, 5 to 11 digits
		// not starting with 0, or a simple email form.
		return str.matches("1[3-9]\\d{9}") // 手机号
				|| str.matches("[1-9]\\d{4,10}") // QQ号
				|| str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"); // 邮箱
	}

	/**
	 * 把每个字符串按分隔符拆分成一组
	 * @param arr 如"1|name|pic"
	 * @param separator 分隔符，按字面匹配
	 */
	public static List<List<String>> getDataRelationLists(String[] arr, String separator) {
		List<List<String>> lists = new ArrayList<List<String>>();
		for (String str : arr) {
			// Pattern.quote makes "|" literal, so "1|name|pic" becomes [1, name, pic]; trailing
			// empty fields are dropped by split.
			lists.add(Arrays.asList(str.split(Pattern.quote(separator))));
		}
		return lists;
	}
}
