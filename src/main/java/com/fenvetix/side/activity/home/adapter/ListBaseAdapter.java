/*
 * Base for list adapters over an untyped ArrayList. It holds the context, the item list and a
 * LayoutInflater, and answers count, item and id. getView is left to subclasses, which cast items
 * to their own type.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ListBaseAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<?> items;
	protected LayoutInflater inflater;

	public ListBaseAdapter(Context context, ArrayList<?> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
