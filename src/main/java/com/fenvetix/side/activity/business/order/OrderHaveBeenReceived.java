/*
 * Shows an order list in a pull-to-refresh list that can be pulled both ways, using the fixed code
 * 4 for its adapter and for every listener call. Each pull is passed to a listener set by the
 * owner: pull-down goes to downRefreshListener and pull-up to refreshListener. The owner then
 * hands in new data through refreshData and stops the spinner through completeRefresh.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderStateAdapter;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.Mode;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 订单状态列表页，支持上拉、下拉刷新
 */
public class OrderHaveBeenReceived extends BasePager implements OnRefreshListener2<ListView> {
	public PullToRefreshListView listView;// 内容物
	public OrderStateAdapter adapter;

	public OrderHaveBeenReceived(Context context, ArrayList<OrderBean> dataList) {
		super(context, dataList);
	}

	/**
	 * Needs initView to have run first, because the adapter is created only there; it reassigns
	 * the inherited dataList field and calls notifyDataSetChanged.
	 */
	public void refreshData(ArrayList<OrderBean> dataList) {
		this.dataList = dataList;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stops the pull indicator after the owner finishes loading in either direction.
	 */
	public void completeRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.layout_order_status_items, null);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_order_status_items);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		// The adapter is built once, with code 4; later initView calls only notify it.
		if (adapter == null) {
			adapter = new OrderStateAdapter(context, dataList, 4);
			listView.setAdapter(adapter);
		} else {
			// 加载完毕,更新adapter
			adapter.notifyDataSetChanged();
		}
		// Fonts are applied to the whole inflated tree, after the list is set up.
		if (SideApplication.useFonts) {
			// 设置字体
			FontsManager.applyToView(rootView);
		}
		return rootView;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Both listeners must be set before the user can pull, or these calls throw
		// NullPointerException. pendingRefresh is always passed as true.
		downRefreshListener.onRefresh(4, true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Log.e("df", "xia拉");
		refreshListener.onRefresh(4, true);
	}

	/**
	 * Pull-up callback; state receives 4 from this pager.
	 */
	public interface MyOnRefreshListener {
		void onRefresh(int state, boolean pendingRefresh);
	}

	public MyOnRefreshListener refreshListener;

	public void setRefreshListener(
			MyOnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Pull-down callback; tabIndex receives 4 from this pager.
	 */
	public interface MyDownOnRefreshListener {
		void onRefresh(int tabIndex, boolean pendingRefresh);
	}

	public MyDownOnRefreshListener downRefreshListener;

	public void setDownRefreshListener(
			MyDownOnRefreshListener downRefreshListener) {
		this.downRefreshListener = downRefreshListener;
	}
}
