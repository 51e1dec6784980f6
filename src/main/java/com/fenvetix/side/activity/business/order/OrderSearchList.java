/*
 * Shows order search results in a pull-to-refresh list whose rows come from an adapter fed two
 * parallel lists of order data. The pager loads nothing itself. A pull gesture goes to the
 * listener the owner registered, and the owner fetches data, then calls refreshData with the new
 * lists and finishRefresh to stop the indicator. initView must run before refreshData or
 * finishRefresh, because it creates the list view and adapter they use.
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

public class OrderSearchList extends BasePager implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public PullToRefreshListView pullListView;
	public OrderAllTwoListAdapter adapter;
	/**
	 * Both listeners are called without a null check when a gesture fires, so the owner must set
	 * them before the list can be pulled.
	 */
	public OrderSearchList$MyOnRefreshListener refreshListener;
	public OrderSearchList$MyDownOnRefreshListener downRefreshListener ;
	public OrderSearchList(Context context, ArrayList<OrderBean> dataList,
			ArrayList<OrderNoPayBean> extraDataList) {
		super(context,dataList,extraDataList);

	}
	/**
	 * Stores the lists on the pager and hands them to the adapter before notifying it, so the rows
	 * redraw from the new data.
	 */
	public void refreshData(ArrayList<OrderBean> dataList,ArrayList<OrderNoPayBean> extraDataList){
		this.dataList = dataList;
		this.extraDataList = extraDataList;
		adapter.updateData(dataList, extraDataList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Stops the pull indicator; the owner calls this once its load from refreshListener has
	 * finished.
	 */
	public void finishRefresh(){
	 	pullListView.onRefreshComplete();
	}
	
	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.layout_list_view,null);
		if (SideApplication.useFonts) {
			FontsManager.applyToView(rootView);
		}
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// Only the pull-from-end gesture is enabled here, unlike the BOTH mode in
		// OrderToBeShipped.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(this);
	    // The adapter is created and attached once; on a later initView the existing adapter is
	    // only notified.
	    if(adapter == null){
	    	adapter = new OrderAllTwoListAdapter(context, dataList,extraDataList);
			pullListView.setAdapter(adapter);
	    }else{
	    	adapter.notifyDataSetChanged();
	    }
		return rootView;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Always reports type 0; this pager passes no other value to either listener.
		downRefreshListener.onDownRefresh(0);
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshListener.onRefresh(0);
		
	}

	public void setRefreshListener(OrderSearchList$MyOnRefreshListener refreshListener){
		this.refreshListener=refreshListener;
	  }
	public void setDownRefreshListener(OrderSearchList$MyDownOnRefreshListener downRefreshListener){
	    this.downRefreshListener=downRefreshListener;
   }

}
