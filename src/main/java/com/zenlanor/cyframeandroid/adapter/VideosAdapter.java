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

import net.tsz.afinal.FinalBitmap;

public class VideosAdapter extends CYouCustomerBaseAdapter<Map<String, Object>> {

	private Activity myContext;
	private ViewHolder holder;
	private SPUtil sp = null;
	private FinalBitmap mHeadBitmap = null;
	private int type;
	static class ViewHolder{
		TextView titleTv;
		TextView contentTv;
		ImageView videoIv;
		ImageView newIv;
		ImageView startIv;
	}
	
	public VideosAdapter(Activity context) {
		super(context);
		this.myContext = context;
	}
	
	public VideosAdapter(Activity context,SPUtil sp,int type) {
		super(context);
		this.myContext = context;
		this.sp = sp;
		this.type = type;
		mHeadBitmap = FinalBitmap.create(context);
		mHeadBitmap.configRecycleImmediately(false);
		mHeadBitmap.configLoadfailImage(R.drawable.video_image_default);
		mHeadBitmap.configLoadingImage(R.drawable.video_image_default);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if(row == null) {
			row = myContext.getLayoutInflater().inflate(R.layout.video_item, null);
			holder = new ViewHolder();
			holder.titleTv = (TextView) row.findViewById(R.id.titleTv);
			holder.contentTv = (TextView) row.findViewById(R.id.contentTv);
			holder.videoIv = (ImageView) row.findViewById(R.id.videoIv);
			holder.newIv = (ImageView) row.findViewById(R.id.newIv);
			holder.startIv = (ImageView) row.findViewById(R.id.startIv);
			row.setTag(holder);
		}else {
			holder = (ViewHolder) row.getTag();
		}
		Map<String, Object> data = mList.get(position);
		String newId = "";
		String newDate = "";
		String newTitle = "";
		String newContent = "";
		String newPic = "";
		if(data.get("newsId") != null){
			newId = data.get("newsId").toString();
		}
		if(data.get("newsDate") != null){
			newDate = data.get("newsDate").toString();
		}
		if(data.get("newsTitle") != null){
			newTitle = data.get("newsTitle").toString();
		}
		if(data.get("newsLead") != null){
			newContent = data.get("newsLead").toString();
		}
		if(data.get("newsPic") != null){
			newPic = data.get("newsPic").toString();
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
		if(type == 0) {
			holder.startIv.setVisibility(View.VISIBLE);
		}else {
			holder.startIv.setVisibility(View.GONE);
		}
		holder.titleTv.setText(newTitle);
		holder.contentTv.setText(newContent);
		mHeadBitmap.display(holder.videoIv, newPic);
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
