/*
 * Fills each row of the group-benefits list with a product's name, price, image, stock state and a
 * countdown to its end time, and wires the quantity control and the image to cart actions. getView
 * reads the product from page.promotion.goodsList and refreshes its cart count from
 * SideApplication. It then hands the countdown part of the row to bindCountdown. Clicks go to
 * QuantityListener and ImageClickListener, which hold the row position and read the product back
 * from the adapter's items list. They either change the cart and broadcast a "cart" intent, or
 * pass the product to onPlusClickListener.
 */
package com.fenvetix.side.activity.home.page;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.FreshVelocityListAdapter;
import com.fenvetix.side.activity.home.adapter.ListBaseAdapter;
import com.fenvetix.side.activity.home.adapter.ViewHolder;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.utils.TimeUtils;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView$OnNumChangeListener;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeGroupBenefitsPage$GroupBenefitsListAdapter extends ListBaseAdapter
{
    /**
     * One countdown layout per list position, recorded the first time that position is shown (see
     * the size check in getView).
     */
    private ArrayList<View> itemViews;
    /**
     * The quantity view for each recorded position, kept at the same index as itemViews.
     */
    private ArrayList<CicleAddAndSubView> numViews;
    /**
     * Receives products that need a further choice before they go into the cart; when it is null,
     * those plus clicks and image clicks do nothing.
     */
    public FreshVelocityListAdapter.OnPlusClickListener onPlusClickListener;
    /**
     * Supplies the promotion whose goodsList gives the row data, so it must be set before the list
     * is drawn.
     */
    HomeGroupBenefitsPage page;

    protected HomeGroupBenefitsPage$GroupBenefitsListAdapter()
    {
        super(null, null);
    }

    @Override
    public int getCount()
    {
        // The row count comes from items, while getView reads page.promotion.goodsList, so that
        // list must hold at least getCount() entries.
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled, so every visibility and colour below is set on both branches;
        // otherwise a reused row would keep the last product's state.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_listview_list, null);
        }

        GoodsBean productInfo = page.promotion.goodsList.get(position);
        // Copies channelId into terminalChannelId on each bind, so the bean carries it when it
        // later reaches the cart.
        productInfo.terminalChannelId = productInfo.channelId;

        ImageView img = (ImageView) ViewHolder.findCachedView(convertView, R.id.list_item_img);
        ImageView appImage = (ImageView) ViewHolder.findCachedView(convertView, R.id.list_item_app_img);
        TextView title = (TextView) ViewHolder.findCachedView(convertView, R.id.list_item_goods_name);
        TextView price = (TextView) ViewHolder.findCachedView(convertView, R.id.list_item_price);
        final CicleAddAndSubView mNumView = (CicleAddAndSubView) ViewHolder.findCachedView(convertView, R.id.list_item_num);
        final ImageView soldOutImg = (ImageView) ViewHolder.findCachedView(convertView, R.id.list_item_sold_out);
        final View countDownLayout = ViewHolder.findCachedView(convertView, R.id.item_goods_count_down_layout);
        countDownLayout.setVisibility(View.VISIBLE);

        title.setText(productInfo.goodsName.trim());

        // The money_symbol format string wraps the formatted sale price, and the span then sets
        // only the first character to 14dp. This assumes the currency symbol comes first in the
        // text.
        SpannableString str = new SpannableString(String.format(context.getResources().getString(R.string.money_symbol), StringUtil.formatAmount(productInfo.goodsSalePrice)));
        str.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setText(str);

        ImageLoader.getInstance().displayImage(productInfo.goodsImgUrl, img, ImageLoaderUtils.getDefaultOptions());

        // The app badge shows only when platOrSelf is 452; any other value hides it.
        if (productInfo.platOrSelf == 452)
        {
            appImage.setVisibility(View.VISIBLE);
        } else
        {
            appImage.setVisibility(View.GONE);
        }

        // Reads the cart count fresh on every bind, so a row shows the current cart quantity after
        // a scroll or a cart broadcast.
        productInfo.chooseCount = SideApplication.getInstance().getCartItemCount(productInfo);
        mNumView.setNum(productInfo.chooseCount);
        // A product counts as in stock only when skuStock is non-empty and parses to more than 0.
        // For example, "0" or "" gives the sold-out look, and a non-numeric value makes
        // Integer.valueOf throw.
        if (!TextUtils.isEmpty(productInfo.skuStock) && Integer.valueOf(productInfo.skuStock) > 0)
        {
            mNumView.setVisibility(View.VISIBLE);
            soldOutImg.setVisibility(View.INVISIBLE);
            title.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
            price.setTextColor(context.getResources().getColor(R.color.text_orange));
            mNumView.setAutoChangeNumber(false);
            // The listener is given only to in-stock rows; sold-out rows hide the quantity view
            // instead.
            mNumView.setOnNumChangeListener(new QuantityListener(this, position));
        } else
        {
            mNumView.setVisibility(View.INVISIBLE);
            soldOutImg.setVisibility(View.VISIBLE);
            title.setTextColor(context.getResources().getColor(R.color.gray));
            price.setTextColor(context.getResources().getColor(R.color.gray));
        }

        img.setOnClickListener(new ImageClickListener(this, position));

        // Appends only when position equals the current size, so positions are recorded once and
        // in order. With 3 entries, position 3 is added at index 3, while a later bind of position
        // 1 adds nothing.
        if (itemViews.size() == position)
        {
            itemViews.add(position, countDownLayout);
            numViews.add(position, mNumView);
        }
        // Runs after the stock check because it may hide the quantity view again when the sale has
        // ended.
        bindCountdown(productInfo, countDownLayout, mNumView);
        return convertView;
    }

    /**
     * Shows either the "over" label or the day/hour/minute countdown for productInfo.endTime, and
     * hides the quantity view once the time is up.
     */
    private void bindCountdown(GoodsBean productInfo, View countDownLayout, CicleAddAndSubView mNumView)
    {
        TextView countDownDay = (TextView) ViewHolder.findCachedView(countDownLayout, R.id.tv_goods_count_down_day);
        TextView dHour = (TextView) ViewHolder.findCachedView(countDownLayout, R.id.tv_goods_count_down_hour_d);
        TextView unitHour = (TextView) ViewHolder.findCachedView(countDownLayout, R.id.tv_goods_count_down_hour_unit);
        TextView dMin = (TextView) ViewHolder.findCachedView(countDownLayout, R.id.tv_goods_count_down_min_d);
        TextView unitMin = (TextView) ViewHolder.findCachedView(countDownLayout, R.id.tv_goods_count_down_min_unit);
        View globalCountDownLayout = ViewHolder.findCachedView(countDownLayout, R.id.layout_global_count_down);
        TextView tv_goods_count_down_over = (TextView) ViewHolder.findCachedView(countDownLayout, R.id.tv_goods_count_down_over);
        // An endTime of zero or less is treated as already ended.
        if (productInfo.endTime <= 0)
        {
            tv_goods_count_down_over.setVisibility(View.VISIBLE);
            globalCountDownLayout.setVisibility(View.GONE);
            mNumView.setVisibility(View.INVISIBLE);
        } else
        {
            Log.e("--- outTime date ---- ", productInfo.endTime + " = " + TimeUtils.formatDateTime(productInfo.endTime));
            // An empty result from splitRemainingTime also means ended. Otherwise the code reads
            // index 0 for the day, 1 for the hour and 2 for the minute.
            ArrayList<Integer> time = TimeUtils.splitRemainingTime(productInfo.endTime);
            if (time.size() > 0)
            {
                tv_goods_count_down_over.setVisibility(View.GONE);
                globalCountDownLayout.setVisibility(View.VISIBLE);
                // Shows the quantity view again only for in-stock rows, so a sold-out row stays
                // hidden even while its countdown runs.
                if (!TextUtils.isEmpty(productInfo.skuStock) && Integer.valueOf(productInfo.skuStock) > 0)
                {
                    mNumView.setVisibility(View.VISIBLE);
                }
                countDownDay.setText(time.get(0) + "");
                // Hours and minutes are split into tens and units digits. For example, 7 hours
                // gives "0" and "7", and 45 minutes gives "4" and "5".
                dHour.setText(time.get(1) / 10 + "");
                unitHour.setText(time.get(1) % 10 + "");
                dMin.setText(time.get(2) / 10 + "");
                unitMin.setText(time.get(2) % 10 + "");
            } else
            {
                tv_goods_count_down_over.setVisibility(View.VISIBLE);
                globalCountDownLayout.setVisibility(View.GONE);
                mNumView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles plus and minus taps for one row. The row position is fixed when the listener is
     * created in getView.
     */
    static class QuantityListener implements CicleAddAndSubView$OnNumChangeListener {
      final HomeGroupBenefitsPage$GroupBenefitsListAdapter adapter;
      final int position;

      QuantityListener(HomeGroupBenefitsPage$GroupBenefitsListAdapter groupBenefitsListAdapter, int position) {
        this.adapter = groupBenefitsListAdapter;
        this.position = position;
      }

      @Override
      public void onNumChanged(View view, int btnAction, int number)
      {
        // Reads the product from items rather than from page.promotion.goodsList.
        GoodsBean goodsBean = (GoodsBean)adapter.items.get(this.position);
        // action 1 is the plus button
        if (btnAction == 1)
        {
          // Stops at the stock limit: with skuStock "3", a number of 3 or more shows the
          // out-of-stock toast and leaves the cart unchanged.
          if (number >= Integer.valueOf(goodsBean.skuStock))
          {
            ToastUtil.show(adapter.context, "没有库存了！！！");
            return;
          }
          // An empty noneSku or "NONE" means the product goes into the cart directly, unless psams
          // holds several comma-separated values.
          if ((TextUtils.isEmpty(goodsBean.noneSku)) || (goodsBean.noneSku.equals("NONE")))
          {
            // Several psams values are handed to onPlusClickListener; if no listener is set, the
            // tap does nothing.
            if (goodsBean.psams.contains(","))
            {
              if (adapter.onPlusClickListener != null)
              {
                adapter.onPlusClickListener.onPlusClick(goodsBean);
                return;
              }
            }
            else
            {
              // With a single psams value, that value becomes selectPsam, the product is added to
              // the cart, and the "cart" broadcast tells other screens to refresh.
              goodsBean.selectPsam = goodsBean.psams;
              SideApplication.getInstance().addToCart(goodsBean);
              adapter.context.sendBroadcast(new Intent("cart"));
            }
          }
          else if (adapter.onPlusClickListener != null)
          {
            // Any other noneSku value always goes through onPlusClickListener.
            adapter.onPlusClickListener.onPlusClick(goodsBean);
          }
        }
        else
        {
          // Every action other than 1 updates the product already in the cart and broadcasts
          // "cart" as well.
          SideApplication.getInstance().updateGoods(goodsBean);
          adapter.context.sendBroadcast(new Intent("cart"));
        }
      }
    }

    /**
     * Opens the product's choice flow when its image is tapped.
     */
    static class ImageClickListener implements View.OnClickListener {
      final HomeGroupBenefitsPage$GroupBenefitsListAdapter adapter;
      final int position;

      ImageClickListener(HomeGroupBenefitsPage$GroupBenefitsListAdapter groupBenefitsListAdapter, int position) {
        this.adapter = groupBenefitsListAdapter;
        this.position = position;
      }

      @Override
      public void onClick(View view)
      {
        GoodsBean goodsBean = (GoodsBean)this.adapter.items.get(this.position);
        // Forwards the tap only when the sale has not ended, stock parses to more than 0 and a
        // listener is set; in all other cases the tap is ignored.
        if ((goodsBean.endTime > 0L) && (!TextUtils.isEmpty(goodsBean.skuStock)) && (Integer.valueOf(goodsBean.skuStock) > 0) && (this.adapter.onPlusClickListener != null))
          this.adapter.onPlusClickListener.onPlusClick(goodsBean);
      }
    }
}
