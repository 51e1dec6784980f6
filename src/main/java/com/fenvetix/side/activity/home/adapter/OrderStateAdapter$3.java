package com.fenvetix.side.activity.home.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.activity.home.bean.OrderBean;

/**
 * Handles touches on the thumbnail strip. Its state lives on the adapter, so only one gesture at a
 * time is tracked across all rows.
 */
class OrderStateAdapter$3  implements View.OnTouchListener {

	final OrderStateAdapter adapter;
	final OrderBean bean;
	OrderStateAdapter$3(OrderStateAdapter adapter, OrderBean bean)
	{
		this.adapter = adapter;
		this.bean = bean;
	}

	// A horizontal drag over 100px disables the tap; a release close to the start opens the order detail.
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			Log.e("event", "start===" + event.getX());
			adapter.touchStartX = event.getX();
			adapter.touchStartY = event.getY();

			break;

		case MotionEvent.ACTION_MOVE:

			Log.e("event", "" + event.getX());
			double dx = Math.abs(adapter.touchStartX - event.getX());

			if (adapter.clickEnabled) {

				if (dx > 100) {

					adapter.clickEnabled = false;
					Log.e("eventevent", "" + adapter.clickEnabled);
				} else {
					Log.e("eventevent", "" + adapter.clickEnabled);
				}

			}

			break;

		case MotionEvent.ACTION_UP:

			double d = Math.abs(adapter.touchStartX - event.getX());

			// A tap needs under 10px of horizontal movement at release and must never have passed
			// 100px during the gesture. Vertical movement is not checked.
			if (d < 10 && adapter.clickEnabled) {

				Intent intent = new Intent();
				intent.putExtra("is_pay", true);
				intent.putExtra("oder_id", bean.orderproviderid);
				intent.putExtra("oder_state", adapter.orderState);
				BusinessLauncher.getInstance().launch(
						".activity.business.order.OrderDetail",
						intent, adapter.orderState);

			}
			adapter.clickEnabled = true;

			break;

		}

		// Returning false leaves the event unconsumed, so the strip still scrolls.
		return false;
	}
}
