/*
 * Shows orders in a list that can be pulled from either end, with rows drawn by an adapter built
 * with the value 2. Each gesture goes to an owner-registered listener with 2 and true, and the
 * owner loads data, then calls refreshData and finishRefresh. initView must have run first,
 * because it creates the list view and adapter those methods use.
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
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class OrderToBeShipped extends BasePager implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public PullToRefreshListView pullListView;

	public OrderStateAdapter adapter ;
	/**
	 * Neither listener is null-checked in the gesture callbacks, so both must be set before the
	 * list can be pulled.
	 */
	public OrderToBeShipped$MyOnRefreshListener refreshListener;
	public OrderToBeShipped$MyDownOnRefreshListener downRefreshListener ;

	public OrderToBeShipped(Context context, ArrayList<OrderBean> dataList) {
		super(context,dataList);
	}

	/**
	 * Replaces the pager's list and notifies the adapter; unlike OrderSearchList, the new list is
	 * not handed to the adapter.
	 */
	public void refreshData(ArrayList<OrderBean> dataList) {
		this.dataList = dataList;
		adapter.notifyDataSetChanged();
	}
	
	public void finishRefresh(){
	 	pullListView.onRefreshComplete();
	}

	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.layout_list_view,null);
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// BOTH enables pull-down and pull-up, which go to downRefreshListener and refreshListener
		// respectively.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(this);
		if(adapter == null){
			adapter = new OrderStateAdapter(context, dataList,2);
			pullListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// Custom fonts are applied to the whole inflated layout only when SideApplication.useFonts
		// is set.
		if (SideApplication.useFonts) {
			FontsManager.applyToView(rootView);
		}
		return rootView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("dfff","xia拉");
		// The 2 sent here matches the value the adapter was constructed with in initView.
		downRefreshListener.onDownRefresh(2,true);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("dfff","xia拉");
		refreshListener.onRefresh(2,true);
		
	}
	
	  public void setRefreshListener(OrderToBeShipped$MyOnRefreshListener refreshListener){
			this.refreshListener=refreshListener;
		  }
		public void setDownRefreshListener(OrderToBeShipped$MyDownOnRefreshListener downRefreshListener){
		    this.downRefreshListener=downRefreshListener;
   }

}
