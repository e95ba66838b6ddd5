/*
 * Robolectric tests of the launch flow and channel tiles, run without starting the server: the
 * welcome screen's delayed hand-off, the home screen's entries, badge counts stored through
 * SPUtil, and the picture atlas grid. Each test opens an activity through TestSupport's open and
 * intent helpers, triggers clicks, and reads the next started intent from the activity's shadow.
 */
package com.zenlanor.cyframeandroid;

import static com.zenlanor.cyframeandroid.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.strategy.wx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 启动页、首页入口、频道格子、图鉴
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void welcomeFadesInThenOpensHome() {
		WelcomeActivity welcome = open(WelcomeActivity.class, intent(WelcomeActivity.class));
		// Nothing has started right after opening, so the hand-off depends on the delay, not on
		// creation.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// Four simulated seconds let the delayed transition run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void homeEntriesOpenChannelsSearchAndFeedback() {
		MainActivity main = open(MainActivity.class, intent(MainActivity.class));
		// ids and targets are parallel arrays: entry i must open targets[i].
		int[] ids = { R.id.zhiwudazhanLl, R.id.jiezouLl, R.id.feicheLl, R.id.searchLl, R.id.feedbackTv };
		Class<?>[] targets = { ZhiWuDaZhanActivity.class, JieZouActivity.class, FeiCheActivity.class,
				WxSearchActivity.class, FeedbackActivity.class };
		for (int i = 0; i < ids.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// activity its own click started.
			main.findViewById(ids[i]).performClick();
			assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static View tile(GridView gv, int position) {
		// Builds a fresh tile with no recycled view, so each call reflects the currently stored
		// state.
		return gv.getAdapter().getView(position, null, gv);
	}

	@Test
	public void channelTileShowsBadgeOpensListAndClearsBadge() {
		// Seeds a stored badge count of 5 for the first channel before the activity reads it.
		new SPUtil(RuntimeEnvironment.getApplication()).setValue(GlobalConstant.ZHIWU_GONGLUE, 5);
		ZhiWuDaZhanActivity channel = open(ZhiWuDaZhanActivity.class, intent(ZhiWuDaZhanActivity.class));
		GridView gv = (GridView) channel.findViewById(R.id.groupGv);
		assertEquals(4, gv.getAdapter().getCount());
		// Tiles are searched by tag, not by id; the badge text is the stored count as a string.
		TextView badge = (TextView) tile(gv, 0).findViewWithTag("message_text");
		assertEquals("5", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.GONE, tile(gv, 1).findViewWithTag("message_text").getVisibility());
		assertEquals("视频", ((TextView) tile(gv, 1).findViewWithTag("image_text")).getText().toString());

		// Position 0 opens the news list with kind and title extras and resets the stored count.
		gv.performItemClick(tile(gv, 0), 0, 0);
		Intent next = shadowOf(channel).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(248013, next.getIntExtra("newsKind", 0));
		assertEquals("攻略", next.getStringExtra("title"));
		// The -1 default shows the key was written as 0, not removed.
		assertEquals(0, new SPUtil(channel).getValue(GlobalConstant.ZHIWU_GONGLUE, -1));
		// A freshly built tile now hides the badge because the stored count is 0.
		assertEquals(View.GONE, tile(gv, 0).findViewWithTag("message_text").getVisibility());

		// Position 1 opens the video list instead, passing its kind as the type extra.
		gv.performItemClick(tile(gv, 1), 1, 1);
		next = shadowOf(channel).getNextStartedActivity();
		assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(248014, next.getIntExtra("type", 0));
	}

	@Test
	public void atlasShowsPicturesAndOpensArticle() {
		// tuJianType 1 selects a set of two tiles.
		TuJianActivity atlas = open(TuJianActivity.class, intent(TuJianActivity.class).putExtra("tuJianType", 1));
		GridView gv = (GridView) atlas.findViewById(R.id.groupGv);
		assertEquals(2, gv.getAdapter().getCount());
		View tile = tile(gv, 1);
		assertEquals("路障僵尸", ((TextView) tile.findViewWithTag("image_text")).getText().toString());
		ImageView image = (ImageView) tile.findViewWithTag("image_id");
		// Robolectric records which resource a drawable came from, so the picture is checked
		// without comparing bitmaps.
		assertEquals(R.drawable.gameinfo_image_zombies_luzhang, shadowOf(image.getDrawable()).getCreatedFromResId());

		// The click opens the article view with the tile's id and its text as titleName.
		gv.performItemClick(tile, 1, 1);
		Intent next = shadowOf(atlas).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(202, next.getIntExtra("newsid", 0));
		assertEquals("路障僵尸", next.getStringExtra("titleName"));
	}
}
