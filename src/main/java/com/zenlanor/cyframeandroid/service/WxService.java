/*
 * Combines the JSON parse calls of NewsService with the keyword search of SearchService, and adds
 * a recommended-app list parser. Which calls have what they need depends on the constructor used.
 * Only the FinalDb constructor creates the WxFunction that getContentByKeyWords calls. Only the
 * Context constructor sets the Context passed to the detail parser. Each parse method builds a new
 * parser per call and returns that parser's map.
 */
package com.zenlanor.cyframeandroid.service;

import android.content.Context;

import com.zenlanor.cyframeandroid.parser.MainCountParser;
import com.zenlanor.cyframeandroid.parser.NewsCommentParser;
import com.zenlanor.cyframeandroid.parser.NewsCommitCommentParser;
import com.zenlanor.cyframeandroid.parser.NewsDetailParser;
import com.zenlanor.cyframeandroid.parser.NewsParser;
import com.zenlanor.cyframeandroid.parser.RecommendAppParser;
import com.zenlanor.cyframeandroid.parser.WxFunction;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class WxService {

	private Context mContext;

	private FinalDb myDb = null;

	/**
	 * Left null by the no-argument and Context constructors; it is set only when a FinalDb is
	 * supplied.
	 */
	private WxFunction function = null;

	/**
	 * Leaves all three fields null, which suits the parse methods that use neither the database
	 * nor a Context.
	 */
	public WxService() {

	}

	public WxService(Context context) {
		this.mContext = context;
	}

	public WxService(FinalDb myDb) {
		this.myDb = myDb;
		function = new WxFunction(myDb);
	}

	public List<DbModel> getContentByKeyWords(String keyWords) {
		return function.getContentByKeyWords(keyWords);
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
		// Receives mContext, which is null unless the Context constructor was used.
		NewsDetailParser parser = new NewsDetailParser(mContext);
		map = parser.parseJSON(json);

		return map;
	}

	/**
	 * 盟战、飞机、复活页面的最新攻略/视频条数
	 */
	public Map<String, Object> getMainCount(String json) {
		Map<String, Object> map = null;
		MainCountParser parser = new MainCountParser();
		map = parser.parseJSON(json);

		return map;
	}

	/**
	 * 热门APP推荐
	 */
	public Map<String, Object> getRecommendAppList(String json) {
		Map<String, Object> map = null;
		RecommendAppParser parser = new RecommendAppParser();
		map = parser.parseJSON(json);

		return map;
	}
}
