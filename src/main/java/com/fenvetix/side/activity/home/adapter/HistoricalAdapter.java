/*
 * Shows a list of plain strings, one per row. getCount and getView both read the same items list.
 * setItems swaps that list and calls notifyDataSetChanged, so the list asks for the count and the
 * rows again. Row views are recycled: when a row is first built, its TextView is found once and
 * kept in a view holder attached as the view's tag.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetix.side.R;

import java.util.List;

public class HistoricalAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;


    public HistoricalAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only the reference is stored, not a copy. Later changes made through the caller's list show
     * up once the list is redrawn.
     */
    public void setItems(List<String> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoricalAdapter$ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and a
        // holder is created and stored in the tag. Otherwise the holder saved in the tag by an
        // earlier call is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_childcategory_item, null);
            holder = new HistoricalAdapter$ViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.TV_childcategory);

            convertView.setTag(holder);
        } else {
            holder = (HistoricalAdapter$ViewHolder) convertView.getTag();

        }

        // The text is set on every call, so a recycled row always shows the string for its new
        // position.
        holder.textView.setText(items.get(position));
        return convertView;
    }

}
