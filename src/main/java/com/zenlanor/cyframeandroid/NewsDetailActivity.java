/*
 * Shows one news item. Its title comes from the "titleName" or "title" extra, or a default.
 * initData posts the "newsid" extra with the spinner on, and onNetSuccess fills the title, date,
 * source, HTML body and comment count from NewsService's map. A failure or null result shows the
 * no-data page, and its retry rebuilds the views and repeats the request. Tapping the comment
 * count opens CommentListActivity with the changyan id and, on result 101, shows the count it
 * returns.
 */
package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTv, dateTv, fromValueTv; //标题、日期、来源
	private WebView contentWv; //内容
	private TextView commentsCountTv; //评论数，点击查看评论
	/**
	 * Stays 0 until a detail reply arrives, so opening comments earlier passes 0.
	 */
	private int changyanId = 0; //畅言ID

	@Override
	protected void settingInfo() {
		// The "titleName" extra takes priority over "title"; if both are missing, the string
		// resource is used.
		if (getIntent().getStringExtra("titleName") != null) {
			titleName = getIntent().getStringExtra("titleName");
		} else if (getIntent().getStringExtra("title") != null) {
			titleName = getIntent().getStringExtra("title");
		} else {
			titleName = mResources.getString(R.string.newsdetail_title);
		}
		myTitleListener = new CYouTitle.MyTitleListener() {

			@Override
			public void setRightClick(View v) {

			}

			@Override
			public void setLeftClick(View v) {
				mContext.finish();
			}
		};
	}

	@Override
	protected void initView() {
		setCyouContentView(R.layout.activity_newsdetail);
		titleTv = (TextView) contentLayout.findViewById(R.id.titleTv);
		dateTv = (TextView) contentLayout.findViewById(R.id.dateTv);
		fromValueTv = (TextView) contentLayout.findViewById(R.id.fromValueTv);
		contentWv = (WebView) contentLayout.findViewById(R.id.contentWv);
		commentsCountTv = (TextView) contentLayout.findViewById(R.id.comments_countTv);
		commentsCountTv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		urlParams = new HashMap<String, Object>();
		// A missing extra sends id 0.
		urlParams.put(GlobalConstant.NEWS.NEWSID, getIntent().getIntExtra("newsid", 0));
		urlParams.put("appId", GlobalConstant.APPIDVALUE);
		urlParams.put("deviceType", GlobalConstant.DEVICETYPEVALUE);
		// Set before sending so the spinner shows for this request.
		displayProgress = true;
		sendPostRequest(urlParams, getString(R.string.server_news_details));
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> news = new NewsService(mContext).getNewsDetail(jsonStr);
		if (news == null) {
			showNotDataPage(-1);
			return;
		}
		titleTv.setText(news.get(GlobalConstant.NEWS.TITLE).toString());
		dateTv.setText(news.get(GlobalConstant.NEWS.DATE).toString());
		fromValueTv.setText(news.get(GlobalConstant.NEWS.SOURCE).toString());
		// Null base URL and history URL; the HTML is decoded with DEFAULT_CHARSET.
		contentWv.loadDataWithBaseURL(null, news.get(GlobalConstant.NEWS.CONTENT).toString(), "text/html",
				GlobalConstant.DEFAULT_CHARSET, null);
		// Parsed through Double because a number held as Double prints as "12.0", which
		// Integer.parseInt would reject; the cast then truncates.
		changyanId = (int) Double.parseDouble(news.get(GlobalConstant.NEWS.CHANGYANID).toString());
		showCommentCount((int) Double.parseDouble(news.get("commentCount").toString()));
	}

	private void showCommentCount(int count) {
		commentsCountTv.setText(mContext.getString(R.string.newsdetail_comment, count));
	}

	@Override
	protected void onNetFailure(String strMsg) {
		showNotDataPage(-1);
	}

	@Override
	protected void refreshDateFromNot() {
		// The no-data page replaced the layout, so the retry inflates it and finds the views again
		// before requesting.
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, CommentListActivity.class);
		intent.putExtra(GlobalConstant.NEWS.CHANGYANID, changyanId);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 101 updates the count; any other result, including back, keeps the shown
		// value.
		if (resultCode == 101) { //评论数有新增
			showCommentCount(data.getIntExtra("count", 0));
		}
	}
}
