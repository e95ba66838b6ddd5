/*
 * Builds grid cells from a style description that PullXMLReader reads from an asset. For each
 * style entry, createView adds an ImageView (type image) or a TextView, sized, coloured and given
 * dp margins from that entry, and tags it with the entry's key. updateView finds each view by that
 * tag and fills it from the data value under the same key. With rowCount 0 the views go straight
 * into the inflated root; otherwise rowCount rows are added first, and each view goes into the row
 * its 1-based row value names. The message_text entry acts as a badge that hides at zero.
 */
package com.zenlanor.cyframeandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.adapter.CYouBaseAdapter;
import com.zenlanor.cyframeandroid.util.PullXMLReader;
import com.zenlanor.cyframeandroid.util.WidgetEnum;
import com.zenlanor.strategy.wx.R;

import java.io.IOException;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * GridView条目创建器：按assets中的样式文件逐项生成View，每项一行
 * 样式项的类型为image时，int值显示为资源图片，字符串按url加载；为text时显示文字
 */
public class CYouGridViewCreator implements CYouBaseAdapter.ViewCreator<Map<String, Object>> {

	private Context mContext;
	private int layoutId;
	private int rowCount; //0时每项一行，否则按样式的row放入对应的行
	private Map<String, Map<String, Object>> styleMap;
	private FinalBitmap mBitmap;

	public CYouGridViewCreator(Context context, WidgetEnum.GridViewItemEnum style, String assetName,
			FinalBitmap bitmap) {
		this(context, style.layoutId, 0, assetName, bitmap);
	}

	protected CYouGridViewCreator(Context context, int layoutId, int rowCount, String assetName,
			FinalBitmap bitmap) {
		mContext = context;
		this.layoutId = layoutId;
		this.rowCount = rowCount;
		mBitmap = bitmap;
		try {
			styleMap = new PullXMLReader().parse(context.getAssets().open(assetName), context);
		} catch (IOException e) {
			// A missing or unreadable asset fails construction, with the asset name as the
			// message.
			throw new IllegalArgumentException(assetName, e);
		}
	}

	private String style(Map<String, Object> itemStyle, int key, String defValue) {
		Object value = itemStyle.get(mContext.getString(key));
		// Values come back trimmed, and absent keys give the default, so each default has to parse
		// the way its caller expects.
		return value == null ? defValue : value.toString().trim();
	}

	private int dp(Map<String, Object> itemStyle, int key, int defValue) {
		// For example, width "48" on a density-2.0 screen gives 96 pixels; the cast truncates, and
		// a non-integer value throws NumberFormatException.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				Integer.parseInt(style(itemStyle, key, String.valueOf(defValue))),
				mContext.getResources().getDisplayMetrics());
	}

	@Override
	public View createView(LayoutInflater inflater, int position, Map<String, Object> data) {
		// Inflated with no parent, so the root's XML layout params are not applied; the layout
		// root must be a LinearLayout.
		LinearLayout root = (LinearLayout) inflater.inflate(layoutId, null);
		LinearLayout[] rows = new LinearLayout[rowCount];
		for (int i = 0; i < rowCount; i++) {
			rows[i] = new LinearLayout(mContext);
			root.addView(rows[i]);
		}
		// Views are added in styleMap's iteration order, which sets their order on screen.
		for (Map.Entry<String, Map<String, Object>> entry : styleMap.entrySet()) {
			Map<String, Object> itemStyle = entry.getValue();
			View view;
			// A missing type is treated as text.
			if ("image".equals(style(itemStyle, R.string.type, "text"))) {
				view = new ImageView(mContext);
			} else {
				TextView tv = new TextView(mContext);
				// The size is in sp, the default unit of setTextSize.
				tv.setTextSize(Float.parseFloat(style(itemStyle, R.string.text_size, "14")));
				tv.setTextColor(Color.parseColor(style(itemStyle, R.string.text_color, "#333333")));
				view = tv;
			}
			// updateView finds this view again by the same key.
			view.setTag(entry.getKey());
			int width = dp(itemStyle, R.string.width, 0);
			int height = dp(itemStyle, R.string.height, 0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
					height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(dp(itemStyle, R.string.left, 0), dp(itemStyle, R.string.top, 0),
					dp(itemStyle, R.string.right, 0), dp(itemStyle, R.string.bottom, 0));
			if (rowCount == 0) {
				root.addView(view, lp);
			} else {
				// For example, row "2" goes into rows[1]; a row above rowCount throws
				// ArrayIndexOutOfBoundsException.
				rows[Integer.parseInt(style(itemStyle, R.string.row, "1")) - 1].addView(view, lp);
			}
		}
		return root;
	}

	@Override
	public void updateView(View view, int position, Map<String, Object> data) {
		for (String key : styleMap.keySet()) {
			View item = view.findViewWithTag(key);
			Object value = data.get(key);
			if (item instanceof ImageView) {
				// Integer values are drawable resource ids, other non-null values go to
				// FinalBitmap as a URL, and null leaves whatever image the view already had.
				if (value instanceof Integer) {
					((ImageView) item).setImageResource((Integer) value);
				} else if (value != null) {
					mBitmap.display((ImageView) item, value.toString());
				}
			} else if (key.equals(mContext.getString(R.string.message_text))) { //角标：大于0时才显示
				// A missing count counts as 0, which hides the badge.
				int count = value == null ? 0 : ((Number) value).intValue();
				((TextView) item).setText(String.valueOf(count));
				item.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			} else {
				((TextView) item).setText(value == null ? "" : value.toString());
			}
		}
	}
}
