/*
 * Wraps an Android AsyncTask so subclasses supply only doInBackground and optional callbacks,
 * while the loader shows and hides an indeterminate ProgressDialog around the work. execute
 * creates one inner MyAsyncTask and ignores further calls until that task finishes or is
 * cancelled. At that point the task clears mLoadTask so a new run can start. The inner task
 * forwards each AsyncTask stage to the matching overridable method of the outer loader.
 */
package com.zenlanor.cyframeandroid.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenlanor.strategy.wx.R;

import java.util.concurrent.ExecutionException;

/**
 * 封装了AsyncTask进行异步操作，简化主线程与子线程间传输的运算。
 */
public abstract class AsyncLoader<Params, Progress, Result> {

	/**
	 * Non-null only while a run is in flight; it is set by execute and cleared by the task's
	 * completion and cancel callbacks.
	 */
	protected volatile MyAsyncTask mLoadTask;
	
	protected volatile ProgressDialog mDialog;
	
	protected Context mActivity;
	protected boolean mCancelable = true;
	protected String mMessage;
	/**
	 * When false, the task's pre- and post-execute steps skip showing and dismissing the dialog.
	 */
	protected boolean needPd=true;
	public AsyncLoader(Activity activity) {
		mActivity = activity;
	}
	
	public AsyncLoader(Activity activity, String msg) {
		mActivity = activity;
		mMessage = msg;
	}
	
	public AsyncLoader(Activity activity, int resId) {
		mActivity = activity;
		mMessage = mActivity.getString(resId);
	}
	public AsyncLoader(Context activity, boolean cancelable) {
		mActivity = activity;
		mCancelable = cancelable;
	}
	public AsyncLoader(Activity activity, int resId, boolean cancelable) {
		mActivity = activity;
		mCancelable = cancelable;
		mMessage = mActivity.getString(resId);
	}
	public AsyncLoader(boolean neddProgressDialog, Context activity) {
		mActivity = activity;
		this.needPd=neddProgressDialog;
	}
	
	public final synchronized void cancel(boolean mayInterruptIfRunning) {
		if (null != mLoadTask) {
			mLoadTask.cancel(mayInterruptIfRunning);
			dismissDialog();
			onCancelled();
		}
	}
	
	public final synchronized Result get() throws InterruptedException,
            ExecutionException {
		return null != mLoadTask ? mLoadTask.get() : null;
	}
	
	public final synchronized boolean isCancelled() {
		// Returns true when there is no task, whether it was never started, has finished or was
		// cancelled.
		return null != mLoadTask ? mLoadTask.isCancelled() : true;
	}
	
	public ProgressDialog getProgressDialog() {
		if (null == mDialog) {
			// Falls back to the app's loading string when no message was given.
			if (null == mMessage) mMessage = mActivity.getString(R.string.loading);
			mDialog = new ProgressDialog(mActivity);
			mDialog.setTitle(null);
			mDialog.setMessage(mMessage);
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(mCancelable);
			mDialog.show();
		}
		return mDialog;
	}
	
	protected void dismissDialog() {
		if (null != mDialog) {
			if (mDialog.isShowing()) mDialog.dismiss();
		}
		mDialog = null;
	}
	
	
	
	/**
	 * A second call while a task is running does nothing. Once onPostExecute or onCancelled clears
	 * mLoadTask, the next call starts a new task with the new params.
	 */
	public final synchronized void execute(Params... params) {
		if (null == mLoadTask) {
			mLoadTask = new MyAsyncTask();
			try {
				mLoadTask.execute(params);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}
	
	protected void onPreExecute() {
		
	}
	protected void onPostExecute(Result result) {
		
	}
	
	protected void onCancelled() {
		
	}
	
	/**
	 * 显示对应的进度
	 * @param values 参数(1)为整型时, 对应progressDialog.setProgress(int)
	 */
	protected void onProgressUpdate(Progress... values) {
		
	}
	
	protected final void publishProgress(Progress... values) {
		if (null != mLoadTask) {
			mLoadTask.doPublishProgress(values);
		}
	}
	
	protected abstract Result doInBackground(Params... params);
	
	protected class MyAsyncTask extends AsyncTask<Params, Progress, Result> {
		@Override
		protected void onPreExecute() {
			AsyncLoader.this.onPreExecute();
			if(needPd)//判断加载是否显示进度
			try {
				AsyncLoader.this.getProgressDialog().show();
			} catch (Exception e) {
			e.getMessage();
			}
			
		}
		
		@Override
		protected Result doInBackground(Params... params) {
			Result result = null;
			try {
				// Any exception from the subclass work is caught here, so onPostExecute then
				// receives null.
				result = AsyncLoader.this.doInBackground(params);
			} catch (Exception e) {
				e.getMessage();
			}			
			return result;
		}
		
		@Override
		protected void onPostExecute(Result result) {
			try {
				if(needPd)//判断加载是否显示进度
					AsyncLoader.this.dismissDialog();
				// mLoadTask is cleared only after the subclass callback returns, so an execute
				// call made inside onPostExecute is ignored.
				AsyncLoader.this.onPostExecute(result);
				synchronized (this) {
					AsyncLoader.this.mLoadTask = null;
				}
			} catch (Exception e) {
				e.getMessage();
			}	
		}
		
		@Override
		protected void onCancelled() {
			try {
				synchronized (this) {
					AsyncLoader.this.mLoadTask = null;
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onProgressUpdate(Progress... values) {
			if (null != values && values.length > 0) {
				Progress values0 = values[0];
				// Only an Integer first value moves the dialog's progress, and only when it
				// differs from the current value. getProgressDialog creates and shows the dialog
				// if none exists yet.
				if(values0 instanceof Integer) {
					ProgressDialog dialog = AsyncLoader.this.getProgressDialog();
					int value = (Integer) values0;
					if(value != dialog.getProgress()) dialog.setProgress(value);
				}
			}
			AsyncLoader.this.onProgressUpdate(values);
		}
		
		protected void doPublishProgress(Progress... values) {
			super.publishProgress(values);
		}
	}
}
