/*
 * Paged news list for one news kind. initData creates a NewsAdapter, builds the page-1 params and
 * posts them. Each successful reply appends its newsList and passes isLast and the total to the
 * pull-to-refresh list. Loading more reuses the same urlParams with a new page. A failure shows
 * the no-data page when nothing is loaded yet, and otherwise marks an error so the next load
 * retries that page. Tapping an item opens a web page or NewsDetailActivity and records the id as
 * read.
 */
package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlanor.cyframeandroid.adapter.CYouCustomerBaseAdapter;
import com.zenlanor.cyframeandroid.adapter.NewsAdapter;
import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.widget.CYouPullToRefreshListView;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 攻略列表
 */
public class NewsListActivity extends BaseActivity {

	private CYouPullToRefreshListView cardsLv = null;
	private CYouCustomerBaseAdapter<Map<String, Object>> myAdapter = null;
	/**
	 * Last requested page, starting at 1; it advances only when the previous load succeeded.
	 */
	private int page;
	/**
	 * Set after a failed load while data is on screen, so the next onLoad asks for the same page
	 * again.
	 */
	private boolean isError = false;

	@Override
	protected void settingInfo() {
		if (getIntent().getStringExtra("title") != null) {
			titleName = getIntent().getStringExtra("title");
		} else {
			titleName = mResources.getString(R.string.newlist_title);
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
		setCyouContentView(R.layout.activity_newslist);
		cardsLv = (CYouPullToRefreshListView) contentLayout.findViewById(R.id.cardsLv);
		cardsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one above adapter positions here, hence the - 1.
				Map<String, Object> item = (Map<String, Object>) myAdapter.getItem(position - 1);
				// Ids are read as Double and cast to int for the detail intent.
				double newsId = (Double) item.get(mContext.getString(R.string.server_new_list_id));
				Intent intent;
				// When isLink equals 1, the item's url opens in WebViewActivity; a missing or
				// other value opens the detail page with this list's title.
				if (item.get("isLink") != null && ((Double) item.get("isLink")).doubleValue() == 1.0) {
					intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("url", item.get("url").toString());
				} else {
					intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("newsid", (int) newsId);
				}
				startActivity(intent);
				// The id is stored in its double form, for example "123.0", so any read check must
				// use the same form.
				sp.updateDisplay(newsId + "", GlobalConstant.READED_NEWS);
				// Redraws rows so the read state recorded above can show.
				myAdapter.notifyDataSetChanged();
			}
		});
		cardsLv.setonLoadListener(new CYouPullToRefreshListView.OnLoadListener() {
			@Override
			public void onLoad() {
				setProgressBarVisible(false);
				// For example, if page 2 fails, isError is true, and the next onLoad sends page 2
				// again instead of 3.
				if (!isError)
					page++;
				urlParams.put("page", page);
				sendPostRequest(urlParams, getString(R.string.server_new_list));
			}
		});
	}

	@Override
	protected void initData() {
		myAdapter = new NewsAdapter(mContext, sp);
		cardsLv.setAdapter(myAdapter);

		// refreshDateFromNot calls initView and initData again, so a retry starts over from page 1
		// with a new adapter.
		page = 1;
		urlParams = new HashMap<String, Object>();
		urlParams.put("page", page);
		urlParams.put("size", GlobalConstant.SIZEVALUE);
		urlParams.put("appId", GlobalConstant.APPIDVALUE);
		urlParams.put(GlobalConstant.NEWS.NEWSKIND, getIntent().getIntExtra(GlobalConstant.NEWS.NEWSKIND, 0));
		urlParams.put("deviceType", GlobalConstant.DEVICETYPEVALUE);
		sendPostRequest(urlParams, getString(R.string.server_new_list));
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> data = new NewsService(mContext).getNewsList(jsonStr);
		// A null data map and a missing or empty newsList are all treated as no data.
		List<Map<String, Object>> object = data == null ? null : (List<Map<String, Object>>) data.get("newsList");
		if (object == null || object.isEmpty()) {
			showErrrorPage();
			return;
		}
		// isLast equal to 1 marks the last page.
		cardsLv.setLast((int) Double.parseDouble(data.get("isLast").toString()) == 1);
		myAdapter.addMoreData(object);
		cardsLv.setDatasize((int) Double.parseDouble(data.get(GlobalConstant.NEWS.TOTAL).toString()));
		cardsLv.onLoadComplete();
		// Cleared only after a full success, so the next onLoad moves on to the following page.
		isError = false;
	}

	public void showErrrorPage() {
		if (myAdapter.getCount() == 0) {
			showNotDataPage(-1);
		} else {
			isError = true;
			cardsLv.onLoadCompleteError();
		}
	}

	@Override
	protected void onNetFailure(String strMsg) {
		showErrrorPage();
	}

	@Override
	protected void refreshDateFromNot() {
		initView();
		initData();
	}
}
