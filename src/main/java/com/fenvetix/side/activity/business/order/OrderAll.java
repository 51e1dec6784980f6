/*
 * A pager that lists all orders in a pull-to-refresh list, with pulling enabled in both
 * directions. Pull gestures are not handled here. They are passed to listeners the host sets,
 * always with index 0 and pendingRefresh true. After reloading, the host is expected to call
 * setData with the new lists and then onRefreshComplete to end the refresh animation.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderAllTwoListAdapter;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.activity.home.bean.OrderNoPayBean;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class OrderAll extends BasePager implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public OrderAllTwoListAdapter adapter;
	public PullToRefreshListView listView;

	public interface MyOnRefreshListener {
		public void onRefresh(int state,boolean pendingRefresh);
	}

	public interface MyDownOnRefreshListener {
		public void onRefresh(int tabIndex,boolean pendingRefresh);
	}

	public MyOnRefreshListener pullUpListener;
	public MyDownOnRefreshListener pullDownListener;

	public OrderAll(Context context, ArrayList<OrderBean> orderlist,
			ArrayList<OrderNoPayBean> noPayList) {
		super(context, orderlist, noPayList);

	}

	/**
	 * Replaces both lists and refreshes the adapter, so initView must have run first to create the
	 * adapter.
	 */
	public void setData(ArrayList<OrderBean> orderlist,
			ArrayList<OrderNoPayBean> noPayList) {
		this.dataList = orderlist;
		this.extraDataList = noPayList;
		adapter.updateData(orderlist, noPayList);
		adapter.notifyDataSetChanged();
	}

	public void onRefreshComplete() {
		// Ends the pull animation; without it the list keeps showing the refresh indicator.
		listView.onRefreshComplete();
	}

	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.activity_order_all, null);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.mlistview_order_all);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(this);

		// The adapter is built only once, from the current lists. Later initView calls reuse it
		// and just ask it to redraw.
		if (adapter == null) {
			adapter = new OrderAllTwoListAdapter(context, dataList,
					extraDataList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (SideApplication.useFonts) {
			FontsManager.applyToView(rootView);
		}
		return rootView;

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Calls the listener without a null check, so setOnPullDownListener must be called before
		// the user can pull down.
		pullDownListener.onRefresh(0,true);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// As with pull-down, setOnPullUpListener must be called before the user can pull up.
		pullUpListener.onRefresh(0, true);
	}

	public void setOnPullUpListener(MyOnRefreshListener pullUpListener) {
		this.pullUpListener = pullUpListener;

	}

	public void setOnPullDownListener(MyDownOnRefreshListener pullDownListener) {
		this.pullDownListener = pullDownListener;
	}

}
