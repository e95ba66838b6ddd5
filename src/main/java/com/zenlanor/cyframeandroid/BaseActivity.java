/*
 * Builds the shared screen skeleton for each subclass. onCreate first lets settingInfo set the
 * title and flags, then applies the no-title, full-screen and portrait settings. It then builds a
 * vertical root holding an optional CYouTitle and a frame, where contentLayout sits under a
 * hidden, centred ProgressBar, and finally calls initView and initData. Subclasses fill
 * contentLayout through setCyouContentView or setCYouContentView. sendPostRequest posts JSON to
 * server_root plus the path, hides the spinner, and passes the reply to onNetSuccess or
 * onNetFailure. showNotDataPage swaps in an error layout whose retry text calls
 * refreshDateFromNot.
 */
package com.zenlanor.cyframeandroid;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlanor.cyframeandroid.util.NetUtilTools;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 页面基类：头部title、内容区、网络请求、进度条和无数据页
 * 子类在settingInfo中设置title，在initView中设置内容，在initData中加载数据
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Set first in onCreate so subclasses and anonymous listeners can use it as the Context.
	 */
	protected BaseActivity mContext;
	protected Resources mResources;
	protected CYouApp mApp;
	protected LayoutInflater mInflater;
	/**
	 * Created before settingInfo, so subclasses can already read preferences there.
	 */
	protected SPUtil sp;
	/**
	 * Filled by subclasses and serialized to a JSON body by sendPostRequest.
	 */
	protected Map<String, Object> urlParams; //请求参数
	protected String titleName = "";
	protected CYouTitle.MyTitleListener myTitleListener;
	/**
	 * Read once in onCreate after settingInfo; when true, no CYouTitle is added.
	 */
	protected boolean supportFullScreen = false; //全屏，不显示title
	protected boolean isSettingScreen = true; //固定竖屏
	/**
	 * Checked on each sendPostRequest, so a change applies to the next request.
	 */
	protected boolean displayProgress = false; //请求时显示进度条
	protected LinearLayout contentLayout; //title下面的内容
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mResources = getResources();
		mApp = (CYouApp) getApplication();
		mInflater = getLayoutInflater();
		sp = new SPUtil(this);
		// Runs before the window is configured so the subclass's flags and titleName are in place;
		// requestWindowFeature also has to come before setContentView.
		settingInfo();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (supportFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (isSettingScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (!supportFullScreen) {
			root.addView(new CYouTitle(this, titleName, myTitleListener));
		}
		FrameLayout frame = new FrameLayout(this);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		frame.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(this);
		progressBar.setVisibility(View.GONE);
		frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Height 0 with weight 1 lets the frame take all the height left under the title.
		root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// initView runs before initData because subclasses' initData uses the views found in
		// initView.
		initView();
		initData();
	}

	/**
	 * 设置title、监听等页面信息
	 */
	protected abstract void settingInfo();

	protected abstract void initView();

	protected abstract void initData();

	/**
	 * 设置title下面的内容
	 */
	public void setCyouContentView(int layoutResID) {
		// Inflating against contentLayout without attaching gives the root LinearLayout params;
		// setCYouContentView then attaches it.
		setCYouContentView(mInflater.inflate(layoutResID, contentLayout, false));
	}

	public void setCYouContentView(View view) {
		// Drops the previous page, such as the no-data page, so pages never stack.
		contentLayout.removeAllViews();
		contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * POST请求server_root + path，结果交给onNetSuccess或onNetFailure
	 */
	protected void sendPostRequest(Map<String, Object> params, String path) {
		if (displayProgress) {
			setProgressBarVisible(true);
		}
		new FinalHttp().post(getString(R.string.server_root) + path, NetUtilTools.getNetParams(params),
				NetUtilTools.contentType, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// Hides the bar even when displayProgress was false.
						closeProgressBar();
						onNetSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						closeProgressBar();
						// Only the message reaches subclasses; the throwable and error number are
						// dropped.
						onNetFailure(strMsg);
					}
				});
	}

	/**
	 * Empty hooks that subclasses override as needed.
	 */
	protected void onNetSuccess(String jsonStr) {
	}

	protected void onNetFailure(String strMsg) {
	}

	public void setProgressBarVisible(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void closeProgressBar() {
		setProgressBarVisible(false);
	}

	/**
	 * 显示无数据页，点击后调用refreshDateFromNot重新加载
	 * @param resId 提示文字，小于等于0时用默认提示
	 */
	protected void showNotDataPage(int resId) {
		// Stops any spinner before the error layout replaces the content.
		closeProgressBar();
		View v = mInflater.inflate(R.layout.system_error, contentLayout, false);
		// A resId of 0 or below, such as the -1 callers pass, keeps the text from the system_error
		// layout.
		if (resId > 0) {
			((TextView) v.findViewById(R.id.systemErrorTv)).setText(resId);
		}
		v.findViewById(R.id.clickAgainTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshDateFromNot();
			}
		});
		setCYouContentView(v);
	}

	/**
	 * 无数据页点击重新加载
	 */
	protected void refreshDateFromNot() {
	}
}
