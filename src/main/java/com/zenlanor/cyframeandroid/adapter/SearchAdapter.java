package com.zenlanor.cyframeandroid.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.strategy.wx.R;

import java.util.Map;

public class SearchAdapter extends CYouCustomerBaseAdapter<Map<String, Object>> {

	private Activity myContext;
	private LayoutInflater inflater;
	
	private ViewHolder holder;
	static class ViewHolder{
		TextView titleTv;
	}
	
	public SearchAdapter(Activity context) {
		super(context);
		this.myContext = context;
		inflater = myContext.getLayoutInflater();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		View row = null;
		String type = data.get("data_type").toString();
		String newsTitle = data.get("newsTitle").toString();
		if("-1".equals(type)) {
			row = inflater.inflate(R.layout.search_result_title, null);
			TextView text1 = (TextView)row.findViewById(R.id.text1);
			text1.setText(newsTitle);

		}else {
			row = inflater.inflate(R.layout.search_result_item, null);
			holder = new ViewHolder();
			holder.titleTv = (TextView) row.findViewById(R.id.text1);
			holder.titleTv.setText(newsTitle);
		}
		return row;
	}
}
