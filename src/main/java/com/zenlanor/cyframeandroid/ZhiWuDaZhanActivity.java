package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlanor.cyframeandroid.adapter.CYouBaseAdapter;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.WidgetEnum;
import com.zenlanor.cyframeandroid.widget.CYouGridViewCreator;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZhiWuDaZhanActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private GridView groupGv = null;
	private String[] str_arr;
	private int[] str_arr_type;
	private int[] imageUrls = new int[] {
									R.drawable.gameinfo_image_raiders,
									R.drawable.gameinfo_image_video,
									R.drawable.gameinfo_image_plants,
									R.drawable.gameinfo_image_zombies
									};
	private int[] countDatas = new int[11];
	private CYouBaseAdapter<Map<String, Object>> myAdapter = null;
	@Override
	protected void settingInfo() {
		titleName = mResources.getString(R.string.zhiwu_title);
		myTitleListener = new CYouTitle.MyTitleListener() {
			@Override
			public void setRightClick(View v) {}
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
		CYouGridViewCreator myCreator = new CYouGridViewCreator(mContext, WidgetEnum.GridViewItemEnum.GRID_STYLE3,"strategy_grid_item.xml",mApp.mHeadBitmap);
		str_arr = mResources.getStringArray(R.array.zhiwudazhan_key);
		str_arr_type = mResources.getIntArray(R.array.zhiwudazhan_value);
		countDatas[0] = sp.getValue(GlobalConstant.ZHIWU_GONGLUE, 0);
		countDatas[1] = sp.getValue(GlobalConstant.ZHIWU_SHIPIN, 0);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for(int i = 0 ; i < imageUrls.length ; i++){
			Map<String, Object> data1 = new LinkedHashMap<String, Object>();
			data1.put("image_id", imageUrls[i]);
			data1.put("image_text", str_arr[i]);
			data1.put("type_id", str_arr_type[i]);
			if(i < countDatas.length){
				data1.put("message_text", countDatas[i]);
				data.add(data1);
			}
		}
		groupGv.setOnItemClickListener(this);
		myAdapter = new CYouBaseAdapter<Map<String,Object>>(mInflater,myCreator);
		groupGv.setAdapter(myAdapter);
		myAdapter.update(data);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.groupGv:
				Map<String, Object> item = myAdapter.getItem(position);
				int typeId = (Integer)item.get("type_id");
				if(typeId == str_arr_type[0]){
					sp.setValue(GlobalConstant.ZHIWU_GONGLUE, 0);
					item.put("message_text", 0);
					myAdapter.notifyDataSetChanged();
					Intent intent = new Intent();
					intent.setClass(mContext, NewsListActivity.class);
					intent.putExtra("newsKind", typeId);
					intent.putExtra("title", item.get("image_text").toString());
					startActivity(intent);
				}else if(typeId == str_arr_type[1]){
					sp.setValue(GlobalConstant.ZHIWU_SHIPIN, 0);
					item.put("message_text", 0);
					myAdapter.notifyDataSetChanged();
					Intent intent = new Intent();
					intent.setClass(mContext, VideoListActivity.class);
					intent.putExtra("type", typeId);
					intent.putExtra("titleName", item.get("image_text").toString());
					startActivity(intent);
				}else if(typeId == str_arr_type[2]){
					Intent intent = new Intent(mContext, TuJianActivity.class);
					intent.putExtra("tuJianType", 0);
					startActivity(intent);
				}else if(typeId == str_arr_type[3]){
					Intent intent = new Intent(mContext, TuJianActivity.class);
					intent.putExtra("tuJianType", 1);
					startActivity(intent);
				}
			break;
		default:
			break;
		}
	}
}
