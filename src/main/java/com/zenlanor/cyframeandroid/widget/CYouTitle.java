/*
 * Header bar that inflates the title layout into itself, sets the given title text and sends
 * back-button clicks to the listener's setLeftClick.
 */
package com.zenlanor.cyframeandroid.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.strategy.wx.R;

/**
 * 页面头部：返回按钮和标题
 */
public class CYouTitle extends LinearLayout {

	/**
	 * 头部按钮的点击监听
	 */
	public interface MyTitleListener {
		void setLeftClick(View v);

		void setRightClick(View v);
	}

	public CYouTitle(Context context, String titleName, final MyTitleListener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.cyou_title, this, true);
		((TextView) findViewById(R.id.titleTv)).setText(titleName);
		View backIv = findViewById(R.id.backIv);
		if (listener == null) { //没有监听时不显示返回按钮
			backIv.setVisibility(View.GONE);
		} else {
			// The handler captures the final listener parameter; the view passed on is the back
			// button itself.
			backIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.setLeftClick(v);
				}
			});
		}
	}
}
