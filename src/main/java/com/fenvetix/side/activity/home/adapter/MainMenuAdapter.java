/*
 * Drives a two-level expandable menu built from MenuGroup entries and their MenuChildren. A
 * group's category id string picks its icon. For ids "1000" and "4000" it also decides whether the
 * group has children and how it is highlighted. Highlighting depends on two shared indexes,
 * selectedGroup and selectedChild, which callers set through the setters and which getGroupView
 * and getChildView compare with the position they draw. The setters only assign, so the list must
 * be redrawn before a new selection shows. Rows reuse recycled views through holders kept in the
 * view tags.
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
import com.fenvetix.side.activity.home.bean.MenuChildren;
import com.fenvetix.side.activity.home.bean.MenuGroup;
import com.fenvetix.side.common.FontsManager;

import java.util.List;

public class MainMenuAdapter extends BaseExpandableListAdapter {
    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * Both start at 0, so until a setter runs, position 0 counts as the selected group and its
     * child 0 as the selected child.
     */
    private int selectedGroup = 0;
    private int selectedChild = 0;

    private List<MenuGroup> groups;

    public MainMenuAdapter(Context context, List<MenuGroup> groups) {
        this.groups = groups;
        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 设置choice的变量
    public void setSelectedGroup(int index) {
        selectedGroup = index;
    }

    /**
     * selectedChild is a single index shared across all groups. A child is highlighted only when
     * its group also equals selectedGroup, so callers set both.
     */
    public void setSelectedChild(int index) {
        selectedChild = index;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MenuGroup item = groups.get(groupPosition);

        // Categories "1000" and "4000" always report zero children, so they act as plain entries
        // that never expand, whatever their children list holds. Any other group reports the size
        // of its children list, which must be non-null.
        return item.getCategoryId().equals("1000") || item.getCategoryId().equals("4000")  ? 0 : item.getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildAt(groupPosition, childPosition);
    }

    public MenuGroup getGroupAt(int groupPosition) {
        return groups.get(groupPosition);
    }

    public MenuChildren getChildAt(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child position alone, so the same id appears in every group.
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        MainMenuAdapter$GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_main_menu_item, null);
            holder = new MainMenuAdapter$GroupViewHolder(this);

            holder.background = convertView.findViewById(R.id.layoutBackground);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.title = (TextView) convertView.findViewById(R.id.menu_group_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.imgArrow);
            holder.divider = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        } else {
            holder = (MainMenuAdapter$GroupViewHolder) convertView.getTag();
        }

        MenuGroup item = groups.get(groupPosition);

        // Every call first resets the background, title colour and divider to their unselected
        // defaults, so a recycled view does not carry the highlight of the row it showed before.
        // The branches below then override them.
        holder.background.setBackgroundResource(R.color.white0);
        holder.title.setText(item.getCategoryName());
        holder.title.setTextColor(context.getResources().getColor(R.color.text_normal_black));
        holder.divider.setVisibility(View.INVISIBLE);

        // Rows for categories "1000" and "4000" get the pressed background, a white title and a
        // hidden arrow when their position equals selectedGroup. "2000" and "3000" only get their
        // own icons, and any other id gets the default icon.
        if (item.getCategoryId().equals("1000")) {
            if (selectedGroup == groupPosition) {
                holder.title.setTextColor(context.getResources().getColor(R.color.white0));
                holder.arrow.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.drawable.nav_ic_like_pre);
                holder.background.setBackgroundResource(R.drawable.bg_main_menu_pre);
            } else {
                holder.icon.setImageResource(R.drawable.nav_ic_like);
                holder.title.setTextColor(context.getResources().getColor(R.color.text_normal_black));
                holder.background.setBackgroundResource(R.color.white0);
            }
        } else if (item.getCategoryId().equals("2000")) {
            holder.icon.setImageResource(R.drawable.ic_main_order);

        } else if (item.getCategoryId().equals("3000")) {
            holder.icon.setImageResource(R.drawable.ic_map);

        } else if (item.getCategoryId().equals("4000")) {

            if (selectedGroup == groupPosition) {

                holder.icon.setImageResource(R.drawable.nav_ic_location_pre);
                holder.title.setTextColor(context.getResources().getColor(R.color.white0));
                holder.arrow.setVisibility(View.INVISIBLE);
                holder.background.setBackgroundResource(R.drawable.bg_main_menu_pre);
            } else {
                holder.icon.setImageResource(R.drawable.nav_ic_location);
                holder.title.setTextColor(context.getResources().getColor(R.color.text_normal_black));
                holder.background.setBackgroundResource(R.color.white0);
            }
        } else {
            holder.icon.setImageResource(R.drawable.ic_android);
        }

        // Unlike getChildView, fonts are applied here without checking SideApplication.useFonts.
        FontsManager.applyToView(convertView);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        MainMenuAdapter$ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_main_menu_sub_item, null);
            holder = new MainMenuAdapter$ChildViewHolder(this);

            holder.title = (TextView) convertView.findViewById(R.id.menu_child_title);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.imgLeftIcon);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.imgRightIcon);
            holder.divider = convertView.findViewById(R.id.menu_child_divider);

            convertView.setTag(holder);
        } else {
            holder = (MainMenuAdapter$ChildViewHolder) convertView.getTag();
        }
        MenuChildren item = getChildAt(groupPosition, childPosition);

        // The name is trimmed before display, so leading or trailing spaces in the category name
        // are not shown. The name must be non-null.
        String title = item.getCategoryName().trim();
        holder.title.setText(title);

        // The divider shows under the last child of each group. For children of the final group it
        // is hidden again below: with 4 groups, the last child of group index 3 gets no divider.
        if (isLastChild) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        if (groupPosition == getGroupCount()-1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        // The highlight needs both indexes to match. With selectedGroup 2 and selectedChild 1,
        // child 1 of group 2 gets the focus colour and both icons, while child 1 of group 0 stays
        // plain.
        if (selectedGroup == groupPosition && childPosition == selectedChild) {
            holder.title.setTextColor(context.getResources()
                    .getColor(R.color.text_focus));
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(context.getResources()
                    .getColor(R.color.main_menu_child_text_color));
            holder.leftIcon.setVisibility(View.INVISIBLE);
            holder.rightIcon.setVisibility(View.INVISIBLE);
        }

        if (SideApplication.useFonts) {
            FontsManager.applyToView(convertView);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so a tap on any child row reaches the list's child click
        // handling.
        return true;
    }
}
