/*
 * Shows the comment thread for the changyanId passed in the intent, loads it page by page into a
 * pull-to-refresh list, and lets the user post a new comment from a bottom input bar. Page loads
 * and comment submissions are both sent with sendPostRequest and both come back to onNetSuccess or
 * onNetFailure. Those handlers tell the two apart by the isComment flag, which is set just before
 * a submission. After a successful post the list restarts at page 1 with a fresh adapter. backData
 * hands the latest comment total to the caller when the screen is left by the title back button or
 * the hardware back key.
 */
package com.zenlanor.cyframeandroid;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cyframeandroid.adapter.CYouBaseAdapter;
import com.zenlanor.cyframeandroid.service.NewsService;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.StringUtils;
import com.zenlanor.cyframeandroid.util.ToastUtils;
import com.zenlanor.cyframeandroid.util.WidgetEnum;
import com.zenlanor.cyframeandroid.widget.CYouEditTextWithCount;
import com.zenlanor.cyframeandroid.widget.CYouListViewCreator;
import com.zenlanor.cyframeandroid.widget.CYouPullToRefreshListView;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表
 *
 */
public class CommentListActivity extends BaseActivity  implements View.OnClickListener {
	
	private CYouPullToRefreshListView commentsLv = null; //评论Listview
	private CYouBaseAdapter<Map<String, Object>> myAdapter = null; //适配器
	/**
	 * Read from the intent extras in initData; a value of 0 stops onClick from posting any
	 * comment.
	 */
	private int changyanId = 0; //畅言ID
	private LinearLayout commentsButtonLl,commentsLl;//评论
	private CYouEditTextWithCount contentEt; //输入框
	private InputMethodManager inputManager;
	private TextView tv_error;//错误布局
	private ImageView leftIv; //隐藏输入框
	private ImageView rightIv; //发送评论
	private int count;//评论总数
	/**
	 * Starts true and becomes false only after a successful post whose reply carries commentCount;
	 * backData uses it to choose result code 101 or 102.
	 */
	private boolean countisNull = true;//评论数是否为空
	private CYouListViewCreator myCreator = null; //创建器
	/**
	 * Set just before a comment POST and cleared on each outcome, so responses go to the submit
	 * branch and onLoad refuses to fetch more pages while it is true.
	 */
	private boolean isComment; //是否正在提交评论
	
	private int page; //用于分页
	/**
	 * Set by showErrrorPage when a later page fails; while it is true, onLoad repeats the same
	 * page instead of advancing. Example: page 3 fails, so isError becomes true and the retry
	 * sends page 3 again.
	 */
	private boolean isError = false;
	
	@Override
	protected void settingInfo() {
		//设置头部title显示
		titleName = mResources.getString(R.string.comment_title);
		myTitleListener = new CYouTitle.MyTitleListener() {
			
			@Override
			public void setRightClick(View v) {
				
			}
			
			@Override
			public void setLeftClick(View v) {
				backData();//返回数据
				mContext.finish();
			}
		};
		if (myCreator==null) {
			// Built only when still null, so a second call to settingInfo reuses the existing
			// creator; it shares the app-wide image loader.
			myCreator = new CYouListViewCreator(mContext, WidgetEnum.ListItemEnum.STYLE1, 2, "comments_list.xml", mApp.mHeadBitmap);
		}
	}
	
	
	/**
	 * 返回数据
	 */
	public void backData(){
		// Result 101 puts the int total under "count", while result 102 puts a boolean under the
		// same key, so the caller must check the result code before reading the extra.
		if (!countisNull) {//说明评论数有新增
			Intent back = new Intent();
			back.putExtra("count", count);
			setResult(101, back); //返回评论总数
		}else {
			Intent back = new Intent();
			back.putExtra("count", true);
			setResult(102, back); //没有评论数
		}
	}

	@Override
	protected void initView() {
		//设置Title下面的内容View
		setCyouContentView(R.layout.activity_commentlist);
		isComment = false;
		commentsLv = (CYouPullToRefreshListView)contentLayout.findViewById(R.id.commentsLv);
		commentsLv.setonLoadListener(new CYouPullToRefreshListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				setProgressBarVisible(false);
				if (isComment) { //评论提交中不加载下一页，提交完成后点击底部重试
					commentsLv.onLoadCompleteError();
					return;
				}
				if (!isError) {
					page++;
				} 
				urlParams.put("page", page);
				sendPostRequest(urlParams, getString(R.string.server_news_comment_list));
			}
		});
		commentsButtonLl = (LinearLayout)contentLayout.findViewById(R.id.commentsButtonLl);
		contentEt = (CYouEditTextWithCount)contentLayout.findViewById(R.id.contentEt);
		commentsLl = (LinearLayout)contentLayout.findViewById(R.id.commentsLl);
		tv_error = (TextView)contentLayout.findViewById(R.id.tv_error);
		tv_error.setVisibility(View.GONE);
		leftIv = (ImageView)contentLayout.findViewById(R.id.leftIv);
		rightIv = (ImageView)contentLayout.findViewById(R.id.rightIv);
		commentsLl.setVisibility(View.GONE);
		//绑定监听
		commentsButtonLl.setOnClickListener(this);
		leftIv.setOnClickListener(this);
		rightIv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The intent must carry extras; if the changyanId key is absent, getInt returns 0 and
		// posting stays disabled.
		changyanId = getIntent().getExtras().getInt("changyanId");
		page = 1;
		urlParams = new HashMap<String, Object>();
		urlParams.put("page", page);
		urlParams.put("size", GlobalConstant.SIZEVALUE);
		urlParams.put("appId", GlobalConstant.APPIDVALUE);
		urlParams.put("changyanId", changyanId);
		sendPostRequest(urlParams, getString(R.string.server_news_comment_list));
		// myAdapter must exist before any list response is handled, because onNetSuccess and
		// showErrrorPage both read it.
		myAdapter = new CYouBaseAdapter<Map<String,Object>>(mInflater, myCreator);
		commentsLv.setAdapter(myAdapter);
		
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		NewsService service = new NewsService(mContext);
		if (isComment) {//说明是提交评论
			//解析json
			Map<String, Object> result = service.getNewsCommitComment(jsonStr);
			if (null == result) {
				Toast.makeText(mContext, mContext.getString(R.string.comment_commit_error), Toast.LENGTH_SHORT).show();
				isComment = false;
			}else {
				// status is parsed as a double and then truncated, so both "0" and "0.0" count as
				// success; any other value is treated as a server failure.
				int status = (int)Double.parseDouble(result.get("status").toString());
				if (status != 0) {//服务器执行失败
					Toast.makeText(mContext, mContext.getString(R.string.comment_commit_error), Toast.LENGTH_SHORT).show();
					isComment = false;
				}else {
					Map<String, Object> data = (Map<String, Object>) result.get("data");
					if (null == data || data.isEmpty()) {//无数据
						countisNull = true;  //一条数据也没有
					}else {
						count = (int)Double.parseDouble(data.get("commentCount").toString()); //评论总条数
						countisNull = false;
					}
					// Reuses the leftIv click handler to hide the input bar and the soft keyboard.
					leftIv.performClick();//隐藏输入框
					Toast.makeText(mContext, mContext.getString(R.string.comment_commit_success), Toast.LENGTH_SHORT).show();
					contentEt.setInputContent(""); //清空显示的文字
					isComment = false;
					// Resets paging and replaces the adapter so the reloaded first page, which now
					// includes the new comment, is not appended to the old rows.
					page = 1;
					urlParams = new HashMap<String, Object>();
					urlParams.put("page", page);
					urlParams.put("size", GlobalConstant.SIZEVALUE);
					urlParams.put("appId", GlobalConstant.APPIDVALUE);
					urlParams.put("changyanId", changyanId);
					sendPostRequest(urlParams, getString(R.string.server_news_comment_list));
					tv_error.setVisibility(View.GONE);
					myAdapter = new CYouBaseAdapter<Map<String,Object>>(mInflater, myCreator);
					commentsLv.setAdapter(myAdapter);
				}
			}
			
		}else {//加载评论列表
			//解析json
			Map<String, Object> data = service.getNewsCommentList(jsonStr);
			if (null == data) {
				showErrrorPage();
			}else {
				if (data.get("commentFormList")!=null) {
					List<Map<String, Object>> object =  (List<Map<String, Object>>)(data.get("commentFormList")); //评论
					if (null != object && object.size() > 0) {//有数据，满足显示条件
						tv_error.setVisibility(View.GONE);
						myAdapter.add(object);
						// Parsed through a double like status, so a total sent as 25.0 becomes 25
						// before it is handed to the list.
						commentsLv.setDatasize((int)Double.parseDouble(data.get("total").toString())); //数据绑定
						commentsLv.onLoadComplete(); //加载完成
						isError = false;
					}else {
						showErrrorPage();
					}
				}else {
					showErrrorPage();
				}
				
			}
			
		}
	}
	
	/**
	 * 加载为空时显示
	 */
	public void showErrrorPage(){
		// An empty adapter means the first page returned nothing, so the empty-list text is shown.
		// Otherwise a later page failed, and isError makes the next load repeat that page.
		if (myAdapter.getCount() == 0) { //如果为第一页为空
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText(mContext.getString(R.string.commentlist_is_zero));
		}else { //一般为分页时出问题
			isError = true;
			commentsLv.onLoadCompleteError();
		}
		
	}
	
	@Override
	protected void onNetFailure(String strMsg) {
		// A failed submission only clears the flag and shows a toast; the list and its paging are
		// left untouched.
		if (isComment) { //如果失败了
			isComment = false;
			Toast.makeText(mContext, mContext.getString(R.string.comment_commit_error), Toast.LENGTH_SHORT).show();
		}else {
			showErrrorPage();
		}
		
	}
	
	@Override
	protected void refreshDateFromNot() {
		// Rebuilds the views and restarts from page 1 with a new request.
		initView();
		initData();
	}
	
	
	@Override
	public void onClick(View v) {
		switch ( v.getId())
		{
			case R.id.commentsButtonLl: //显示输入框
				commentsLl.setVisibility(View.VISIBLE);
				commentsButtonLl.setVisibility(View.GONE);
				contentEt.setFocusable(true);
				contentEt.setFocusableInTouchMode(true);  
				contentEt.requestFocus();
				//自动弹出
				inputManager = (InputMethodManager)contentEt.getContext() .getSystemService(Context.INPUT_METHOD_SERVICE);
					    inputManager.showSoftInput(contentEt, 0);
					    contentEt.setFocusable();
				break;
				
			case R.id.leftIv: //隐藏输入框
				commentsLl.setVisibility(View.GONE);
				commentsButtonLl.setVisibility(View.VISIBLE);
				inputManager.hideSoftInputFromWindow(contentEt.getWindowToken(),0);
				break;
				
			case R.id.rightIv: //提交评论
				String contents = contentEt.getInputContent();
				// Blank input is rejected before the in-flight check, so a warning is shown even
				// while a submission is running.
				if (!StringUtils.isNotBlankAndEmpty(contents)) {
					ToastUtils.showToast(mContext, R.string.newsdetail_comment_notice, true); //消息提示
					return;
				}
				// Ignores taps while a submission is in flight, and posts nothing when no
				// changyanId was supplied.
				if (changyanId != 0&&!isComment) {
					isComment = true;
					Map<String, Object> commentParams = new HashMap<String, Object>(); //分页仍用urlParams
					// The content is trimmed only for sending; the blank check above ran on the
					// untrimmed text.
					commentParams.put("content", contentEt.getInputContent().trim()); //评论内容
					commentParams.put("changyanId", changyanId);
					commentParams.put("appId", GlobalConstant.APPIDVALUE);
					commentParams.put("deviceType", GlobalConstant.DEVICETYPEVALUE);		
					sendPostRequest(commentParams, getString(R.string.server_commit_comment));
				}
				break;
	            default:break;
		}
	}
	/**
	 * 监听手机按键
	 */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        
	        // backData only sets the result; the key event is still passed on to super afterwards.
	        if (keyCode == KeyEvent.KEYCODE_BACK) { 
	            //按下返回键判断评论是否新增
	        	backData();
	        }
	      return super.onKeyDown(keyCode, event);
	  }
}
