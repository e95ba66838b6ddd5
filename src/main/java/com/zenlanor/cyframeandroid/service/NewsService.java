/*
 * Turns raw JSON response strings into result maps by handing each one to a dedicated parser, one
 * public method per kind of response. A new parser is built on every call, so no parse state
 * carries over between calls. The only state kept is the Context given at construction, and only
 * the detail-page parser receives it.
 */
package com.zenlanor.cyframeandroid.service;

import android.content.Context;

import com.zenlanor.cyframeandroid.parser.MainCountParser;
import com.zenlanor.cyframeandroid.parser.NewsCommentParser;
import com.zenlanor.cyframeandroid.parser.NewsCommitCommentParser;
import com.zenlanor.cyframeandroid.parser.NewsDetailParser;
import com.zenlanor.cyframeandroid.parser.NewsParser;

import java.util.Map;

public class NewsService {

	/**
	 * Used only by getNewsDetail, which passes it to NewsDetailParser; the other parsers are built
	 * without it.
	 */
	private Context mContext;

	public NewsService(Context context) {
		this.mContext = context;
	}

	/**
	 * 获得新闻列表
	 */
	public Map<String, Object> getNewsList(String json) {
		Map<String, Object> map = null;
		NewsParser parser = new NewsParser();
		map = parser.parseJSON(json);

		return map;
	}


	/**
	 * 获得新闻评论列表
	 */
	public Map<String, Object> getNewsCommentList(String json) {
		Map<String, Object> map = null;
		NewsCommentParser parser = new NewsCommentParser();
		map = parser.parseJSON(json);

		return map;
	}

	/**
	 * 获得新闻评论提交成功失败状态
	 */
	public Map<String, Object> getNewsCommitComment(String json) {
		Map<String, Object> map = null;
		NewsCommitCommentParser parser = new NewsCommitCommentParser();
		map = parser.parseJSON(json);
		
		return map;
	}

	/**
	 * 获得新闻详情页内容
	 */
	public Map<String, Object> getNewsDetail(String json) {
		Map<String, Object> map = null;
		NewsDetailParser parser = new NewsDetailParser(mContext);
		map = parser.parseJSON(json);
		
		return map;
	}

	/**
	 * 盟战、飞机、复活页面的最新攻略/视频条数
	 */
	public Map<String, Object> getNewsCount(String json) {
		Map<String, Object> map = null;
		MainCountParser parser = new MainCountParser();
		map = parser.parseJSON(json);

		return map;
	}

}
