/*
 * Adds pull-to-refresh and load-more to a ListView without header or footer views.
 * dispatchTouchEvent remembers where a touch began at the top and calls onRefresh when it is
 * released more than 100 px lower. onScroll calls onLoadMore once the last row is fully shown. The
 * refreshing and loadingMore flags block repeat calls until the owner calls onRefreshComplete or
 * onLoadMoreComplete.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when scrolled to its end.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DISTANCE = 100;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private ScrollViewListener scrollViewListener;
	private boolean refreshing, loadingMore, canLoadMore = true;
	/**
	 * -1 means the current touch did not start at the top, so its release is ignored.
	 */
	private float downY = -1;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public interface ScrollViewListener {
		void onScrollChanged(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list listens to itself. A caller's setOnScrollListener would replace this listener
		// and stop load-more, so outside code gets scroll callbacks through ScrollViewListener
		// instead.
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	private boolean atTop() {
		View first = getChildAt(0);
		// The list is at the top only when row 0 is first and its top is not above the padding, so
		// a list scrolled a few pixels into row 0 does not count. An empty list does count.
		return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = atTop() ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			// For example, down at y 40 and up at y 160 is a 120 px pull, over 100, so it
			// refreshes; up at 130 is only 90 and does not. atTop is checked again because the
			// list may have scrolled during the drag.
			if (ev.getY() - downY > PULL_DISTANCE && atTop() && !refreshing && onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			downY = -1;
		}
		// The event still reaches the ListView, so normal scrolling and clicks keep working.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		View last = getChildAt(visibleItemCount - 1);
		// Every row must be in view and the last row's bottom inside the padding, so a partly
		// shown last row does not load yet. The check that visibleItemCount is above 0 covers an
		// empty list, where last is null.
		boolean atEnd = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& last.getBottom() <= getHeight() - getPaddingBottom();
		// No load-more starts during a refresh, and canLoadMore lets the owner stop loading after
		// the last page.
		if (atEnd && canLoadMore && !loadingMore && !refreshing && onLoadMoreListener != null) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}
