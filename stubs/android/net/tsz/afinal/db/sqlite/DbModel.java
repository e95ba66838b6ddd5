/*
 * 替代品：afinal 框架不在任何仓库中提供，这是按本项目调用方式写的最小实现。
 * 查询结果的一行：列名到值。
 */
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {

	private HashMap<String, Object> dataMap = new HashMap<String, Object>();

	public void set(String columnName, Object value) {
		dataMap.put(columnName, value);
	}

	public HashMap<String, Object> getDataMap() {
		return dataMap;
	}
}
