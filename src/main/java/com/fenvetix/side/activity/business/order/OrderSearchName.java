/*
 * Shows a plain, non-refreshable list of goods names for order search. The goods list given to the
 * constructor is kept by BasePager as dataList and fed to the adapter. Unlike the other order
 * pagers, it has no pull gesture, listeners or refresh method.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderSearchNameAdapter;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.OrderGoodsName;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;

public class OrderSearchName extends BasePager{

	public ListView listView;
	public OrderSearchNameAdapter adapter;
	public OrderSearchName(Context context, ArrayList<OrderGoodsName> goodsList) {
		super(context,goodsList);
	}

	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.order_search_service,null);
		if (SideApplication.useFonts) {
			FontsManager.applyToView(rootView);
		}
		listView = (ListView) rootView.findViewById(R.id.listView);

		// The adapter is built once from dataList; if initView runs again, the existing adapter is
		// just notified rather than rebuilt.
		if(adapter == null){
			adapter = new OrderSearchNameAdapter(context, dataList);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		return rootView;
	}


}
