/*
 * 替代品：afinal 框架不在任何仓库中提供，这是按本项目调用方式写的最小实现。
 * 在后台线程用 HttpURLConnection 发送 GET/POST，结果回到主线程交给 AjaxCallBack。
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {

	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout = 10000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void get(String url, AjaxCallBack<String> callBack) {
		request(url, null, null, callBack);
	}

	public void post(String url, String body, String contentType, AjaxCallBack<String> callBack) {
		request(url, body, contentType, callBack);
	}

	private void request(final String url, final String body, final String contentType,
			final AjaxCallBack<String> callBack) {
		// Unlike afinal's FinalHttp, which calls the callback's onStart before sending, this stub
		// only ever calls onSuccess or onFailure.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					if (body != null) {
						conn.setDoOutput(true);
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Content-Type", contentType);
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					final int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						fail(new Exception("HTTP " + code), code, "HTTP " + code);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] bytes = new byte[4096];
					int n;
					while ((n = in.read(bytes)) != -1) {
						buffer.write(bytes, 0, n);
					}
					in.close();
					final String result = buffer.toString("UTF-8");
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (Exception e) {
					fail(e, 0, String.valueOf(e.getMessage()));
				}
			}

			private void fail(final Throwable t, final int errorNo, final String strMsg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(t, errorNo, strMsg);
					}
				});
			}
		});
	}
}
