/*
 * Shows the goods of one order detail, one OrderDetailGoddsItemJson per row, with picture, name,
 * attributes, price and count. The constructor narrows ListBaseAdapter's untyped list to that bean
 * type, and getView casts each item back. Rows reuse the recycled view, but every child view is
 * looked up again on each call because no holder is kept.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderDetailGoddsItemJson;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderDetailGoodsAdapter extends ListBaseAdapter {


    public OrderDetailGoodsAdapter(Context context, ArrayList<OrderDetailGoddsItemJson> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_order_detail_good, null);
        }
        view = convertView;
        ImageView goodPic = (ImageView) view.findViewById(R.id.order_detail_commit_hedab_imageId);
        ImageView tagImageView = (ImageView) view.findViewById(R.id.on_sale_alarm_hint);
        TextView goodName = (TextView) view.findViewById(R.id.TV_order_detail_good_name);
        TextView goodDes = (TextView) view.findViewById(R.id.TV_order_detail_good_attr);
        TextView goodPrice = (TextView) view.findViewById(R.id.TV_order_detail_good_price);
        TextView goodCount = (TextView) view.findViewById(R.id.TV_order_detail_good_count);
        View item_divider =view.findViewById(R.id.item_divider);
        OrderDetailGoddsItemJson bean = (OrderDetailGoddsItemJson) items.get(position);

        goodName.setText(bean.goodsname);
        // An empty or null attribute string clears and hides the attribute line, and INVISIBLE
        // keeps its space in the layout. Otherwise each "x" becomes "、", so "Red x L" shows as
        // "Red 、 L".
        if (StringUtil.isEmptyOrNull(bean.skustr)) {
            goodDes.setText("");
            goodDes.setVisibility(View.INVISIBLE);
        } else {
            goodDes.setVisibility(View.VISIBLE);
            goodDes.setText(bean.skustr.replaceAll("x", "、"));
        }
        // The price is formatted with the str_good_price resource and then passed through
        // StringUtil.trimTrailingZeros. The count uses the good_down_count_hint resource.
        goodPrice.setText(StringUtil.trimTrailingZeros(String.format(context.getResources().getString(R.string.str_good_price), bean.goodssaleprice)));
        goodCount.setText(String.format(context.getResources().getString(R.string.good_down_count_hint), bean.goodscount));
        // The picture url goes through StringUtil.replaceAmountPlaceholder with "300" before the
        // shared ImageLoader loads it asynchronously into the row's image view.
        ImageLoader.getInstance().displayImage(StringUtil.replaceAmountPlaceholder(bean.goodspic, "300"), goodPic, ImageLoaderUtils.getDisplayImageOptions());

        if (SideApplication.useFonts) {
            FontsManager.applyToView(convertView);
        }
        return convertView;
    }
}
