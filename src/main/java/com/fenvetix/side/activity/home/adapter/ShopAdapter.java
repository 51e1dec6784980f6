/*
 * Feeds a two-level expandable list of goods menus: each ShopGoodMenu is a group and its children
 * are ShopGoodChilden entries. Group rows show the menu description and, for two category ids, a
 * matching icon. Child rows show the trimmed description and mark one selected child with blue
 * text, an arrow and a tick. The selection is kept as a group index and a child index set by
 * setSelectedGroup and setSelectedChild; these setters do not refresh the list, so the caller must
 * trigger a redraw for the highlight to move.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.ShopGoodChilden;
import com.fenvetix.side.activity.home.bean.ShopGoodMenu;
import com.fenvetix.side.common.FontsManager;

import java.util.List;

public class ShopAdapter extends BaseExpandableListAdapter {

	private List<ShopGoodMenu> menus;
	private Context context;
	private LayoutInflater inflater;
	private boolean selectionEnabled = false;
	/**
	 * Both indices start at 0, so the first child of the first group is shown as selected until
	 * the caller sets otherwise.
	 */
	private int selectedGroup = 0;
	private int selectedChild = 0;

	public ShopAdapter(List<ShopGoodMenu> menus, Context ctx) {
		this.menus = menus;
		context = ctx;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;

	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}

	@Override
	public int getGroupCount() {
		return menus.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the menu's children list directly, so a menu with an empty list gives a group that
		// expands to no rows.
		return menus.get(groupPosition).getChildren().size();
	}

	public ShopGoodMenu getMenu(int groupPosition) {
		return menus.get(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getMenu(groupPosition);
	}

	public ShopGoodChilden getChildItem(int groupPosition, int childPosition) {
		return menus.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups and group ids are plain positions, which matches
		// hasStableIds reporting false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_home_shopview_listview_group_item, null);
			holder = new GroupViewHolder();
			holder.container = convertView.findViewById(R.id.lv_group_title_bar);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.lv_group_title_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.lv_group_tilte_text);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.lv_group_title_left_arrow);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		ShopGoodMenu _menu = menus.get(groupPosition);
		holder.titleView.setText(_menu.getVirtualcatedisc());
		// The group divider is hidden on every bind, recycled rows included.
		holder.divider.setVisibility(View.INVISIBLE);

		// Only category ids 665 and 666 set an icon; any other id leaves whatever drawable the
		// layout or a recycled row already holds.
		switch (_menu.getTvirtualcateid()) {
		case 665:
			holder.iconView.setImageResource(R.drawable.ic_combination);
			break;
		case 666:
			holder.iconView.setImageResource(R.drawable.ic_security);
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_home_shopview_listview_child_item, null);
			holder = new ChildViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.lv_item_title_text);
			holder.indicatorView = (ImageView) convertView
					.findViewById(R.id.lv_item_title_left_arrow);
			holder.tickView = (ImageView) convertView
					.findViewById(R.id.lv_item_title_right_tick);
			holder.divider = convertView.findViewById(R.id.child_divider);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		String _title = getChildItem(groupPosition, childPosition).getVirtualcatedisc();
		// Leading and trailing whitespace is removed from the description before it is shown.
		_title = _title.trim();
		holder.titleView.setText(_title);
		// The child divider closes off a group: it shows under the last child only and stays
		// hidden throughout the final group; with 3 groups, the last child of group 1 shows it but
		// the last child of group 2 does not.
		if (isLastChild) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.INVISIBLE);
		}

		if (groupPosition == getGroupCount() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		}

		// Both indices must match, so child 0 of group 1 is not highlighted when group 0, child 0
		// is selected; each branch sets all three views so a recycled row drops an earlier
		// highlight.
		if (selectedGroup == groupPosition && childPosition == selectedChild) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.blue));
			holder.indicatorView.setVisibility(View.VISIBLE);
			holder.tickView.setVisibility(View.VISIBLE);
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.lable_color_background));
			holder.indicatorView.setVisibility(View.INVISIBLE);
			holder.tickView.setVisibility(View.INVISIBLE);
		}

		if (SideApplication.useFonts)
			FontsManager.applyToView(convertView);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reporting every child as selectable lets the expandable list deliver child clicks.
		return true;
	}

	class GroupViewHolder {
		public View container;
		public ImageView iconView;
		public TextView titleView;
		public ImageView arrowView;
		public View divider;
	}

	class ChildViewHolder {
		public TextView titleView;
		public ImageView indicatorView;
		public ImageView tickView;
		public View divider;
	}
}
