/*
 * Shows one web page, passed in the intent's "url" extra, in an HTML5-capable web view with an
 * optional title from the "title" extra. The title bar's back button stops loading, clears the
 * cache and closes the screen. The lifecycle methods save the view's state, stop loading when the
 * screen is no longer visible and tear the view down before the activity is destroyed.
 */
package com.zenlanor.cyframeandroid;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zenlanor.cyframeandroid.widget.CYouHTML5WebView;
import com.zenlanor.cyframeandroid.widget.CYouTitle;

public class WebViewActivity extends BaseActivity{
	private String newsUrl;

	private CYouHTML5WebView urlWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it already holds false while the base class runs its
		// creation steps.
		isSettingScreen = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void settingInfo() {
		if (getIntent().getStringExtra("title") != null) {
			titleName = getIntent().getStringExtra("title");
		}

		myTitleListener = new CYouTitle.MyTitleListener() {

			@Override
			public void setRightClick(View v) {

			}

			@Override
			public void setLeftClick(View v) {
				urlWv.stopLoading();
				urlWv.clearCache(true);
				mContext.finish();

			}
		};

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		urlWv = new CYouHTML5WebView(this);

		// The web view supplies its own layout, which becomes the whole content area.
		setCYouContentView(urlWv.getLayout());
		

	}

	@Override
	protected void initData() {
		newsUrl = getIntent().getStringExtra("url");
		urlWv.loadUrl(newsUrl);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		urlWv.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		urlWv.stopLoading();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page shows a custom view, Back closes that view and consumes the key instead
		// of leaving the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && urlWv.inCustomView()) {
			urlWv.hideCustomView();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		urlWv.getSettings().setBuiltInZoomControls(true);
		urlWv.setVisibility(View.GONE);
		urlWv.stopLoading();
		// Hidden and stopped first, then destroyed before super.onDestroy.
		urlWv.destroy();
		super.onDestroy();
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
}
