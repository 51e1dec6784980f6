/*
 * Shows orders in a pull-to-refresh list with both pull directions, using code 3 for its adapter
 * and for every listener call. Pull-down goes to downRefreshListener and pull-up to
 * refreshListener, both with pendingRefresh true. refreshData and completeRefresh let the owner
 * push new data and stop the spinner. It also relays the adapter's own refresh request to dataUi,
 * so the owner must call setDataUi before the adapter can fire that request.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderStateAdapter;
import com.fenvetix.side.activity.home.adapter.OrderStateAdapter$OnRefreshDataUI;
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
public class OrderIsShipped extends BasePager implements OnRefreshListener2<ListView> {

	public PullToRefreshListView listView;// 内容物
	public OrderStateAdapter adapter;

	public OrderIsShipped(Context context, ArrayList<OrderBean> dataList) {
		super(context, dataList);
	}

	/**
	 * Valid only after initView, which creates the adapter; it reassigns dataList and notifies the
	 * adapter.
	 */
	public void refreshData(ArrayList<OrderBean> dataList) {
		this.dataList = dataList;
		adapter.notifyDataSetChanged();
	}

	public void completeRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.layout_order_status_items, null);
		// Fonts are applied to the whole inflated tree before the list is looked up.
		if (SideApplication.useFonts) {
			FontsManager.applyToView(rootView);
		}
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_order_status_items);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		// The adapter is built once; on a later initView it is only notified.
		if (adapter == null) {
			adapter = new OrderStateAdapter(context, dataList, 3);
			listView.setAdapter(adapter);
		} else {
			// 加载完毕,更新adapter
			adapter.notifyDataSetChanged();
		}

		// 适配器请求刷新时通知 dataUi
		adapter.setRefreshListener(new OrderStateAdapter$OnRefreshDataUI() {

			@Override
			public void onRefresh() {
				dataUi.onRefreshData();
			}
		});
		return rootView;
	}

	/**
	 * Typed by this class's own OnRefreshDataUI, not by the adapter's interface of the same name.
	 */
	public OnRefreshDataUI dataUi;

	public void setDataUi(OnRefreshDataUI dataUi) {

		this.dataUi = dataUi;
	}

	/**
	 * Pull-up callback; state receives 3 from this pager.
	 */
	public interface MyOnRefreshListener {
		void onRefresh(int state, boolean pendingRefresh);
	}

	public MyOnRefreshListener refreshListener;

	public void setRefreshListener(
			MyOnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshDataUI {
		void onRefreshData();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		downRefreshListener.onRefresh(3, true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		Log.e("df", "xia拉");
		// refreshListener must be set before the first pull-up; there is no null check.
		// pendingRefresh is always true.
		refreshListener.onRefresh(3, true);

	}

	/**
	 * Pull-down callback; tabIndex receives 3 from this pager.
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
