/*
 * Robolectric tests for the video list, the player, the web page screen, search and feedback, each
 * run against ContentServer, which setUp starts before every test. Responses arrive
 * asynchronously, so tests wait with TestSupport's await and awaitToast before asserting. They
 * then check started intents, toasts, and records the server keeps, such as posted feedback.
 */
package com.zenlanor.cyframeandroid;

import static com.zenlanor.cyframeandroid.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.cyframeandroid.widget.CYouEditTextWithCount;
import com.zenlanor.cyframeandroid.widget.CYouSeach;
import com.zenlanor.strategy.wx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Map;

import contentserver.ContentServer;

/**
 * 视频列表、播放、网页、搜索、意见反馈，对着替代服务器
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSearchFeedbackTest {

	@Before
	public void setUp() throws Exception {
		// Each test needs the server running before its activity sends requests.
		startServer();
	}

	private static String started(android.app.Activity from) {
		// Takes the next started intent off the queue and returns only its target class name.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void videoListShowsThumbnailsAndOpensPlayerOrPage() throws Exception {
		VideoListActivity videos = open(VideoListActivity.class,
				intent(VideoListActivity.class).putExtra("type", 248014).putExtra("titleName", "视频"));
		ListView lv = (ListView) videos.findViewById(R.id.cardsLv);
		// Polls until the adapter holds the six rows from the response.
		await(() -> lv.getAdapter().getCount() == 6);
		ImageView thumb = (ImageView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.videoIv);
		// The thumbnail starts as the default picture and changes once its download finishes, so
		// the wait is on the drawable's source changing.
		await(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.video_image_default);

		// A null view is enough here; the position selects the item.
		lv.performItemClick(null, 1, 1);
		Intent next = shadowOf(videos).getNextStartedActivity();
		assertEquals(CYVideoViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8173/files/endless.mp4", next.getStringExtra("url"));
		// Opening the item records its id, stored as a number string like 71.0, under the
		// read-news key.
		assertTrue(new SPUtil(videos).isCheckedContent("71.0", GlobalConstant.READED_NEWS));
		lv.performItemClick(null, 2, 2); //土豆视频用网页播放
		assertEquals(WebViewActivity.class.getName(), started(videos));
		lv.performItemClick(null, 3, 3); //链接
		next = shadowOf(videos).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8173/files/topic.html", next.getStringExtra("url"));
		lv.performItemClick(null, 4, 4); //没有视频地址
		// Item 4 has no playable address, so nothing starts and an error toast shows instead.
		assertNull(shadowOf(videos).getNextStartedActivity());
		assertEquals(videos.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playerPlaysUrlAndClosesOnError() {
		String url = "http://127.0.0.1:8173/files/endless.mp4";
		// The player is opened directly with a url extra, with no list in between.
		CYVideoViewActivity player = open(CYVideoViewActivity.class, intent(CYVideoViewActivity.class).putExtra("url", url));
		VideoView vv = (VideoView) player.findViewById(R.id.video_view);
		ShadowVideoView shadow = shadowOf(vv);
		assertEquals(url, shadow.getVideoURIString());
		// Playback is expected to have started as soon as the activity is set up.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// Fires the error listener the activity registered; the activity must show a toast and
		// finish.
		shadow.getOnErrorListener().onError(null, 1, 0);
		assertEquals(player.getString(R.string.videoplay_error), ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	@Test
	public void webPageLoadsUrlUnderTitle() {
		WebViewActivity page = open(WebViewActivity.class, intent(WebViewActivity.class)
				.putExtra("url", "http://127.0.0.1:8173/files/topic.html").putExtra("title", "视频"));
		// The WebView is looked up as the first child of the main_content frame that holds it.
		WebView wv = (WebView) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
		assertEquals("http://127.0.0.1:8173/files/topic.html", shadowOf(wv).getLastLoadedUrl());
		assertEquals("视频", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
	}

	@Test
	public void searchShowsResultsUnderTitleAndOpensArticle() throws Exception {
		WxSearchActivity search = open(WxSearchActivity.class, intent(WxSearchActivity.class));
		// The bar widget carries the searchEt id; its inner field is reached through the public
		// searchEt field.
		CYouSeach bar = (CYouSeach) search.findViewById(R.id.searchEt);
		// Searching with an empty field only shows a toast.
		bar.findViewById(R.id.searchIv).performClick();
		assertEquals(search.getString(R.string.search_keyword_null), ShadowToast.getTextOfLatestToast());

		bar.searchEt.setText("阵容");
		bar.findViewById(R.id.searchIv).performClick();
		ViewGroup results = (ViewGroup) search.findViewById(R.id.searchResultRl);
		// A matching keyword fills the result area with exactly one child, a ListView.
		await(() -> results.getChildCount() == 1 && results.getChildAt(0) instanceof ListView);
		ListView lv = (ListView) results.getChildAt(0);
		// Position 1 reads as a section heading and position 2 as the first matching article,
		// which the click then opens.
		assertEquals("新闻资讯", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.text1)).getText().toString());
		assertEquals("植物大战僵尸阵容搭配",
				((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.text1)).getText().toString());
		lv.performItemClick(null, 2, 2);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(13, next.getIntExtra("newsid", 0));

		// A keyword with no matches shows an error text view in place of a list.
		bar.searchEt.setText("没有的游戏");
		bar.findViewById(R.id.searchIv).performClick();
		await(() -> search.findViewById(R.id.systemErrorTv) != null);
		assertEquals("对不起，没有找到相关的游戏",
				((TextView) search.findViewById(R.id.systemErrorTv)).getText().toString());
	}

	@Test
	public void feedbackValidatesThenPostsWithDeviceInfo() throws Exception {
		FeedbackActivity feedback = open(FeedbackActivity.class, intent(FeedbackActivity.class));
		CYouEditTextWithCount content = (CYouEditTextWithCount) feedback.findViewById(R.id.contentEt);
		EditText contact = (EditText) feedback.findViewById(R.id.contactEt);
		View submit = feedback.findViewById(R.id.submitBt);
		// Submitting with empty content only shows the content prompt.
		submit.performClick();
		assertEquals(feedback.getString(R.string.feedback_submit_content), ShadowToast.getTextOfLatestToast());
		content.setInputContent("希望增加更多攻略");
		// abc fails contact validation, as the contact rules in RulesTest show, so submission is
		// refused.
		contact.setText("abc");
		submit.performClick();
		assertEquals(feedback.getString(R.string.feedback_content_error), ShadowToast.getTextOfLatestToast());

		// A valid contact lets the post go out; awaitToast waits for the success message from the
		// async response.
		contact.setText("12345678@qq.com");
		submit.performClick();
		awaitToast(R.string.feedback_submit_success);
		// Reads the first form the server recorded; the app has added its version and the device
		// model.
		Map<String, Object> posted = ContentServer.feedbacks.get(0);
		assertEquals("希望增加更多攻略", posted.get("content"));
		assertEquals("12345678@qq.com", posted.get("contact"));
		assertEquals("1.0", posted.get("version"));
		assertNotNull(posted.get("deviceModel"));
		// Both fields are cleared after a successful post.
		assertEquals("", content.getInputContent());
		assertEquals("", contact.getText().toString());
	}
}
