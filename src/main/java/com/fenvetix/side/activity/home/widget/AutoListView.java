/*
 * ListView that asks its OnLoadListener for another page when scrolling stops at the bottom.
 * loading blocks repeat requests until finishLoad is called, loadFull (set by setResultSize) stops
 * requests after a short page, and the footer text shows each state.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滚动到底部时自动加载下一页的列表，底部一行显示加载状态。setResultSize 告知刚加载的一页有几条：
 * 不足一页（20条）即已全部加载，不再加载
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoad();
	}

	private static final int PAGE_SIZE = 20;
	private final TextView footer;
	private OnLoadListener onLoadListener;
	private boolean loading;
	/**
	 * Starts true, so nothing loads until setResultSize reports a full page.
	 */
	private boolean loadFull = true;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		// Not selectable, so tapping the footer fires no item click.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void finishLoad() {
		loading = false;
	}

	public void setResultSize(int resultSize) {
		// For example 20 results keep loading on, 7 mark the list as complete.
		loadFull = resultSize < PAGE_SIZE;
		footer.setText(loadFull ? "已全部加载" : "加载更多");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so the request fires only when the footer row is the last
		// one visible.
		if (scrollState == SCROLL_STATE_IDLE && !loading && !loadFull && onLoadListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			// Set before onLoad so a listener that calls finishLoad synchronously still leaves it
			// cleared.
			loading = true;
			footer.setText("加载中...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
