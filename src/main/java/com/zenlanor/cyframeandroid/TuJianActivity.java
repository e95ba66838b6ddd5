package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlanor.cyframeandroid.adapter.CYouBaseAdapter;
import com.zenlanor.cyframeandroid.util.CommonUtils;
import com.zenlanor.cyframeandroid.util.StringUtils;
import com.zenlanor.cyframeandroid.util.WidgetEnum;
import com.zenlanor.cyframeandroid.widget.CYouGridViewCreator;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a grid of entries read from a string array resource; tuJianType 0 picks the first title
 * and array, and 1 picks the second.
 */
public class TuJianActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GridView groupGv = null;
	private CYouBaseAdapter<Map<String, Object>> myAdapter = null;
	private int tuJianType;//默认:0职业图鉴1:将士图鉴
	private String[] str_arr;
	
	@Override
	protected void settingInfo() {
			tuJianType = getIntent().getIntExtra("tuJianType", 0);
			if(tuJianType==0){
				titleName = mResources.getString(R.string.zhiwutujian_title);
			}else{
				titleName = mResources.getString(R.string.jiangshitijian_title);
			}
		
		myTitleListener = new CYouTitle.MyTitleListener() {

			@Override
			public void setRightClick(View v) {

			}

			@Override
			public void setLeftClick(View v) {
				mContext.finish();
			}
		};

	}

	@Override
	protected void initView() {

		setCyouContentView(R.layout.activity_group);
		groupGv = (GridView) contentLayout.findViewById(R.id.groupGv);
	}

	@Override
	protected void initData() {
		CYouGridViewCreator myCreator = new CYouGridViewCreator(mContext,
				WidgetEnum.GridViewItemEnum.GRID_STYLE3, "strategy_grid_item.xml",mApp.mHeadBitmap);
		groupGv.setOnItemClickListener(this);
		myAdapter = new CYouBaseAdapter<Map<String, Object>>(mInflater,
				myCreator);
		groupGv.setAdapter(myAdapter);
		if(tuJianType==0){
		 str_arr = mResources.getStringArray(R.array.zhiwutujian);
		}else if(tuJianType==1){
	     str_arr = mResources.getStringArray(R.array.jiangshitujian);
		}
		// Each entry is split on "|" and its fields are read by position: 0 is the news id, 1 is
		// the picture name and 2 is the caption. Every entry needs at least three fields, or
		// get(2) throws.
		List<List<String>> datas = StringUtils.getDataRelationLists(str_arr, "|");

		if (datas.size() != 0) {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < datas.size(); i++) {
				List<String> content = datas.get(i);

				Map<String, Object> data1 = new LinkedHashMap<String, Object>();
				data1.put("image_id",
						CommonUtils.getDrawableByPicName(content.get(1), mContext));
				data1.put("image_text", content.get(2));
				// The id is stored as text and only parsed on click, so field 0 must be an
				// integer. For example, "12" works but "12a" throws NumberFormatException.
				data1.put("newsid",
						content.get(0));

				data.add(data1);
			}
			myAdapter.update(data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only clicks from groupGv open the detail page.
		switch (parent.getId()) {
		case R.id.groupGv:
			Map<String, Object> item = myAdapter.getItem(position);
			String newsid = item.get("newsid").toString();
			String title = item.get("image_text").toString();
			
			Intent intent = new Intent(mContext, NewsDetailActivity.class);
			intent.putExtra("titleName", title);
			intent.putExtra("newsid", Integer.parseInt(newsid));
			startActivity(intent);
			break;
		default:
			break;

		}

	}
	
}
