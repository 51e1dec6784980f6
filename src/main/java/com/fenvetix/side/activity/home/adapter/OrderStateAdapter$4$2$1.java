package com.fenvetix.side.activity.home.adapter;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;

class OrderStateAdapter$4$2$1 extends IHttpRequestEvents {
	final OrderStateAdapter$4$2 confirmListener;
	OrderStateAdapter$4$2$1(OrderStateAdapter$4$2 confirmListener)
	{
		this.confirmListener = confirmListener;
	}
	@Override
	public void onSuccess(HttpRequest request) {
		super.onSuccess(request);
		// Only result code "000000" counts as success. refreshListener must already be set through
		// setRefreshListener, or this line throws.
		if (request
				.getResponse()
				.getRetCode()
				.equals("000000")) {

			confirmListener.clickListener.adapter.refreshListener.onRefresh();

		}
	else
	{
		ToastUtil.showToast(confirmListener.clickListener.adapter.context,
				"确认收货失败");
	}
   }

	/**
	 * A failed request shows the same toast as a rejected confirmation.
	 */
	@Override
	public void onFailure(
			HttpRequest request,
			BaseException e) {
		super.onFailure(request, e);
		ToastUtil.showToast(confirmListener.clickListener.adapter.context,
				"确认收货失败");

	}
}
