/*
 * Runs app and database updates for an Update parsed from the server. checkAppUpdate asks the user
 * first, then downloads the package to the external cache and passes it to the system installer.
 * checkDBUpdate quietly downloads a temp database and renames it over the live one. It then
 * reopens the database through CYouApp and saves the new version under libVersion. Both run
 * download in an AsyncLoader; download streams the URL to a file and reports percent progress when
 * it has a loader.
 */
package com.zenlanor.cyframeandroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenlanor.cyframeandroid.CYouApp;
import com.zenlanor.cyframeandroid.bean.Update;
import com.zenlanor.strategy.wx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 应用和数据库的更新
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	/**
	 * Creates the instance on the first call and reuses it afterwards.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 提示有新版本，确认后下载安装包并启动安装
	 */
	public void checkAppUpdate(final Context context, final Update update) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.update_version)
				.setMessage(context.getString(R.string.new_version, update.getVersionName()))
				.setPositiveButton(R.string.immediately_update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The negative button only dismisses; only this button starts a download.
						downloadApk(context, update);
					}
				})
				.setNegativeButton(R.string.cancle, null)
				.show();
	}

	private void downloadApk(final Context context, final Update update) {
		// Uses a fixed name per package, so each download overwrites the previous file.
		final File apk = new File(context.getExternalCacheDir(), context.getPackageName() + ".apk");
		// The context is cast to Activity, so checkAppUpdate needs an Activity context.
		new AsyncLoader<Void, Integer, Boolean>((Activity) context, R.string.downloading) {
			@Override
			protected Boolean doInBackground(Void... params) {
				return download(update.getDownloadUrl(), apk, this);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// A null or false result means the download failed, so a toast shows instead of
				// the installer.
				if (!Boolean.TRUE.equals(result)) {
					ToastUtils.showToast(context, R.string.net_error, true);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}.execute();
	}

	/**
	 * 下载数据库到临时文件，完成后替换应用数据库，重新打开并保存版本号
	 */
	public void checkDBUpdate(final Context context, final Update update, final SPUtil sp) {
		// Downloads under a temp name first so a partial file never replaces the live database.
		final File temp = context.getDatabasePath(GlobalConstant.DB_NAME_TEMP);
		new AsyncLoader<Void, Integer, Boolean>(false, context) {
			@Override
			protected Boolean doInBackground(Void... params) {
				// The && means the rename runs only after a complete download, and a failed rename
				// also returns false.
				return download(update.getDownloadUrl(), temp, null)
						&& temp.renameTo(context.getDatabasePath(GlobalConstant.DB_NAME));
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// On failure nothing is shown and the stored version stays unchanged.
				if (Boolean.TRUE.equals(result)) {
					// Reopens the database, since its file has just been replaced.
					CYouApp.getInstance().initDB();
					sp.setValue(context.getString(R.string.libVersion), update.getVersionName());
					ToastUtils.showToast(context, R.string.update_complete, true);
				}
			}
		}.execute();
	}

	/**
	 * 下载文件，loader不为null时按百分比发布进度
	 */
	private boolean download(String url, File file, AsyncLoader<Void, Integer, Boolean> loader) {
		try {
			file.getParentFile().mkdirs();
			URLConnection conn = new URL(url).openConnection();
			// Is -1 when the server sends no length, which turns progress reporting off.
			int total = conn.getContentLength();
			// Both streams close on every path, including when an exception is thrown.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n, done = 0;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (loader != null && total > 0) {
						// For example, 4096 of 16384 bytes gives 25; the 100L keeps the product in
						// long so large files can't overflow int.
						loader.publishProgress((int) (done * 100L / total));
					}
				}
			}
			return true;
		} catch (Exception e) {
			// Any network or file error returns false and may leave a partial file behind.
			e.printStackTrace();
			return false;
		}
	}
}
