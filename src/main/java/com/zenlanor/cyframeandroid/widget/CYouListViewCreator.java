/*
 * Builds list rows the way its grid parent does, except that the layout id comes from a
 * ListItemEnum style.
 */
package com.zenlanor.cyframeandroid.widget;

import android.content.Context;

import com.zenlanor.cyframeandroid.util.WidgetEnum;

import net.tsz.afinal.FinalBitmap;

/**
 * ListView条目创建器：按assets中的样式文件生成View，样式项按row分到rowCount行中
 */
public class CYouListViewCreator extends CYouGridViewCreator {

	public CYouListViewCreator(Context context, WidgetEnum.ListItemEnum style, int rowCount, String assetName,
			FinalBitmap bitmap) {
		super(context, style.layoutId, rowCount, assetName, bitmap);
	}
}
