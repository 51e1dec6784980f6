/*
 * Backs a list of screening options, one row per SearchScreening, showing its name, checked state
 * and an optional icon. The caller passes the list in the constructor and may swap it through
 * setScreenings, which redraws the list view. Rows are recycled through a ViewHolder kept in each
 * row's tag. A tap on a row's container is reported by position to the listener given to
 * setOnItemClickListener, which must be set before any row is tapped.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.SearchScreening;
import com.fenvetix.side.common.FontsManager;

import java.util.List;

public class SearchMoreAdapter extends BaseAdapter {

	private List<SearchScreening> screenings;
	private Context context;

	public SearchMoreAdapter(Context context, List<SearchScreening> screenings) {
		this.context = context;
		this.screenings = screenings;
	}

	/**
	 * Keeps a reference to the given list rather than a copy, then asks the list view to rebind
	 * every visible row.
	 */
	public void setScreenings(List<SearchScreening> screenings) {
		this.screenings = screenings;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return screenings.size();
	}

	public SearchScreening getScreening(int position) {
		return screenings.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getScreening(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in the tag; reused rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_home_searchview_listview_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.lv_item_text);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.lv_item_checkboxImg);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.lv_item_container);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.lv_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(screenings.get(position).getName());
		holder.checkBox.setChecked(screenings.get(position).isCheck());
		// An image resource of 0 means the item has no icon, so the view is removed from the
		// layout with GONE rather than left as an empty gap.
		if(screenings.get(position).getImg()!=0){
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(screenings.get(position).getImg());
		}else {
			holder.iconView.setVisibility(View.GONE);
		}


		// The listener is replaced on every bind so that a recycled row reports the position it
		// now shows, not the one it was first created for.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position);
			}
		});
		if (SideApplication.useFonts)
			FontsManager.applyToView(convertView);
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		CheckBox checkBox;
		LinearLayout container;
		ImageView iconView;
	}


	OnItemOnClickListener itemClickListener;

	public void setOnItemClickListener(OnItemOnClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemOnClickListener {
		void onItemClick(int position);
	}
	
}
