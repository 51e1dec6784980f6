package com.fenvetix.side.activity.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;

class OrderStateAdapter$4 implements View.OnClickListener
{
	final OrderStateAdapter adapter;
	final OrderBean bean;
	
	OrderStateAdapter$4(OrderStateAdapter adapter, OrderBean bean)
	{
		this.adapter = adapter;
		this.bean =  bean;
	}
	@Override
	public void onClick(final View view) {

		// Only states "99" and "102" act on a click; any other state ignores it.
		if (this.bean.state.equals("99")) {

			// An empty mobile is replaced by a fixed number and written back to the bean. Later
			// clicks and the call itself then use that number.
			if (TextUtils.isEmpty(this.bean.providermobile)) {
				this.bean.providermobile = "18888888888";

			}

			String strProvider = String.format(adapter.context
					.getString(R.string.call_provider), this.bean.providermobile);
			String[] items = { strProvider };

			DialogUtil$DialogItemClickListener[] listeners = { new OrderStateAdapter$4$1(this, view)
					};

			DialogUtil.showListDialog(view.getContext(),
					adapter.context.getString(R.string.need_dailcall), items,
					listeners);

		} else if (this.bean.state.equals("102")) {
			DialogUtil.showAlertDialog(adapter.context,
					"确定收货吗？", "确定",
					new OrderStateAdapter$4$2(this));
		}
	}

}
