/*
 * Runs the app end to end inside Robolectric. It follows the chain of started activities from the
 * package's launch intent, then waits for main-looper work and network results. Finally it prints
 * the last screen's visible text and any showing dialog. The printed output is the only result;
 * nothing is asserted.
 */
package com.zenlanor.cyframeandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 启动应用（不是测试，README的启动命令运行它）：先启动替代服务器，从清单中的启动页开始，
 * 等欢迎动画结束、跟随页面跳转，打印当前显示的页面和上面的文字
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Started first so that requests sent during activity setup can be answered.
		TestSupport.startServer();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		// Each pass builds the activity the previous one started and stops when none started,
		// leaving screen as the last one built.
		while (intent != null) {
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// Four simulated seconds let delayed main-thread tasks run before checking whether an
			// activity was started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); //欢迎动画
			intent = shadowOf(screen).getNextStartedActivity();
		}
		// Real sleeps alternate with idling the main looper so results posted from other threads
		// get handled; 100 rounds of 20 ms wait about two seconds.
		for (int i = 0; i < 100; i++) { //等网络请求的结果
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
		texts(screen.getWindow().getDecorView(), out);
		// Only the most recently created dialog is checked, and only if it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("Dialog:\n");
			texts(dialog.getWindow().getDecorView(), out);
		}
		System.out.println(out);
	}

	private static void texts(View view, StringBuilder out) {
		// Depth-first walk; only shown, non-empty TextViews print, one per line with a two-space
		// indent.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
