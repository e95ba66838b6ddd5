/*
 * Generic list adapter that keeps its items in its own list and gives row views to a ViewCreator.
 * createView builds a row only when the list offers no recycled view. updateView then fills the
 * row on every call, so it has to reset anything a recycled row may still show. add appends and
 * update replaces, and both refresh the list.
 */
package com.zenlanor.cyframeandroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器，条目的View由创建器生成和填充
 */
public class CYouBaseAdapter<T> extends BaseAdapter {

	/**
	 * 条目View的创建器
	 */
	public interface ViewCreator<T> {
		View createView(LayoutInflater inflater, int position, T data);

		void updateView(View view, int position, T data);
	}

	private LayoutInflater mInflater;
	private ViewCreator<T> mCreator;
	private List<T> mList = new ArrayList<T>();

	public CYouBaseAdapter(LayoutInflater inflater, ViewCreator<T> creator) {
		mInflater = inflater;
		mCreator = creator;
	}

	/**
	 * 追加数据
	 */
	public void add(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 替换全部数据
	 */
	public void update(List<T> list) {
		// Copies the list, so later changes to the caller's list don't reach the adapter.
		mList = new ArrayList<T>(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids change whenever items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = mList.get(position);
		if (convertView == null) {
			convertView = mCreator.createView(mInflater, position, data);
		}
		mCreator.updateView(convertView, position, data);
		return convertView;
	}
}
