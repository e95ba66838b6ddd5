/*
 * Home screen that links to three game channels, search and feedback. On start it asks the server
 * how many news items each channel gained since the stored STARTTIME, and it starts UpdateParser's
 * app and database update checks. A successful reply adds each channel's count to its stored
 * preference value and saves this request's time as the next STARTTIME.
 */
package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cyframeandroid.parser.UpdateParser;
import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.strategy.wx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页：三个游戏频道、搜索和意见反馈的入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private String requestTime; //本次请求新条数的时间，成功后作为下次的startTime

	@Override
	protected void settingInfo() {
		titleName = mResources.getString(R.string.main_title);
	}

	@Override
	protected void initView() {
		setCyouContentView(R.layout.activity_main);
		// Each id must exist in activity_main; onClick maps the first four and sends any other id,
		// here the feedback entry, to FeedbackActivity.
		int[] ids = { R.id.zhiwudazhanLl, R.id.jiezouLl, R.id.feicheLl, R.id.searchLl, R.id.feedbackTv };
		for (int id : ids) {
			contentLayout.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		//各频道的新内容条数
		requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		urlParams = new HashMap<String, Object>();
		// On first run this sends an empty STARTTIME; requestTime, taken before the request,
		// replaces it only after a successful reply, so a failed request keeps the old window.
		urlParams.put(GlobalConstant.Main.STARTTIME, sp.getValue(GlobalConstant.Main.STARTTIME, ""));
		urlParams.put(GlobalConstant.Main.APPID, GlobalConstant.APPIDVALUE);
		urlParams.put(GlobalConstant.Main.DEVICETYPE, GlobalConstant.DEVICETYPEVALUE);
		sendPostRequest(urlParams, getString(R.string.server_news_count));
		//检查应用和数据库更新
		UpdateParser updateParser = new UpdateParser(
				getString(R.string.lib_path_root) + getString(R.string.lib_path_updata),
				getString(R.string.server_root) + getString(R.string.apk_update), this, sp);
		// Both checks start here and handle their replies inside UpdateParser.
		updateParser.getApkDateFromNet();
		updateParser.getLibDateFromNet();
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> data = new NewsService(mContext).getNewsCount(jsonStr);
		// A null result leaves every counter and STARTTIME unchanged.
		if (data == null) {
			return;
		}
		//频道ID对应的新条数累加到频道页读取的角标数
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			// Any Number is accepted and truncated to int; a stored count of 3 plus a reply of 2
			// stores 5.
			int count = ((Number) entry.getValue()).intValue();
			sp.setValue(entry.getKey(), sp.getValue(entry.getKey(), 0) + count);
		}
		sp.setValue(GlobalConstant.Main.STARTTIME, requestTime);
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		case R.id.zhiwudazhanLl:
			target = ZhiWuDaZhanActivity.class;
			break;
		case R.id.jiezouLl:
			target = JieZouActivity.class;
			break;
		case R.id.feicheLl:
			target = FeiCheActivity.class;
			break;
		case R.id.searchLl:
			target = WxSearchActivity.class;
			break;
		default:
			target = FeedbackActivity.class;
			break;
		}
		startActivity(new Intent(mContext, target));
	}
}
