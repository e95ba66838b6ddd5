/*
 * Helpers shared by the Robolectric tests: they start the local content server, build and fully
 * set up activities, and poll the main looper until a condition holds. Background requests post
 * their results to the main looper, so tests wait through await or awaitToast rather than
 * asserting right away.
 */
package com.zenlanor.cyframeandroid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * 测试共用：启动替代服务器，等待后台请求的结果回到主线程
 */
public class TestSupport {

	public static void startServer() throws Exception {
		// ContentServer.start reloads its data and clears stored feedback on every call but binds
		// the port only once, so calling this before each test resets server state without
		// reopening the socket.
		ContentServer.start(8173);
	}

	/** 反复处理主线程消息，直到条件成立 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks queued on the main looper, where the network and image stubs post
			// their results, so the condition is checked only after they have run.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, so the loop ends here once about 10 seconds have
				// passed without success.
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	public static void awaitToast(int resId) throws InterruptedException {
		String text = RuntimeEnvironment.getApplication().getString(resId);
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}
}
