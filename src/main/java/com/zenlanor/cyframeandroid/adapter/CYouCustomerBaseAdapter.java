/*
 * Base for adapters whose subclasses write getView: it holds the activity and the item list,
 * appends pages with addMoreData or swaps the list with setList, and answers count, item and
 * position-as-id from that list.
 */
package com.zenlanor.cyframeandroid.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义条目的适配器基类，子类实现getView
 */
public abstract class CYouCustomerBaseAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected List<T> mList = new ArrayList<T>();

	public CYouCustomerBaseAdapter(Activity context) {
		mContext = context;
	}

	/**
	 * 追加数据(分页加载)
	 */
	public void addMoreData(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 替换全部数据
	 */
	public void setList(List<T> list) {
		// Keeps the caller's list itself, not a copy, so later addMoreData also grows that list;
		// it must not be null, since getCount calls size on it.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
