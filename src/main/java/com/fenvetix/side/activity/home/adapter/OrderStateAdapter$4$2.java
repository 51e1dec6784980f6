package com.fenvetix.side.activity.home.adapter;

import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;

class OrderStateAdapter$4$2 implements DialogUtil$DialogClickListener {
	final OrderStateAdapter$4 clickListener;
	OrderStateAdapter$4$2 (OrderStateAdapter$4 clickListener)
	{
		this.clickListener = clickListener;
	}
	
	/**
	 * Sends the receipt confirmation for this order's orderproviderid. The list refreshes only
	 * from the response callback, never here.
	 */
	@Override
	public void onConfirm() {
		BusinessRequest request = LKLHomeMenuRequest
				.requestConfirmOrder(clickListener.adapter.context,
						clickListener.bean.orderproviderid);
		request.setRequestEvents(new OrderStateAdapter$4$2$1(this));

		request.execute();
   }

	@Override
	public void onCancel() {

   }
}
