/*
 * Lists previously used locations, one MyLocation per row, showing each address with its name
 * appended when there is one. setLocations swaps the backing list and triggers a redraw. getCount,
 * getLocationAt and getView all read that same list. Rows reuse recycled views through a holder
 * stored in the view tag, and font styling is applied when SideApplication.useFonts is set.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.common.FontsManager;

import java.util.List;

public class HistoricalLocationAdapter extends BaseAdapter {

    private Context context;

    private List<MyLocation> locations;

    public HistoricalLocationAdapter(Context context, List<MyLocation> locations) {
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

        HistoricalLocationAdapter$ViewHolder holder;
        // The first use of a row inflates the layout and caches the text and icon views in the
        // tag. Recycled rows fetch the holder back from the tag instead of searching the view tree
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_location_history_item, null);
            holder = new HistoricalLocationAdapter$ViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.tv_history_sign_in);
            holder.icon=(ImageView)convertView.findViewById(R.id.iv_location_icon);
            convertView.setTag(holder);
        } else {
            holder = (HistoricalLocationAdapter$ViewHolder) convertView.getTag();

        }
        // A null entry skips the text update entirely.
        if(locations.get(position)!=null){
            // An empty or null name shows only the address. Otherwise the address and name are
            // joined by two spaces, so address "A" and name "B" display as "A  B".
            if (TextUtils.isEmpty(locations.get(position).getName())){
                holder.text.setText(locations.get(position).getAddress());
            }else {
                holder.text.setText(locations.get(position).getAddress()+"  "+locations.get(position).getName());
            }
        }

        return convertView;
    }

}
