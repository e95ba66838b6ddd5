package com.zenlanor.cyframeandroid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.util.CommonUtils;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.strategy.wx.R;

import java.text.ParseException;
import java.util.Map;

public class NewsAdapter extends CYouCustomerBaseAdapter<Map<String, Object>> {

	private Activity myContext;
	private ViewHolder holder;
	private SPUtil sp = null;
	static class ViewHolder{
		TextView titleTv;
		TextView dateTv;
		TextView fromValueTv;
		ImageView newIv;
	}
	
	public NewsAdapter(Activity context) {
		super(context);
		this.myContext = context;
	}
	
	public NewsAdapter(Activity context,SPUtil sp) {
		super(context);
		this.myContext = context;
		this.sp = sp;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if(row == null) {
			row = myContext.getLayoutInflater().inflate(R.layout.news_item, null);
			holder = new ViewHolder();
			holder.titleTv = (TextView) row.findViewById(R.id.titleTv);
			holder.dateTv = (TextView) row.findViewById(R.id.dateTv);
			holder.fromValueTv = (TextView) row.findViewById(R.id.fromValueTv);
			holder.newIv = (ImageView) row.findViewById(R.id.newIv);
			row.setTag(holder);
		}else {
			holder = (ViewHolder) row.getTag();
		}
		Map<String, Object> data = mList.get(position);
		String newId = "";
		String newDate = "";
		String newTitle = "";
		String newSource = "";
		if(data.get("newsId") != null){
			newId = data.get("newsId").toString();
		}
		if(data.get("newsDate") != null){
			newDate = data.get("newsDate").toString();
		}
		if(data.get("newsTitle") != null){
			newTitle = data.get("newsTitle").toString();
		}
		if(data.get("newsSource") != null){
			newSource = data.get("newsSource").toString();
		}
		if(sp.isCheckedContent(newId, GlobalConstant.READED_NEWS)){
			holder.titleTv.setTextColor(myContext.getResources().getColor(R.color.news_title_p));
		}else{
			holder.titleTv.setTextColor(myContext.getResources().getColor(R.color.news_title));
		}
		if(!differThreeDay(newDate) && !sp.isCheckedContent(newId, GlobalConstant.READED_NEWS)){
			holder.newIv.setVisibility(View.VISIBLE);
		}else {
			holder.newIv.setVisibility(View.GONE);
		}
		holder.titleTv.setText(newTitle);
		holder.dateTv.setText(newDate);
		holder.fromValueTv.setText(newSource);
		return row;
	}
	
	 public boolean differThreeDay(String date){
	    	boolean result = false;
	    	long beginTime = 0l;
			try {
				beginTime = CommonUtils.parseStringToDate(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	long endTime = System.currentTimeMillis();
			long lDay = endTime - beginTime;
			if (lDay > 3 * 24 * 3600 * 1000L){
				result = true;
			}
	    	return result;
	    }

}
