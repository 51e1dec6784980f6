package com.fenvetix.side.activity.home.adapter;

import android.view.View;

import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;

class OrderStateAdapter$4$1 implements DialogUtil$DialogItemClickListener
{
	final OrderStateAdapter$4 clickListener;
	final View  view;
	OrderStateAdapter$4$1(OrderStateAdapter$4 clickListener, View view)
	{
		this.clickListener = clickListener;
		this.view = view;
	}
	
	/**
	 * Picking the only list entry opens a second dialog that shows the provider's number before
	 * calling it.
	 */
	@Override
	public void onItemClick(String item)
	{
		DialogUtil.showAlertDialog(view.getContext(),
				clickListener.bean.providermobile, "呼叫",
				new OrderStateAdapter$4$1$1(this));
		
	}
}
