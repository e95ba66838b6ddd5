/*
 * Inflates the search layout into itself and exposes its keyword field; callers attach the button
 * listener and read the trimmed keyword.
 */
package com.zenlanor.cyframeandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenlanor.strategy.wx.R;

/**
 * 搜索栏：关键字输入框和搜索按钮
 */
public class CYouSeach extends LinearLayout {

	public EditText searchEt;

	public CYouSeach(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.search, this, true);
		searchEt = (EditText) findViewById(R.id.seaEt);
	}

	/**
	 * 设置搜索按钮的点击监听
	 */
	public void setMyClickListener(OnClickListener listener) {
		findViewById(R.id.searchIv).setOnClickListener(listener);
	}

	public String getText() {
		// Trimmed, so input of only spaces returns an empty string.
		return searchEt.getText().toString().trim();
	}
}
