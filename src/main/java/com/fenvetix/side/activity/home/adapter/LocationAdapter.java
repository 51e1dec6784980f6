/*
 * Lists MyLocation entries, with the name and the address in two separate text views per row.
 * setLocations replaces the backing list and calls notifyDataSetChanged, after which getCount and
 * getView read the new list. Row views are recycled through a holder kept in each view's tag.
 * Fonts are applied when SideApplication.useFonts is set.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.common.FontsManager;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private Context context;

    private List<MyLocation> locations;

    public LocationAdapter(Context context, List<MyLocation> locations) {
        this.context = context;
        this.locations = locations;
    }

    public void setLocations(List<MyLocation> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return getLocationAt(position);
    }

    public MyLocation getLocationAt(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (SideApplication.useFonts) {
            FontsManager.applyToView(convertView);
        }

        LocationAdapter$ViewHolder holder;
        // Views are inflated and looked up only when convertView is null, which keeps findViewById
        // out of repeated binds. The holder stored in the tag carries both text views to later
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_location_item, null);
            holder = new LocationAdapter$ViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.tv_location_title);
            holder.address = (TextView) convertView.findViewById(R.id.tv_location_text);
            convertView.setTag(holder);
        } else {
            holder = (LocationAdapter$ViewHolder) convertView.getTag();

        }
        // Both fields are set on every call, so a recycled row never keeps the previous row's name
        // or address.
        holder.name.setText(locations.get(position).getName());
        holder.address.setText(locations.get(position).getAddress());

        return convertView;
    }

}
