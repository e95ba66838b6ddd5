/*
 * Maps item styles to layout resources: each ListItemEnum and GridViewItemEnum constant carries
 * its layout id, and CYouGridViewCreator inflates the GridViewItemEnum one.
 */
package com.zenlanor.cyframeandroid.util;

import com.zenlanor.strategy.wx.R;

/**
 * 控件样式，对应各自的布局
 */
public class WidgetEnum {

	public enum ListItemEnum {
		STYLE1(R.layout.listitem_style1);

		public final int layoutId;

		ListItemEnum(int layoutId) {
			this.layoutId = layoutId;
		}
	}

	public enum GridViewItemEnum {
		GRID_STYLE3(R.layout.gridviewitem_style3);

		public final int layoutId;

		GridViewItemEnum(int layoutId) {
			this.layoutId = layoutId;
		}
	}
}
