/*
 * 替代品：afinal 框架不在任何仓库中提供，这是按本项目调用方式写的最小实现。
 * 在后台线程下载图片并解码，回到主线程显示；加载中和失败时显示配置的图片。
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		// Each call builds a new instance and ignores the context, whereas afinal's
		// FinalBitmap.create keeps and returns one shared instance.
		return new FinalBitmap();
	}

	public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
		return this; // 本实现不缓存图片，没有需要回收的内容
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String uri) {
		imageView.setTag(uri);
		imageView.setImageResource(loadingImage);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(uri).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(imageView.getTag())) {
							return; // 该 ImageView 已被复用去显示别的图片
						}
						if (result != null) {
							imageView.setImageBitmap(result);
						} else {
							imageView.setImageResource(loadfailImage);
						}
					}
				});
			}
		});
	}
}
