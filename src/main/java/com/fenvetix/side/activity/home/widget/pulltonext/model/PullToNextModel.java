/*
 * Abstract data source for the pull-to-next widget: a subclass supplies the item count and binds
 * each page View, and it may override the empty prepare, update and recycle hooks. It also holds a
 * Context, an attached View, and enabled and loading flags, which start false until set.
 */
package com.fenvetix.side.activity.home.widget.pulltonext.model;

import android.content.Context;
import android.view.View;

import com.fenvetix.side.activity.home.widget.pulltonext.PullToNextView;

public abstract class PullToNextModel {

	/**
	 * Public, but assigned in this class only through setContext; null until that is called.
	 */
	public Context context;
	protected View view;

	private boolean enabled;
	private boolean loading;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 绑定页面.
	 * 
	 * @param index
	 *            页面的索引
	 * @param item
	 *            页面的View
	 * @param pullToNextView
	 *            所在的PullToNextView
	 */
	public abstract void bindItem(int index, View item, final PullToNextView pullToNextView);

	/**
	 * 得到项的总数
	 * 
	 * @return
	 */
	public abstract int getItemCount();

	public void onPrepareItem(int index, View item, final PullToNextView parent) {

	}

	public void onUpdateItem(int index, View item, final PullToNextView parent) {

	}

	public void onRecycleItem(int index, View item, final PullToNextView parent) {

	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}
}
