/*
 * Robolectric tests that drive the app's update paths against the local ContentServer. They cover
 * four cases: an app update offered through a dialog that ends in an install intent, a toast when
 * the app is already current, a newer content database that is saved and can then be searched, and
 * no download when the stored library version already matches. setUp reloads the server before
 * each test, and every check waits on the main looper for the asynchronous result.
 */
package com.zenlanor.cyframeandroid;

import static com.zenlanor.cyframeandroid.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenlanor.cyframeandroid.parser.UpdateParser;
import com.zenlanor.cyframeandroid.service.SearchService;
import com.zenlanor.cyframeandroid.service.WxService;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.strategy.wx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 应用更新、数据库更新和本地搜索，对着替代服务器
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@Test
	public void newerAppAsksThenDownloadsAndStartsInstall() throws Exception {
		MainActivity main = open(MainActivity.class, intent(MainActivity.class));
		// The test never asks for an update check, so the dialog is expected to come from
		// MainActivity's own check once the reply is posted to the main looper.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The expected message embeds 1.1, the newer version the server is expected to offer.
		assertEquals(main.getString(R.string.new_version, "1.1"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it sees, because lambdas capture
		// only effectively final locals. getNextStartedActivity consumes the intent, so it must be
		// saved on the same call that returns it.
		await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file named by the intent's URI must be exactly 22 bytes, so a missing or
		// partial download fails here.
		assertEquals(22, new File(install[0].getData().getPath()).length());
	}

	@Test
	public void sameAppVersionShowsNoDialogAndToastsWhenAsked() throws Exception {
		FeedbackActivity screen = open(FeedbackActivity.class, intent(FeedbackActivity.class));
		// With the installed version set to 1.1, the server's compareVersion gives 0 for 1.1
		// against 1.1, so /apk/update answers with empty data.
		shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionName = "1.1";
		new UpdateParser(screen.getString(R.string.server_root) + screen.getString(R.string.apk_update), screen,
				new SPUtil(screen), true).getApkDateFromNet();
		awaitToast(R.string.setting_update_last);
		// When the versions match, no dialog may appear at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerLibraryIsDownloadedSavedAndSearchable() throws Exception {
		MainActivity main = open(MainActivity.class, intent(MainActivity.class));
		SPUtil sp = new SPUtil(main);
		// The stored library version reaching 1.0.4 is the signal that the database update has
		// finished.
		await(() -> "1.0.4".equals(sp.getValue(main.getString(R.string.libVersion), "")));
		// The temporary database file must be gone once the update completes.
		assertFalse(main.getDatabasePath(GlobalConstant.DB_NAME_TEMP).exists());
		// Both search services query the same database instance, so each must return the same two
		// matches in the same order.
		for (java.util.List<DbModel> rows : java.util.Arrays.asList(
				new SearchService(main.mApp.getDBInstance()).getContentByKeyWords("射手"),
				new WxService(main.mApp.getDBInstance()).getContentByKeyWords("射手"))) {
			assertEquals(2, rows.size());
			assertEquals("豌豆射手", rows.get(0).getDataMap().get("newsTitle"));
			assertEquals("1", rows.get(0).getDataMap().get("data_type"));
		}
	}

	@Test
	public void sameLibraryVersionDownloadsNothing() throws Exception {
		FeedbackActivity screen = open(FeedbackActivity.class, intent(FeedbackActivity.class));
		SPUtil sp = new SPUtil(screen);
		// Storing the version the server is expected to offer beforehand means no download should
		// start.
		sp.setValue(screen.getString(R.string.libVersion), "1.0.4");
		new UpdateParser(screen.getString(R.string.lib_path_root) + screen.getString(R.string.lib_path_updata),
				"", screen, sp).getPushLibDateFromNet();
		awaitToast(R.string.update_new);
		// The main database file must still be absent, showing that nothing was downloaded.
		assertFalse(screen.getDatabasePath(GlobalConstant.DB_NAME).exists());
	}
}
