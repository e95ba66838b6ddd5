/*
 * Robolectric tests of the rules other features rely on, run without the server. They cover
 * service JSON parsing, update info, contact validation, splitting relation strings, and date
 * parsing with the three-day new mark. They also cover read-id bookkeeping in SPUtil and the
 * paging list's load-more conditions.
 */
package com.zenlanor.cyframeandroid;

import static com.zenlanor.cyframeandroid.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.adapter.NewsAdapter;
import com.zenlanor.cyframeandroid.bean.Update;
import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.service.WxService;
import com.zenlanor.cyframeandroid.util.CommonUtils;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.cyframeandroid.util.StringUtils;
import com.zenlanor.cyframeandroid.widget.CYouPullToRefreshListView;
import com.zenlanor.strategy.wx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * 服务的解析，以及各功能依赖的规则
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void parsersReturnDataAndNullOnBadStatus() {
		NewsService news = new NewsService(RuntimeEnvironment.getApplication());
		WxService wx = new WxService();
		// status "0" marks success: parsers then return the data map, otherwise null.
		String ok = "{\"status\":\"0\",\"data\":{\"total\":2,\"newsForm\":{\"newsId\":7}}}";
		String bad = "{\"status\":\"1\",\"data\":{\"total\":2}}";
		for (Map<String, Object> data : Arrays.asList(news.getNewsList(ok), news.getNewsCommentList(ok),
				news.getNewsCount(ok), wx.getMainCount(ok), wx.getRecommendAppList(ok))) {
			// JSON numbers come back as Double, so a total of 2 reads as 2.0.
			assertEquals(2.0, data.get("total"));
		}
		assertEquals(7.0, news.getNewsDetail(ok).get("newsId"));
		// The commit-comment parser returns the top-level object, so its status is visible.
		assertEquals("0", news.getNewsCommitComment(ok).get("status"));
		assertNull(news.getNewsList(bad));
		assertNull(news.getNewsDetail(bad));
		assertNull(news.getNewsCommitComment(bad));
		// A missing status also yields null.
		assertNull(news.getNewsCount("{\"data\":{}}"));
	}

	@Test
	public void updateInfoOnlyWithVersionAndOkStatus() throws Exception {
		Update update = Update.parseJSON("{\"status\":\"0\",\"data\":{\"version\":\"1.1\",\"downloadUrl\":\"a\"}}", null);
		assertEquals("1.1", update.getVersionName());
		// Missing version gives null even with status 0.
		assertNull(Update.parseAPKJSON("{\"status\":\"0\",\"data\":{}}", null));
		assertNull(Update.parseJSON("{\"status\":\"1\",\"data\":{\"version\":\"1.1\",\"downloadUrl\":\"a\"}}", null));
	}

	@Test
	public void contactIsOptionalPhoneQqOrEmail() {
		// Empty, blank and null contacts pass because the contact is optional.
		for (String ok : new String[] { "", "  ", null, "13800138000", "10001", "player@qq.com", "a.b@mail.example.cn" }) {
			assertTrue(ok, StringUtils.validateContact(ok));
		}
		// These fail: letters only, too few digits, a leading zero, digits mixed with a letter,
		// and emails missing either side of @.
		for (String bad : new String[] { "abc", "1234", "01234567", "1380013800a", "player@", "@qq.com" }) {
			assertFalse(bad, StringUtils.validateContact(bad));
		}
	}

	@Test
	public void relationListsSplitOnLiteralSeparator() {
		// The separator is taken literally, not as a regex: c.d stays whole when splitting on |,
		// and . splits only on dots.
		assertEquals(Arrays.asList(Arrays.asList("101", "pic_a", "豌豆射手"), Arrays.asList("7", "b", "c.d")),
				StringUtils.getDataRelationLists(new String[] { "101|pic_a|豌豆射手", "7|b|c.d" }, "|"));
		assertEquals(Arrays.asList(Arrays.asList("a", "b")), StringUtils.getDataRelationLists(new String[] { "a.b" }, "."));
	}

	@Test
	public void newMarkOnlyWithinThreeDays() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// Parses the same pattern as the test's formatter and returns epoch milliseconds.
		assertEquals(format.parse("2026-11-02 09:30:00").getTime(), CommonUtils.parseStringToDate("2026-11-02 09:30:00"));
		try {
			// Input in another pattern must throw ParseException.
			CommonUtils.parseStringToDate("11/02");
			fail();
		} catch (ParseException expected) {
		}
		NewsAdapter adapter = new NewsAdapter(Robolectric.buildActivity(Activity.class).get());
		// Two days old is inside the window, giving false; four days old is past it, giving true.
		assertFalse(adapter.differThreeDay(format.format(new Date(now - 2 * 24 * 3600 * 1000L))));
		assertTrue(adapter.differThreeDay(format.format(new Date(now - 4 * 24 * 3600 * 1000L))));
	}

	@Test
	public void readMarksMatchWholeIds() {
		SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
		sp.updateDisplay("1.0", GlobalConstant.READED_NEWS);
		// Adding the same id twice stores it once.
		sp.updateDisplay("1.0", GlobalConstant.READED_NEWS);
		sp.updateDisplay("23.0", GlobalConstant.READED_NEWS);
		assertTrue(sp.isCheckedContent("1.0", GlobalConstant.READED_NEWS));
		assertTrue(sp.isCheckedContent("23.0", GlobalConstant.READED_NEWS));
		// Matching is on whole ids between commas, so 1.0 is not found inside 11.0, nor 3.0 inside
		// 23.0.
		assertFalse(sp.isCheckedContent("11.0", GlobalConstant.READED_NEWS));
		assertFalse(sp.isCheckedContent("3.0", GlobalConstant.READED_NEWS));
		// Each key keeps its own list.
		assertFalse(sp.isCheckedContent("1.0", GlobalConstant.READED_VIDEOS));
		// Ids are stored comma-wrapped, which keeps matches to whole ids.
		assertEquals(",1.0,23.0,", sp.getValue(GlobalConstant.READED_NEWS, ""));
	}

	@Test
	public void loadMoreOnlyAtEndWhileMoreRemainAndRetryAfterError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The search content layout's root is the paging list, inflated here without a parent.
		CYouPullToRefreshListView lv = (CYouPullToRefreshListView) LayoutInflater.from(activity)
				.inflate(R.layout.search_content, null);
		int[] loads = new int[1];
		lv.setonLoadListener(() -> loads[0]++);
		// Two data rows plus one header and one footer make 4 rows in all, which is why the scroll
		// calls pass 4.
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		lv.setDatasize(2);
		// datasize 2 equals the 2 loaded rows, so nothing remains.
		lv.onScroll(lv, 0, 4, 4);
		assertEquals(0, loads[0]); //已全部加载
		lv.setDatasize(5);
		// 0 + 2 is below 4, so the end is not reached.
		lv.onScroll(lv, 0, 2, 4);
		assertEquals(0, loads[0]); //未到底部
		lv.setLast(true);
		lv.onScroll(lv, 0, 4, 4);
		assertEquals(0, loads[0]); //最后一页
		lv.setLast(false);
		// The first call loads and sets isLoading; the second is ignored.
		lv.onScroll(lv, 0, 4, 4);
		lv.onScroll(lv, 0, 4, 4);
		assertEquals(1, loads[0]); //加载中不重复
		lv.onLoadCompleteError();
		TextView footerText = (TextView) lv.findViewById(R.id.load_more);
		assertEquals(activity.getString(R.string.load_more_error), footerText.getText().toString());
		lv.onScroll(lv, 0, 4, 4);
		assertEquals(1, loads[0]); //失败后不自动重试
		((android.view.View) footerText.getParent()).performClick();
		assertEquals(2, loads[0]); //点击底部重试
		// Clears the loading and error flags before auto-loading is switched off.
		lv.onLoadComplete();
		// With auto-load off, scrolling never loads; only footer taps remain.
		lv.setAutoLoadMore(false);
		lv.onScroll(lv, 0, 4, 4);
		assertEquals(2, loads[0]);
	}
}
