/*
 * 替代品：afinal 框架不在任何仓库中提供，这是按本项目调用方式写的最小实现。
 * 网络请求回调，由 FinalHttp 在主线程调用。
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
