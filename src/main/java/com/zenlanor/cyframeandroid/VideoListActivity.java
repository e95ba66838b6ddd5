/*
 * Shows a paged list of video news items fetched by POST and opens the matching player or web page
 * when a row is tapped. initData builds the request map with page 1 and sends it; each pull-up
 * load reuses that map with the next page number. onNetSuccess appends each returned page to the
 * adapter, and showErrrorPage handles failures. The page and isError fields are shared between the
 * load listener and the response handlers, so a failed page is requested again rather than
 * skipped.
 */
package com.zenlanor.cyframeandroid;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlanor.cyframeandroid.adapter.CYouCustomerBaseAdapter;
import com.zenlanor.cyframeandroid.adapter.VideosAdapter;
import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.ToastUtils;
import com.zenlanor.cyframeandroid.widget.CYouPullToRefreshListView;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseActivity {
	
	/**
	 * Pull-to-refresh list that holds the video rows; its footer state is driven by
	 * onLoadComplete, onLoadCompleteError and setLast.
	 */
	private CYouPullToRefreshListView cardsLv = null;
    private CYouCustomerBaseAdapter<Map<String, Object>> myAdapter = null;
    /**
     * Number of the last page requested, starting at 1 in initData.
     */
    private int page;
    /**
     * Set when a response fails after rows are already shown; onLoad then keeps the same page
     * number so that page is retried.
     */
    private boolean isError = false;

	@Override
	protected void settingInfo() {
		// The title comes from the intent's "titleName" extra when present, otherwise from the
		// default video title resource.
		if (getIntent().getStringExtra("titleName") != null) {
            titleName = getIntent().getStringExtra("titleName");
        } else {
            titleName = mResources.getString(R.string.video_title);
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
            	// Subtracts one from the clicked position to get the adapter index, so the first
            	// adapter row is at position 1.
            	Map<String, Object> item = (Map<String, Object>)myAdapter.getItem(position - 1);
            	// Numeric fields in the parsed item are held as Double, hence the casts here and
            	// in the isLink check.
            	double newsId = (Double)item.get(mContext.getString(R.string.server_new_list_id));
            	// isLink 1 opens "url" in a web view; any other isLink value plays "newsUrl", in a
            	// web view when isTudou is 1 and in CYVideoViewActivity otherwise; a missing
            	// newsUrl shows an error toast. A missing isLink opens nothing.
            	if(item.get("isLink")!=null){
            		if(((Double)item.get("isLink")).doubleValue()==1.0){
            			Intent it = new Intent(VideoListActivity.this,
            					WebViewActivity.class);
            			it.putExtra("url", item.get("url").toString());
            			startActivity(it);
            		}else{
            			if(item.get("newsUrl")!=null){
            				if(item.get("isTudou")!=null&&(int) Double.parseDouble(item.get("isTudou").toString())==1){
            					Intent it = new Intent(VideoListActivity.this,
                    					WebViewActivity.class);
                    			it.putExtra("url", item.get("newsUrl").toString());
                    			it.putExtra("title", mResources.getString(R.string.video_title));
                    			startActivity(it);
            				}else{
            					Intent it = new Intent(mContext, CYVideoViewActivity.class);
    		        			it.putExtra("url", item.get("newsUrl").toString());
    		        			startActivity(it);
            				}
                			
                		}else{
                			ToastUtils.showToast(mContext, R.string.video_error, true);
                		}
            		}
            		
            	}

                // Runs whether or not a screen was opened. The Double id is turned into text as
                // is, so an id of 123 is stored as "123.0".
                sp.updateDisplay(newsId + "", GlobalConstant.READED_NEWS);
                myAdapter.notifyDataSetChanged();
            }
        });

        cardsLv.setonLoadListener(new CYouPullToRefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                setProgressBarVisible(false);
                // Example: page 2 fails, so isError is true and the next load sends page 2 again
                // instead of page 3.
                if (!isError)
                    page++;
                urlParams.put("page", page);
                sendPostRequest(urlParams, getString(R.string.game_video_delete_error));
            }
        });
	}

	@Override
	protected void initData() {
		myAdapter = new VideosAdapter(mContext, sp, 0);
        cardsLv.setAdapter(myAdapter);

        page = 1;
        urlParams = new HashMap<String, Object>();
        urlParams.put("page", page);
        urlParams.put("size", GlobalConstant.SIZEVALUE);
        urlParams.put("appId", GlobalConstant.APPIDVALUE);
        // The news kind comes from the intent's "type" extra and falls back to 11.
        urlParams.put("newsKind", getIntent().getIntExtra("type", 11));
        urlParams.put("deviceType", GlobalConstant.DEVICETYPEVALUE);
        sendPostRequest(urlParams, mResources.getString(R.string.game_video_delete_error));
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
        NewsService service = new NewsService(mContext);
        Map<String, Object> data = service.getNewsList(jsonStr);
        if (data == null) {
			showErrrorPage();
		} else if (data.get("newsList") != null) {
			List<Map<String, Object>> object = (List<Map<String, Object>>)data
					.get("newsList");
			// isLast equal to 1 marks the list as finished; any other value lets it keep loading.
			// When the field is missing the flag is left unchanged.
			if(data.get("isLast")!= null){
				int isLast = (int) Double.parseDouble(data.get("isLast")
						.toString());
				if(isLast == 1){
					cardsLv.setLast(true);
				}else{
					cardsLv.setLast(false);
				}
			}
			// A non-empty page is appended, and "total" sets the full size. An empty page only
			// clears the error flag and leaves the footer as it is.
			if (object != null && object.size() > 0) {
				myAdapter.addMoreData(object);
				cardsLv.setDatasize((int) Double.parseDouble(data.get("total")
						.toString()));
				cardsLv.onLoadComplete();
                isError = false;
			} else {
                isError = false;
            }
		} else {
			showErrrorPage();
		}

	}

    public void showErrrorPage() {
        // With no rows yet, the whole screen switches to the no-data page; otherwise only the list
        // footer shows the error, and the next load retries the page.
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
		// Rebuilds the view and data from scratch, creating a new adapter and restarting at page
		// 1.
		initView();
		initData();
	}
}
