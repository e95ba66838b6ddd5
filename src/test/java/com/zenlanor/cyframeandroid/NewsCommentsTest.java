/*
 * Robolectric tests against ContentServer for the home screen's new-item counting, the paged
 * strategy list, article detail, and the comment list with posting. Each test opens an activity,
 * waits through TestSupport's await for asynchronous responses, then checks rows, views, stored
 * SPUtil values and started or returned intents. The detail and comment tests together check that
 * the comment count travels back through an activity result.
 */
package com.zenlanor.cyframeandroid;

import static com.zenlanor.cyframeandroid.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.cyframeandroid.widget.CYouEditTextWithCount;
import com.zenlanor.strategy.wx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 首页新条数、攻略列表、新闻详情、评论，对着替代服务器
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	private static int items(ListView lv) {
		// Subtracts header and footer rows from the adapter count so only data rows are counted.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void homeAddsNewItemCountsToChannelBadges() throws Exception {
		SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
		String lastTime = "2026-11-15 00:00:00";
		sp.setValue(GlobalConstant.Main.STARTTIME, lastTime);
		sp.setValue(GlobalConstant.ZHIWU_GONGLUE, 2);
		sp.setValue(GlobalConstant.JIEZOU_GONGLUE, 4);
		open(MainActivity.class, intent(MainActivity.class));
		// Ends when the home screen overwrites the stored start time, which marks counting as
		// done.
		await(() -> !lastTime.equals(sp.getValue(GlobalConstant.Main.STARTTIME, "")));
		//只计上次之后的新内容，累加到原有角标数上
		assertEquals(5, sp.getValue(GlobalConstant.ZHIWU_GONGLUE, 0));
		// Worked counts: the first channel had 2 and gains 3 to reach 5, the video channel starts
		// from 0 and gains 1, and the last keeps its 4 with nothing new.
		assertEquals(1, sp.getValue(GlobalConstant.FEICHE_SHIPIN, 0));
		assertEquals(4, sp.getValue(GlobalConstant.JIEZOU_GONGLUE, 0));
	}

	@Test
	public void strategyListLoadsPagesMarksReadAndOpensArticleOrLink() throws Exception {
		NewsListActivity list = open(NewsListActivity.class,
				intent(NewsListActivity.class).putExtra("newsKind", 248013).putExtra("title", "攻略"));
		ListView lv = (ListView) list.findViewById(R.id.cardsLv);
		// The first page holds 15 rows.
		await(() -> items(lv) == 15);
		lv.setSelection(lv.getCount() - 2); //滑到底部加载下一页
		// The second page adds 2, making 17.
		await(() -> items(lv) == 17);

		// Position 1 is the first data row, just after the list header.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("植物大战僵尸新手入门", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
		lv.performItemClick(row, 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(11, next.getIntExtra("newsid", 0));
		// Rebuilt after the click so the row shows the read color and hides the new mark.
		row = lv.getAdapter().getView(1, null, lv);
		assertEquals(list.getResources().getColor(R.color.news_title_p),
				((TextView) row.findViewById(R.id.titleTv)).getCurrentTextColor());
		assertEquals(View.GONE, row.findViewById(R.id.newIv).getVisibility());

		// Row 17 is a link item, so it opens the web page screen with its url rather than the
		// article view.
		lv.performItemClick(null, 17, 17);
		next = shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8173/files/event.html", next.getStringExtra("url"));
	}

	@Test
	public void articleShowsContentAndCommentCountFromComments() throws Exception {
		NewsDetailActivity detail = open(NewsDetailActivity.class,
				intent(NewsDetailActivity.class).putExtra("newsid", 11).putExtra("title", "攻略"));
		TextView count = (TextView) detail.findViewById(R.id.comments_countTv);
		// Waits until the comment count text is non-empty.
		await(() -> count.getText().length() > 0);
		assertEquals("植物大战僵尸新手入门", ((TextView) detail.contentLayout.findViewById(R.id.titleTv)).getText().toString());
		assertEquals("17173", ((TextView) detail.findViewById(R.id.fromValueTv)).getText().toString());
		// The body reaches the WebView through loadDataWithBaseURL, so the check is on the last
		// data passed there.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.contentWv)).getLastLoadDataWithBaseURL().data.contains("向日葵"));
		// The label shows the number of comments the server holds for this article, here 2.
		assertEquals("评论(2)", count.getText().toString());

		// Tapping the count opens the comment list with the article's comment id as an extra.
		count.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5011, next.getIntExtra("changyanId", 0));
		// Feeds back result code 101 with count 3, the same code and extra the comment list sets
		// on back, and the label updates to match.
		shadowOf(detail).receiveResult(next, 101, new Intent().putExtra("count", 3));
		assertEquals("评论(3)", count.getText().toString());
	}

	@Test
	public void unknownArticleShowsErrorPage() throws Exception {
		// Article id 9 is unknown to the server, so an error view with retry text appears.
		NewsDetailActivity detail = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("newsid", 9));
		await(() -> detail.findViewById(R.id.clickAgainTv) != null);
		detail.findViewById(R.id.clickAgainTv).performClick(); //点击重新加载
		// Right after the retry click, the normal content layout with its count view is back in
		// place.
		assertNotNull(detail.contentLayout.findViewById(R.id.comments_countTv));
		// The retry fails again, and the error view returns.
		await(() -> detail.findViewById(R.id.clickAgainTv) != null);
	}

	@Test
	public void commentsListSendAndReturnCount() throws Exception {
		CommentListActivity comments = open(CommentListActivity.class,
				intent(CommentListActivity.class).putExtra("changyanId", 5011));
		ListView lv = (ListView) comments.findViewById(R.id.commentsLv);
		// Two comments exist for this id.
		await(() -> items(lv) == 2);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("很实用，谢谢！", ((TextView) row.findViewWithTag("content")).getText().toString());

		// Opening the input bar and sending with nothing typed only shows a toast.
		comments.findViewById(R.id.commentsButtonLl).performClick();
		comments.findViewById(R.id.rightIv).performClick();
		assertEquals(comments.getString(R.string.newsdetail_comment_notice), ShadowToast.getTextOfLatestToast());

		CYouEditTextWithCount input = (CYouEditTextWithCount) comments.findViewById(R.id.contentEt);
		input.setInputContent("写得好");
		// The counter shows typed characters over the 140 limit: 3 for the three characters typed.
		assertEquals("3/140", ((TextView) input.findViewById(R.id.countTv)).getText().toString());
		comments.findViewById(R.id.rightIv).performClick();
		awaitToast(R.string.comment_commit_success);
		// The new comment is added at the top, so the row count rises to 3 and position 1 holds
		// it.
		await(() -> items(lv) == 3);
		row = lv.getAdapter().getView(1, null, lv);
		assertEquals("写得好", ((TextView) row.findViewWithTag("content")).getText().toString());
		assertEquals("", input.getInputContent());

		// Back sets result code 101 with the updated count for the article screen to read.
		comments.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(101, shadowOf(comments).getResultCode());
		assertEquals(3, shadowOf(comments).getResultIntent().getIntExtra("count", 0));
	}

	@Test
	public void articleWithoutCommentsShowsNotice() throws Exception {
		// This id has no comments, so the list shows a notice instead.
		CommentListActivity comments = open(CommentListActivity.class,
				intent(CommentListActivity.class).putExtra("changyanId", 5012));
		TextView notice = (TextView) comments.findViewById(R.id.tv_error);
		await(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals(comments.getString(R.string.commentlist_is_zero), notice.getText().toString());
	}
}
