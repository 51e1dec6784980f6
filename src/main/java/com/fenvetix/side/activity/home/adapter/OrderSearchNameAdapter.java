/*
 * Shows a list of goods names and reports the name of a tapped row to dateListener. Rows come from
 * the superclass's items list, whose elements must be OrderGoodsName.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderGoodsName;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;

public class OrderSearchNameAdapter extends ListBaseAdapter{

	public  OrderSearchNameAdapter(Context c, ArrayList<OrderGoodsName> items) {
		super(c, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// Only nameView is filled in; detailView is looked up but keeps whatever the layout
			// gives it.
			convertView = inflater.inflate(R.layout.simple_list_item_text, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.text1);
			holder.detailView = (TextView)convertView.findViewById(R.id.text2);
		
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final OrderGoodsName name = (OrderGoodsName) items.get(position);
		// String concatenation shows a null goodsName as the text "null".
		holder.nameView.setText(""+name.goodsName);
		
		// The listener is reattached on every bind so a recycled row reports its current item;
		// dateListener must be set before the first tap, or the click throws NullPointerException.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateListener.onNameSelected(name.goodsName);
			}
		});
		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}
		return convertView;
	}

	class Holder {
		TextView nameView;
		TextView detailView;
		
	}
	public OnGetDate dateListener;
	public interface OnGetDate {
		 void onNameSelected(String name);
	}
	public void setDateListener(OnGetDate dateListener) {
		this.dateListener = dateListener;
	}

	
}
