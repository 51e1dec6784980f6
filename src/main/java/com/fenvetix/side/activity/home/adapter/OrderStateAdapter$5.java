package com.fenvetix.side.activity.home.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.activity.home.bean.OrderBean;

class OrderStateAdapter$5 implements View.OnClickListener
{
    final int position;
    final OrderBean bean;
    final OrderStateAdapter adapter;
    
    OrderStateAdapter$5(OrderStateAdapter adapter, int position, OrderBean bean)
    {
    	this.adapter = adapter;
    	this.position = position;
    	this.bean =  bean;
    	
    }

	/**
	 * The extras keys and values must stay identical to the strip's tap handler, which opens the
	 * same screen. position is used only for logging.
	 */
	@Override
	public void onClick(View v) {

		Log.e("--9999---", "" + adapter.orderState + "未支付==item===" + this.position);
		Intent intent = new Intent();

		intent.putExtra("is_pay", true);
		intent.putExtra("oder_id", this.bean.orderproviderid);
		intent.putExtra("oder_state", adapter.orderState);

		BusinessLauncher.getInstance().launch(
				".activity.business.order.OrderDetail", intent,
				adapter.orderState);
	}

}
