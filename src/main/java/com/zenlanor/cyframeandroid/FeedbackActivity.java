/*
 * Collects feedback text and a contact value, checks both, and posts them with app, platform and
 * device details to the feedback endpoint. initData builds the parameter map once, validateData
 * writes the user's entries into it, and onClick adds device info just before sending. On success
 * both fields are cleared; on failure only a toast is shown.
 */
package com.zenlanor.cyframeandroid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenlanor.cyframeandroid.util.Device;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.StringUtils;
import com.zenlanor.cyframeandroid.util.ToastUtils;
import com.zenlanor.cyframeandroid.widget.CYouEditTextWithCount;
import com.zenlanor.cyframeandroid.widget.CYouTitle;
import com.zenlanor.strategy.wx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * One map is reused for every submission; each valid submit overwrites content and contact
	 * with the latest entries.
	 */
	private Map<String, Object> params = null; // 提交的服务参数
	private CYouEditTextWithCount contentEt = null; // 意见内容多行文本输入框
	private EditText contactEt; // 联系方式输入框
	private Button submitBt; // 提交按钮
	
	@Override
	protected void settingInfo() {
		//设置头部title显示
		titleName = mResources.getString(R.string.feedback_title);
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
		//设置Title下面的内容View
		setCyouContentView(R.layout.activity_feedback);
		contentEt = (CYouEditTextWithCount) contentLayout.findViewById(R.id.contentEt);
		contactEt = (EditText) contentLayout.findViewById(R.id.contactEt);
		submitBt = (Button) contentLayout.findViewById(R.id.submitBt);
		submitBt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		params = new HashMap<String, Object>();
        // contact starts empty and is replaced by validateData on each valid submit.
        params.put("contact", "");
        params.put("appId", GlobalConstant.APPIDVALUE); //应用ID
        params.put("deviceType", GlobalConstant.DEVICETYPEVALUE); //平台
	}
	
	/**
	 * Only the submit button is bound to this listener, so the view id is not checked.
	 */
	@Override
	public void onClick(View v) {
		if(validateData()) {
			displayProgress = true; //显示progress界面
			// Device details are added to the same params map right before the POST.
			Device.addDeviceInfo(params, this);
			setProgressBarVisible(false); //等待POST完成后需关闭进度条
			sendPostRequest(params, getString(R.string.server_feedback));
		}
	}
	
	/**
	 * 验证提交的建议内容和联系方式
	 * @return 验证通过时返回true
	 */
	public boolean validateData(){
		String feedback = contentEt.getInputContent();
		String contact = contactEt.getEditableText().toString();
		// Content is checked first, so blank content shows its own message even when the contact
		// is also invalid.
		if (!StringUtils.isNotBlankAndEmpty(feedback)) {
			ToastUtils.showToast(mContext,R.string.feedback_submit_content, true);
			return false;
		}else if(!StringUtils.validateContact(contact)) {
			ToastUtils.showToast(mContext,R.string.feedback_content_error, true);
			return false;
		}else {
			params.put("content", feedback);
			params.put("contact", contact);
			return true;
		}
	}
	
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		ToastUtils.showToast(mContext, R.string.feedback_submit_success, true);
		// Clears both inputs after success; params still holds the values that were sent until the
		// next validateData call.
		contentEt.setInputContent("");
		contactEt.setText("");
		contentEt.setFocusable();
	}
	
	@Override
	protected void onNetFailure(String strMsg) {
		ToastUtils.showToast(mContext, R.string.feedback_submit_fail, true);
	}
}
