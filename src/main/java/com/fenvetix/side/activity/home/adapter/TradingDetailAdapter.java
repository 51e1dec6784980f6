/*
 * Binds trading detail records (SaleDetailListBean) to list rows, relying on ListBaseAdapter for
 * the inflater, the context and the items list. Each row shows send time, title, description and
 * footer text, all grey when the record's status is 3 and blue otherwise, plus a goods picture
 * fetched asynchronously. The picture's URL is stored in the ImageView tag, so the load callbacks
 * only recolor the view if it still belongs to that request.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.SaleDetailListBean;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TradingDetailAdapter  extends ListBaseAdapter{

    public TradingDetailAdapter(Context context, ArrayList<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.activity_home_trading_detail_listview_item, null);
            holder = new ViewHolder();
            holder.timeView = (TextView)convertView.findViewById(R.id.tvSendTime);
            holder.descView = (TextView)convertView.findViewById(R.id.tvGoodDesc);
            holder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
            holder.footView = (TextView)convertView.findViewById(R.id.tvFooterTitle);
            holder.imageView = (ImageView)convertView.findViewById(R.id.imTradingDetailPic);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Items are held untyped by the base class, so each one is cast to SaleDetailListBean; any
        // other type in the list fails at this cast.
        SaleDetailListBean bean = (SaleDetailListBean) items.get(position);
        Log.e("item",""+((SaleDetailListBean) items.get(position)).status);
        // Status 3 selects the grey palette; every other status uses blue. Both branches set text
        // and color on all four views, so a recycled row carries nothing over.
        if(bean.status==3){
            holder.timeView.setText(bean.sendTime);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.items_color_gray));
            holder.titleView.setText(bean.title);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.items_color_gray));
            holder.descView.setText(bean.goodDesc);
            holder.descView.setTextColor(context.getResources().getColor(R.color.items_color_gray));
            holder.footView.setText(bean.footTitle);
            holder.footView.setTextColor(context.getResources().getColor(R.color.items_color_gray));
        }
        else {
            holder.timeView.setText(bean.sendTime);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.item_value_color_blue));
            holder.titleView.setText(bean.title);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.item_value_color_blue));
            holder.descView.setText(bean.goodDesc);
            holder.descView.setTextColor(context.getResources().getColor(R.color.item_value_color_blue));
            holder.footView.setText(bean.footTitle);
            holder.footView.setTextColor(context.getResources().getColor(R.color.item_value_color_blue));
        }
        // A URL is built only when goodPic contains mainImg, and every occurrence is replaced with
        // 300, so a/mainImg.jpg becomes a/300.jpg; otherwise the URL is null and the loader gets
        // no address.
        String url = bean.goodPic.contains("mainImg") ? bean.goodPic.replace("mainImg", "300") : null;
        // The tag records which URL this row last requested, since a recycled ImageView can still
        // receive callbacks from an earlier row's load.
        holder.imageView.setTag(url);
        ImageLoader.getInstance().displayImage(url, holder.imageView, ImageLoaderUtils.getGoodsImageOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Compares the callback's URL with the current tag, treating two nulls as
                        // a match, and sets the failure background only when they agree.
                        if (imageUri == null ? ((ImageView) view).getTag() == null : imageUri.equals(((ImageView) view).getTag()))
                            ((ImageView) view).setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
                    }
                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {
                        // On success the background switches to the label color only for the
                        // matching request, then the default listener behaviour runs.
                        if (imageUri == null ? ((ImageView) view).getTag() == null : imageUri.equals(((ImageView) view).getTag()))
                            ((ImageView) view).setBackgroundColor(context.getResources().getColor(R.color.lable_background));
                        super.onLoadingComplete(imageUri, view,
                                loadedImage);
                    }
                });

        if (SideApplication.useFonts)
            FontsManager.applyToView(convertView);
        return convertView;
    }
    class ViewHolder{
        TextView timeView;
        TextView descView;
        TextView titleView;
        TextView footView;
        ImageView imageView;

    }

}
