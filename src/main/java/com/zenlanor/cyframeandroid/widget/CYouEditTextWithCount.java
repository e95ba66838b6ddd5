/*
 * Compound input inflated from edittext_count: an EditText capped at maxCount characters beside a
 * TextView showing "typed/max", refreshed after every change. maxCount comes from the count
 * attribute and defaults to 140.
 */
package com.zenlanor.cyframeandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.strategy.wx.R;

/**
 * 带字数统计的输入框，字数上限由属性count指定
 */
public class CYouEditTextWithCount extends LinearLayout {

	private EditText conEt;
	private TextView countTv;
	private int maxCount;

	/**
	 * The only constructor takes attributes, as XML inflation supplies.
	 */
	public CYouEditTextWithCount(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithCount);
		maxCount = a.getInt(R.styleable.EditTextWithCount_count, 140);
		// Recycled right after reading, since the TypedArray is not used again.
		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.edittext_count, this, true);
		conEt = (EditText) findViewById(R.id.conEt);
		countTv = (TextView) findViewById(R.id.countTv);
		// The LengthFilter also trims text set through setInputContent, so the counter never goes
		// past the limit.
		conEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxCount) });
		conEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCount();
			}
		});
		// The first call makes the counter read, for example, "0/140" before any typing.
		showCount();
	}

	private void showCount() {
		// length counts UTF-16 chars, the same unit the LengthFilter uses.
		countTv.setText(conEt.length() + "/" + maxCount);
	}

	public String getInputContent() {
		return conEt.getText().toString();
	}

	public void setInputContent(String content) {
		conEt.setText(content);
	}

	/**
	 * 输入框获取焦点
	 */
	public void setFocusable() {
		conEt.requestFocus();
	}
}
