/*
 * Wraps a JavaScript-enabled WebView in an inflated frame layout so that HTML5 video can go
 * fullscreen. The chrome client's onShowCustomView moves the page's custom view into a sibling
 * container and hides the WebView, and onHideCustomView reverses it. Callers add getLayout(), not
 * the WebView, to their view tree, because the constructor already parents the WebView inside that
 * layout. mCustomView is the state shared by inCustomView and both callbacks.
 */
package com.zenlanor.cyframeandroid.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zenlanor.strategy.wx.R;

/**
 * 支持HTML5的WebView，网页中的视频可全屏播放
 */
public class CYouHTML5WebView extends WebView {

	private FrameLayout mLayout; //整体布局
	private FrameLayout mCustomViewContainer; //全屏视频的容器
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	@SuppressLint("SetJavaScriptEnabled")
	public CYouHTML5WebView(Context context) {
		super(context);
		// Inflated with a null parent, so the layout is detached until a caller adds it somewhere.
		mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.fullscreen_custom_content);
		((FrameLayout) mLayout.findViewById(R.id.main_content)).addView(this);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one custom view at a time: a second request is turned down at once by
				// telling its own callback the view is hidden.
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				mCustomView = view;
				mCustomViewCallback = callback;
				mCustomViewContainer.addView(view);
				mCustomViewContainer.setVisibility(View.VISIBLE);
				setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				// A no-op when nothing is fullscreen, so hideCustomView can be called at any time.
				if (mCustomView == null) {
					return;
				}
				mCustomViewContainer.removeView(mCustomView);
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomView = null;
				mCustomViewCallback.onCustomViewHidden();
				setVisibility(View.VISIBLE);
			}
		});
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	/**
	 * Goes through the installed chrome client so the same teardown runs as when the page leaves
	 * fullscreen itself.
	 */
	public void hideCustomView() {
		getWebChromeClient().onHideCustomView();
	}
}
