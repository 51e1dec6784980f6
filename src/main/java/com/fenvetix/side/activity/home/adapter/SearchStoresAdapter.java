/*
 * Shows store search results, one row per Stores entry, with name, address, distance and a photo
 * loaded asynchronously by Universal Image Loader. Rows are recycled through a ViewHolder held in
 * the view tag, and setStores swaps the list and redraws. Tapping a row opens the shop detail
 * screen through BusinessLauncher, passing the store's psam value under the key held in psamKey.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.Stores;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.widget.CircleImageView;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchStoresAdapter extends BaseAdapter {

    List<Stores> stores;
    private Context context;
    /**
     * Intent extra key under which the tapped store's psam value is sent to the detail screen.
     */
    String psamKey = "psam";

    public SearchStoresAdapter(List<Stores> stores, Context context) {
        this.stores = stores;
        this.context = context;
    }

    /**
     * Keeps a reference to the given list rather than a copy, then asks the list view to rebind
     * its rows.
     */
    public void setStores(List<Stores> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    public Stores getStore(int position) {
        return stores.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getStore(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its child views only when no recycled row is given;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_home_searchview_shop_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.shop_name);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.shop_address);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.shop_distance);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.shop_container);
            holder.imageView = (CircleImageView) convertView
                    .findViewById(R.id.shop_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(stores.get(position).getName());
        holder.addressView.setText(stores.get(position).getAddress());
        // Formats the distance with two decimals in the default locale and appends the unit, so
        // 3.456 becomes "3.46m".
        holder.distanceView.setText(String.format("%.2f", stores.get(position).getDistance()) + "m");
        // The photo is fetched asynchronously using the store image options from ImageLoaderUtils,
        // so it may appear after the row is already on screen.
        ImageLoader.getInstance().displayImage(stores.get(position).getImgUrl(), holder.imageView, ImageLoaderUtils.getStoreImageOptions());
        if (SideApplication.useFonts)
            FontsManager.applyToView(convertView);
        // The click listener is set anew on every bind, capturing the current position so a
        // recycled row opens the store it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(psamKey,stores.get(position).getPsam());
             // The target screen is named by a relative path string, and the intent carries only
             // the psam extra.
             BusinessLauncher.getInstance().launch(".activity.home.ui.ShopDetail",intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        CircleImageView imageView;
        LinearLayout container;
    }
}
