/*
 * Searches news by keyword and shows the results in a paged list with section header rows. Editing
 * the text resets the paging, counters and adapter and empties the result area. Pressing search
 * sends a page-1 request only when the keyword differs from the last one sent and a network is
 * available. onNetSuccess tags each returned row with data_type "0" and appends it to dataList
 * behind a header row, and pull-up loads request the next page. page, isError, dataList and the
 * header counters are shared by the text watcher, the click handler and the response handlers, so
 * they must stay in step.
 */
package com.zenlanor.cyframeandroid;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.adapter.CYouCustomerBaseAdapter;
import com.zenlanor.cyframeandroid.adapter.SearchAdapter;
import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.util.CommonUtils;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.NetUtilTools;
import com.zenlanor.cyframeandroid.util.StringUtils;
import com.zenlanor.cyframeandroid.util.ToastUtils;
import com.zenlanor.cyframeandroid.widget.CYouPullToRefreshListView;
import com.zenlanor.cyframeandroid.widget.CYouSeach;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.sqlite.DbModel;

public class WxSearchActivity extends BaseActivity implements
		View.OnClickListener {

	private CYouSeach mySearch;
	private String keyWords = "";
	private CYouPullToRefreshListView resultList;
	private RelativeLayout searchResultRl;
	private CYouCustomerBaseAdapter<Map<String, Object>> myAdapter = null;
	private List<DbModel> data = null;
	private int page = 1;
	private boolean isError = false;
	/**
	 * Rows given to the adapter: an optional local header and local rows, then the news header and
	 * server rows, in that order.
	 */
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	/**
	 * Number of local rows at the head of dataList, added to the size reported to the list.
	 */
	private int localDataCount = 0; 
	/**
	 * Turns the list's automatic load-more on once a search has been sent; editing the text turns
	 * it off again.
	 */
	private boolean isAutoLoad = false;
	/**
	 * Header rows use data_type "-1", so handleItemOnClick ignores taps on them.
	 */
	private Map<String, Object> title1 = null;
	private Map<String, Object> title2 = null;
	/**
	 * dbTitle and newTitle are 0 or 1 and count the header rows present, so the size passed to
	 * setDatasize includes them.
	 */
	private int dbTitle = 0;
	private int newTitle = 0;
	/**
	 * The last keyword sent; it blocks repeat requests for the same text and is cleared on every
	 * edit.
	 */
	private String lastKeyword = "";
	
	private void initTitleData(){
		title1 = new HashMap<String, Object>();
		title2 = new HashMap<String, Object>();
		title1.put("newsTitle", "数据库");
		title1.put("data_type", "-1");
		title2.put("newsTitle", "新闻资讯");
		title2.put("data_type", "-1");
	}

	@Override
	protected void settingInfo() {
		titleName = mResources.getString(R.string.search_title);

		myTitleListener = new CYouTitle.MyTitleListener() {

			@Override
			public void setRightClick(View v) {

			}

			@Override
			public void setLeftClick(View v) {
				mContext.finish();
			}
		};
		initTitleData();
	}

	@Override
	protected void initView() {

		setCyouContentView(R.layout.activity_search);
		mySearch = (CYouSeach) contentLayout.findViewById(R.id.searchEt);
		mySearch.setMyClickListener(this);
		mySearch.searchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if(str.endsWith("%")){
					str = "asdf";
				}
				// Resets paging, counters, footer state and the adapter so rows from the previous
				// keyword never mix with the new search.
				page = 1;
				localDataCount = 0;
				resultList.setDatasize(0);
				isAutoLoad = false;
				resultList.setLast(false);
				dbTitle = 0;
				newTitle = 0;
				resultList.setAutoLoadMore(isAutoLoad);
				lastKeyword = "";
				myAdapter.setList(new ArrayList<Map<String,Object>>());
				// With non-blank text and no local rows, dataList starts fresh and the result area
				// is emptied until results arrive. Blank text only empties the result area.
				if(StringUtils.isNotBlankAndEmpty(str)){
					data = null;
							
					if(data != null && data.size()> 0){
						localDataCount = data.size();
						dataList = CommonUtils.changeDbModelListToMap(data);
						dataList.add(0,title1);
						dbTitle = 1;
						myAdapter.setList(dataList);
						searchResultRl.removeAllViews();
						searchResultRl.addView(resultList);
						// Local rows alone need no load-more footer; onClick adds it back before
						// the server request.
						resultList.remoreFooterView();
					}else{
						dataList = new ArrayList<Map<String, Object>>();
						searchResultRl.removeAllViews();
					}
				}else{
					searchResultRl.removeAllViews();
				}
				
			}
		});
		searchResultRl = (RelativeLayout) contentLayout
				.findViewById(R.id.searchResultRl);

		resultList = (CYouPullToRefreshListView) getLayoutInflater().inflate(
				R.layout.search_content, null);
		resultList.setAutoLoadMore(isAutoLoad);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				handleItemOnClick(position);

			}
		});
		resultList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hidekeyboard();
				// Returning false lets the list still handle the touch for scrolling and item
				// clicks.
				return false;
			}
		});
		// 上拉加载监听
		resultList.setonLoadListener(new CYouPullToRefreshListView.OnLoadListener() {
			@Override
			public void onLoad() {

				// The page number stays the same after a failure, so the next load retries the
				// page that failed.
				if (!isError)
					page++;
				urlParams.put("page", page);
				sendPostRequest(urlParams, getString(R.string.server_new_list));

			}
		});
	}

	private void handleItemOnClick(int position) {
		Intent intent = new Intent();
		Map<String, Object> item = (Map<String, Object>) myAdapter
				.getItem(position - 1);// 获取某个item的值
		Object type = item.get("data_type");

		// Only server rows, tagged "0" in onNetSuccess, respond. isLink 1 opens "url" in a web
		// view; any other value opens the detail screen with the id cut to an int. A missing
		// isLink does nothing.
		if ("0".equals(type)) {
			if (item.get("isLink") != null) {
				if (((Double) item.get("isLink")).doubleValue() == 1.0) {
					intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("url", item.get("url").toString());
					startActivity(intent);
				} else {
					intent = new Intent(mContext, NewsDetailActivity.class);
					double newsId = (Double) item
							.get(mContext
									.getString(R.string.server_new_list_id));
					intent.putExtra("title", mContext.getString(R.string.newlist_title));
					intent.putExtra("newsid", (int) newsId);
					startActivity(intent);
				}
			}
		} 
		
	}

	@Override
	protected void initData() {
		myAdapter = new SearchAdapter(this);
		resultList.setAdapter(myAdapter);
	}

	/**
	 * Stores the entered text in keyWords as a side effect and returns false, with a toast, when
	 * it is blank.
	 */
	public boolean validateData() {
		boolean flag = true;
		keyWords = mySearch.getText();
		if (!StringUtils.isNotBlankAndEmpty(keyWords)) {
			ToastUtils.showToast(mContext, R.string.search_keyword_null, true);
			flag = false;
		}

		return flag;
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);

		NewsService service = new NewsService(mContext);
		Map<String, Object> data = service.getNewsList(jsonStr);
		if (data == null) {
			showErrrorPage();
		} else if (data.get("newsList") != null) {
			List<Map<String, Object>> object = (List<Map<String, Object>>) data
					.get("newsList");

			if (object != null && object.size() > 0) {
				// The first page adds the news header row once and attaches the list to the result
				// area unless the local branch already attached it.
				if (page == 1) {
					dataList.add(title2);
					newTitle = 1;
					if (dbTitle == 0) {
						searchResultRl.addView(resultList);
					}
					setProgressBarVisible(false);
				}
				// Example: with no local rows and a server total of 25, the size is 0 + (0 + 1) +
				// 25 = 26.
				resultList
						.setDatasize(localDataCount
								+ (dbTitle + newTitle)
								+ (int) Double.parseDouble(data.get("total")
										.toString()));
				for (int i = 0; i < object.size(); i++) {
					// Tags each server row so handleItemOnClick treats it as openable news.
					object.get(i).put("data_type", "0");
					dataList.add(object.get(i));
				}
				myAdapter.setList(dataList);
				isError = false;
				resultList.onLoadComplete();
			} else {
				// An empty result is handled like a failure: the not-found view when nothing is
				// shown, otherwise a footer error.
				showErrrorPage();
			}
		} else {
			showErrrorPage();
		}

	}

	@Override
	protected void onNetFailure(String strMsg) {
		super.onNetFailure(strMsg);
		showErrrorPage();

	}

	public void showErrrorPage() {
		// When the adapter is empty, the result area is replaced with an error view whose two
		// texts say no matching game was found and suggest trying another keyword.
		if (this.myAdapter.getCount() == 0) {
			View v = mInflater.inflate(R.layout.system_error, null);
			TextView systemErrorTv = (TextView) v
					.findViewById(R.id.systemErrorTv);
			systemErrorTv.setText("对不起，没有找到相关的游戏");
			TextView clickAgainTv = (TextView) v
					.findViewById(R.id.clickAgainTv);
			clickAgainTv.setText("换一个关键词再重新试试吧。");
			searchResultRl.removeAllViews();
			searchResultRl.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			isError = true;
			resultList.onLoadCompleteError();
		}

	}

	@Override
	public void onClick(View v) {
		if (validateData()) {
			hidekeyboard();
			// Builds a fresh request map for page 1; the page field itself was already reset to 1
			// by the text watcher on the last edit.
			if (!lastKeyword.equals(keyWords) && NetUtilTools.hasNetwork(this)) {
				isAutoLoad = true;
				urlParams = new HashMap<String, Object>();
				urlParams.put("page", 1);
				urlParams.put("size", GlobalConstant.SIZEVALUE);
				urlParams.put("appId", GlobalConstant.APPIDVALUE);
				urlParams.put("deviceType", GlobalConstant.DEVICETYPEVALUE);
				urlParams.put("keyword", keyWords);
				this.sendPostRequest(urlParams, getString(R.string.server_new_list));
				resultList.setAutoLoadMore(isAutoLoad);
				lastKeyword = keyWords;
				// Adds the load-more footer back if an earlier step removed it.
				if (resultList.getFooterViewsCount() == 0) {
					Log.e("MM", "1111111111");
					resultList.addFooterView();
				}
			}
		}
	}

	private void hidekeyboard() {
		// Any exception, such as when no view has focus, is caught and ignored, so the keyboard
		// simply stays as it is.
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	
}
