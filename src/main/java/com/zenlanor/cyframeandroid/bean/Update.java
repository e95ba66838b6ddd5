/*
 * Holds a version name and download URL parsed from a server update reply; parseAPKJSON applies
 * the same rules as parseJSON.
 */
package com.zenlanor.cyframeandroid.bean;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用或数据库的更新信息
 */
public class Update {

	private String versionName;
	private String downloadUrl;

	/**
	 * 解析应用更新：服务器只在有新版本时返回data
	 * @return 有新版本时返回更新信息，否则返回null
	 */
	public static Update parseAPKJSON(String json, Context context) throws JSONException {
		return parseJSON(json, context);
	}

	/**
	 * 解析更新信息{"status":"0","data":{"version":"","downloadUrl":""}}
	 * @return status不为0或没有版本信息时返回null
	 */
	public static Update parseJSON(String json, Context context) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);
		JSONObject data = jsonObj.optJSONObject("data");
		// For example, a status of "1" or a data object without "version" returns null.
		if (!"0".equals(jsonObj.optString("status")) || data == null || !data.has("version")) {
			return null;
		}
		Update update = new Update();
		// getString throws JSONException when downloadUrl is absent, even if version is present.
		update.versionName = data.getString("version");
		update.downloadUrl = data.getString("downloadUrl");
		return update;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
