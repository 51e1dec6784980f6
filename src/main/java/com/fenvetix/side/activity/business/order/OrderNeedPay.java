/*
 * Shows unpaid orders in a pull-to-refresh list with both pull directions, backed by an
 * OrderNoPayStateAdapter. Pull-down and pull-up go to separate listeners set by the owner, and
 * pull-up passes only pendingRefresh true with no index. refreshData and completeRefresh let the
 * owner push new data and stop the spinner.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderNoPayStateAdapter;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.OrderNoPayBean;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.Mode;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 待付款订单列表页
 */
public class OrderNeedPay extends BasePager implements OnRefreshListener2<ListView> {

	public PullToRefreshListView listView;// 内容物
	public OrderNoPayStateAdapter adapter;

	public OrderNeedPay(Context context, ArrayList<OrderNoPayBean> dataList) {
		super(context, dataList);
	}

	/**
	 * Valid only after initView has created the adapter; it reassigns dataList and notifies the
	 * adapter.
	 */
	public void refreshData(ArrayList<OrderNoPayBean> dataList) {
		this.dataList = dataList;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Ends the pull indicator once the owner has finished loading.
	 */
	public void completeRefresh() {
		listView.onRefreshComplete();
	}

	@Override
		protected View initView() {
			rootView = inflater.inflate(R.layout.layout_order_status_items, null);
			if (SideApplication.useFonts) {
				// 设置字体
				FontsManager.applyToView(rootView);
				}
			listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_order_status_items);
			listView.setMode(Mode.BOTH);
			listView.setOnRefreshListener(this);
			// Built once with the arguments -1 and 1; later initView calls only notify the
			// existing adapter.
			if (adapter == null) {
				adapter = new OrderNoPayStateAdapter(context,dataList, -1, 1);
				listView.setAdapter(adapter);
			} else {
				//加载完毕，更新adapter
				adapter.notifyDataSetChanged();
			}
			
			return rootView;
	}

	/**
	 * Reports tab 1 and pendingRefresh true; downRefreshListener must already be set.
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		downRefreshListener.onRefresh(1, true);
	}
	
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		//上拉加载
		refreshListener.onRefresh(true);
		
	}
	
	/**
	 * Unlike the pull-up callbacks in the other two order pagers, this one takes no tab or state
	 * index.
	 */
	public  interface MyOnRefreshListener{
		void onRefresh( boolean pendingRefresh);
	}
	public  MyOnRefreshListener refreshListener;
	/**
	 * Must be set before the first pull-up, because onPullUpToRefresh calls it without a null
	 * check.
	 */
	public void setRefreshListener(MyOnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface MyDownOnRefreshListener{
		void onRefresh(int tabIndex,boolean pendingRefresh);
	}
	
	public  MyDownOnRefreshListener downRefreshListener;

	public void setDownRefreshListener(MyDownOnRefreshListener downRefreshListener) {
		this.downRefreshListener = downRefreshListener;
	}
}
