/*
 * Paged ListView with a fixed, unclickable header and a clickable footer that shows the load
 * state. Reaching the end calls load(), which sets isLoading and calls the listener. The caller
 * must then call onLoadComplete or onLoadCompleteError, or no further page loads. Whether more
 * remains depends on the caller-set datasize and isLast. After an error, auto-loading stops until
 * the footer is tapped or a load completes.
 */
package com.zenlanor.cyframeandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.strategy.wx.R;

/**
 * 分页列表：一个头部，底部为加载更多；滑到底部且还有数据时回调OnLoadListener
 */
public class CYouPullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 加载下一页的监听
	 */
	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener onLoadListener;
	private View footer;
	private TextView loadMoreTv;
	private View loadingPb;
	private int datasize; //数据总条数
	private boolean isLast; //已是最后一页
	private boolean autoLoadMore = true; //滑到底部时自动加载
	private boolean isLoading;
	private boolean isError; //上一页加载失败，等待点击重试

	public CYouPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The false flag keeps the header out of item clicks, but adapter positions still count
		// it, so data row n sits at position n+1.
		addHeaderView(inflater.inflate(R.layout.refreshlist_head, this, false), null, false);
		footer = inflater.inflate(R.layout.refreshlist_footer, this, false);
		loadMoreTv = (TextView) footer.findViewById(R.id.load_more);
		loadingPb = footer.findViewById(R.id.loading);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { //加载失败后点击重试
				// Taps retry only when idle and more data remains, so tapping after the last page
				// does nothing.
				if (!isLoading && hasMore()) {
					load();
				}
			}
		});
		addFooterView();
		setOnScrollListener(this);
	}

	public void setonLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setDatasize(int datasize) {
		this.datasize = datasize;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	/**
	 * 已加载的数据条数(不含头部和底部)
	 */
	private int loadedCount() {
		// getCount includes header and footer rows: one header, one footer and two data rows give
		// 4 - 1 - 1 = 2.
		return getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private boolean hasMore() {
		// Example: 15 rows loaded, datasize 17 and isLast false give true. A datasize left at 0
		// gives false.
		return !isLast && loadedCount() < datasize;
	}

	private void load() {
		isLoading = true;
		loadingPb.setVisibility(View.VISIBLE);
		loadMoreTv.setText(R.string.loading);
		// Footer taps reach this without a listener check, so a listener must be set before the
		// footer can be tapped.
		onLoadListener.onLoad();
	}

	/**
	 * 本页加载完成
	 */
	public void onLoadComplete() {
		isLoading = false;
		isError = false;
		loadingPb.setVisibility(View.GONE);
		// Call this after the adapter and datasize are updated, so the footer text reflects the
		// new row count.
		loadMoreTv.setText(hasMore() ? R.string.load_more : R.string.already_display_all);
	}

	/**
	 * 本页加载失败，点击底部重试
	 */
	public void onLoadCompleteError() {
		isLoading = false;
		// isError stops onScroll from auto-loading until onLoadComplete clears it. Footer taps
		// ignore it, so retrying stays possible.
		isError = true;
		loadingPb.setVisibility(View.GONE);
		loadMoreTv.setText(R.string.load_more_error);
	}

	public void addFooterView() {
		addFooterView(footer, null, false);
	}

	public void remoreFooterView() {
		removeFooterView(footer);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Every condition must hold. The checks are: auto-load on, not loading, no pending error,
		// a listener set, at least one data row (so an empty list does not ask before its first
		// page), the end reached, and more remaining. Example: 0 + 4 >= 4 reaches the end.
		if (autoLoadMore && !isLoading && !isError && onLoadListener != null && loadedCount() > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && hasMore()) {
			load();
		}
	}
}
