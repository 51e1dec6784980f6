package com.fenvetix.side.activity.home.adapter;

import android.content.Intent;
import android.net.Uri;

import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;

class OrderStateAdapter$4$1$1 implements DialogUtil$DialogClickListener
{
final OrderStateAdapter$4$1 itemListener;
	
	OrderStateAdapter$4$1$1(OrderStateAdapter$4$1 itemListener)
	{
		this.itemListener = itemListener;
	}
	
	/**
	 * ACTION_CALL places the call without the dialer's own confirmation, so this dialog is the
	 * only confirmation step. It needs the CALL_PHONE permission.
	 */
	@Override
	public void onConfirm() {
		Intent intent = new Intent(
				"android.intent.action.CALL",
				Uri.parse("tel:"
						+ itemListener.clickListener.bean.providermobile));
		itemListener.view.getContext().startActivity(
				intent);
	}

	@Override
	public void onCancel() {

	}
}
