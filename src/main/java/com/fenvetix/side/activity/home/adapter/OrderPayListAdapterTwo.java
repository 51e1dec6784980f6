/*
 * Builds the rows of an order payment list, one row per shop or supplier entry in goodsList, each
 * inflated from item_submitorder and holding a nested goods list driven by its own
 * OrderPayListAdapterTwoAdd. Each row's fulfilment choice lives in checkedStates at the same
 * index, 0 or 1, and getView turns that value plus the entry's supportDelivery code into button
 * styles and panel visibility. Tapping a choice button writes the new value into both the entry
 * and checkedStates, tells showDressListener, and calls submitGoods. That method sends every item
 * of every shop to the cart calculation request; on success it stores the returned total on
 * SideApplication and broadcasts a "cart" intent.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.order.OrderPaymentActivity.OnDestroyPageListener;
import com.fenvetix.side.activity.business.order.OrderPaymentActivity.OnShowSurplusListenter;
import com.fenvetix.side.activity.home.bean.GoodsBeansForShop;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.common.FontsManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayListAdapterTwo extends BaseAdapter {
    /**
     * Rows shown by this adapter; getCount, getView and submitGoods all index it by position, and
     * updateData replaces the whole list.
     */
    ArrayList<GoodsBeansForShop> goodsList;
    Context context;
    /**
     * Holds only the child adapter made by the most recent getView call, since each call
     * overwrites it; updateData reaches that one child and no other.
     */
    private OrderPayListAdapterTwoAdd childAdapter;
    private String orderId;
    public boolean showDivider;
    /**
     * One 0/1 entry per row, parallel to goodsList, and a precondition of getView for any row
     * whose supportDelivery is not -10. It is stored by reference, so the set calls in the click
     * handlers change the caller's list too.
     */
    ArrayList<Integer> checkedStates;
    public OnDestroyPageListener destroyPageListener;
    public OnShowSurplusListenter surplusListener;

    public OrderPayListAdapterTwo(Context context,
                               ArrayList<GoodsBeansForShop> goodsList,
                               boolean showDivider,
                               OnDestroyPageListener destroyPageListener,
                               OnShowSurplusListenter surplusListener,
                               ArrayList<Integer> checkedStates,
                               String orderId) {
        this.context = context;
        this.orderId = orderId;
        this.goodsList = goodsList;
        this.showDivider = showDivider;
        this.destroyPageListener = destroyPageListener;
        this.surplusListener = surplusListener;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        // The row count follows goodsList only; checkedStates is never checked against it.
        return goodsList.size();
    }
    @Override
    public Object getItem(int i) {

        return this.goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they change whenever updateData swaps in a reordered
        // list.
        return i;
    }

    /**
     * Replaces the rows, the choice states and the order id in one step, so later submitGoods
     * calls use the new order id.
     */
    public void updateData(ArrayList<GoodsBeansForShop> shopAndGood,
                           ArrayList<Integer> checkedStates,
                           String orderId) {

        this.goodsList = shopAndGood;
        this.orderId = orderId;
        this.checkedStates = checkedStates;
        // Redraws before the child adapter is touched; the new rows then build fresh child
        // adapters from the new checkedStates.
        OrderPayListAdapterTwo.this.notifyDataSetChanged();
        // A null or empty checkedStates skips the child update, leaving the last child adapter
        // with its earlier states.
        if (checkedStates != null && checkedStates.size() != 0) {
            if (childAdapter != null) {
                childAdapter.setIsHomeList(checkedStates);
            }
        }

    }

    /**
     * View holder kept in the row view's tag so recycled rows skip the findViewById lookups.
     */
    class OrderPayHolder {
        final  OrderPayListAdapterTwo adapter;

        OrderPayHolder(OrderPayListAdapterTwo adapter) {this.adapter = adapter;}

        TextView shopNameText;
        TextView freightMsgText;

        ListViewForScrollView goodsListView;

        TextView deliveryButton;
        TextView selfPickButton;

        LinearLayout deliveryPanel;
        TextView addressText;
        TextView mobileText;
        TextView contactText;

        TextView goodsCountText;
        TextView totalPriceText;
        TextView freightText;
        LinearLayout shopLayout;
        View divider;

        View separatorView;
        RelativeLayout selfPickInfoLayout;

        LinearLayout bottomLayout;
        ImageView arrowIcon;
        RelativeLayout deliveryLayout;
        RelativeLayout selfPickLayout;
        TextView deliveryText;
        ImageView statusIcon;

        RelativeLayout remarkLayout;
        TextView remarkText;
        View remarkDivider;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final OrderPayHolder holder;
        // A null convertView means a new row view: inflate it and cache every child view once;
        // otherwise reuse the holder stored in its tag.
        if (convertView == null) {

            holder = new OrderPayHolder(this);
            convertView = View.inflate(context, R.layout.item_submitorder, null);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.shop_name_text);
            holder.freightMsgText = (TextView) convertView.findViewById(R.id.freight_msg_text);
            holder.goodsListView = (ListViewForScrollView) convertView.findViewById(R.id.list_goods);
            holder.deliveryButton = (TextView) convertView.findViewById(R.id.delivery_btn);
            holder.selfPickButton = (TextView) convertView.findViewById(R.id.self_pick_btn);
            holder.deliveryPanel = (LinearLayout) convertView.findViewById(R.id.delivery_panel);
            holder.addressText = (TextView) convertView.findViewById(R.id.address_text);
            holder.mobileText = (TextView) convertView.findViewById(R.id.mobile_text);
            holder.contactText = (TextView) convertView.findViewById(R.id.contact_text);
            holder.goodsCountText = (TextView) convertView.findViewById(R.id.goods_count_text);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.total_price_text);
            holder.freightText = (TextView) convertView.findViewById(R.id.freight_text);
            holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.shop_layout);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.separatorView = convertView.findViewById(R.id.separator_view);
            holder.selfPickInfoLayout = (RelativeLayout) convertView.findViewById(R.id.self_pick_info_lyaout);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon_img);
            holder.deliveryLayout = (RelativeLayout) convertView.findViewById(R.id.delivery_layout);
            holder.selfPickLayout = (RelativeLayout) convertView.findViewById(R.id.self_pick_layout);
            holder.deliveryText = (TextView) convertView.findViewById(R.id.delivery_text);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.shop_status_img);
            holder.remarkLayout = (RelativeLayout) convertView.findViewById(R.id.remark_layout);
            holder.remarkText = (TextView) convertView.findViewById(R.id.remark_text);
            holder.remarkDivider = convertView.findViewById(R.id.divider2);

            convertView.setTag(holder);
        } else {
            holder = (OrderPayHolder)convertView.getTag();
        }

        // The divider shows between rows only when showDivider is set and is always hidden under
        // the last row, e.g. with 3 rows rows 0 and 1 get it and row 2 does not.
        if (showDivider) {
            if (position == goodsList.size()-1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // -10 marks a supplier entry: only name, count and total are shown
        if (this.goodsList.get(position).supportDelivery == -10) {
            // Every visibility is set explicitly in each branch because a recycled view may still
            // show the layout of a different kind of row.
            holder.bottomLayout.setVisibility(View.GONE);
            holder.deliveryPanel.setVisibility(View.GONE);
            holder.selfPickInfoLayout.setVisibility(View.GONE);
            holder.separatorView.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
            holder.deliveryLayout.setVisibility(View.VISIBLE);
            holder.selfPickLayout.setVisibility(View.GONE);
            holder.remarkLayout.setVisibility(View.GONE);
            holder.remarkDivider.setVisibility(View.GONE);
            holder.shopNameText.setText(this.goodsList.get(position).shopName);
            // Supplier entries take their item count and total from supplierCount and
            // supplierTotalPrice, not goodNums and totalPrice, and the freight line is fixed at
            // 0.0.
            holder.goodsCountText.setText("共"+ this.goodsList.get(position).supplierCount + "件商品");
            holder.totalPriceText.setText(String.format(context.getResources().getString(R.string.has_return_tprice), StringUtil.formatAmount(this.goodsList.get(position).supplierTotalPrice)));
            holder.freightText.setVisibility(View.VISIBLE);
            holder.freightText.setText(String.format(context.getResources().getString(R.string.return_frieight), StringUtil.formatAmount(0.0)));
            holder.statusIcon.setBackgroundResource(R.drawable.cart_pop_delivery_icon);
            // Clears any shop click handler left on a recycled view, so supplier rows open no shop
            // page.
            holder.shopLayout.setOnClickListener(null);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkDivider.setVisibility(View.VISIBLE);
            // A null remark shows as empty text so a recycled row does not keep another shop's
            // remark.
            if (this.goodsList.get(position).custremarkl != null) {
                holder.remarkText.setText(this.goodsList.get(position).custremarkl);
            } else {
                holder.remarkText.setText("");
            }
            holder.freightText.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.cart_pop_store_icon);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.shopNameText.setText(this.goodsList.get(position).shopName);
            if (!TextUtils.isEmpty(this.goodsList.get(position).shopAddress)) {
                holder.addressText.setText(this.goodsList.get(position).shopAddress);
            } else {
                holder.addressText.setText("");
            }
            holder.mobileText.setText(this.goodsList.get(position).mobile);
            holder.contactText.setText(this.goodsList.get(position).contactName);
            holder.goodsCountText.setText("共"+ this.goodsList.get(position).goodNums + "件商品");
            holder.totalPriceText.setText(String.format(context.getResources().getString(R.string.has_return_tprice), StringUtil.formatAmount(this.goodsList.get(position).totalPrice)));
            holder.freightText.setText(String.format(context.getResources().getString(R.string.return_frieight), StringUtil.formatAmount(this.goodsList.get(position).psamFreight)));

            // When getIsShow is false the deliveryLayout block always shows and deliveryText is
            // left unchanged; otherwise checkedStates picks the block, 0 for deliveryLayout and 1
            // for selfPickLayout.
            if (!this.goodsList.get(position).getIsShow()) {
                holder.deliveryLayout.setVisibility(View.VISIBLE);
                holder.selfPickLayout.setVisibility(View.GONE);
            } else {
                if (checkedStates.get(position) == 0) {
                    holder.deliveryLayout.setVisibility(View.VISIBLE);
                    holder.selfPickLayout.setVisibility(View.GONE);
                } else {
                    holder.deliveryLayout.setVisibility(View.GONE);
                    holder.selfPickLayout.setVisibility(View.VISIBLE);
                }
                holder.deliveryText.setText(this.goodsList.get(position).delivery);
            }

            if (!TextUtils.isEmpty(this.goodsList.get(position).psamFreightMsg)) {
                holder.freightMsgText.setVisibility(View.VISIBLE);
                holder.freightMsgText.setText(this.goodsList.get(position).psamFreightMsg);
            } else {
                holder.freightMsgText.setVisibility(View.GONE);
            }

            // The two buttons are always made visible; supportDelivery then decides whether they
            // respond: 0 lets the user switch, 1 fixes the deliveryButton choice and 2 fixes the
            // selfPickButton choice, with both buttons made not clickable.
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.deliveryButton.setVisibility(View.VISIBLE);
            holder.selfPickButton.setVisibility(View.VISIBLE);
            if (this.goodsList.get(position).supportDelivery == 0) {
                holder.deliveryButton.setFocusable(true);
                holder.deliveryButton.setClickable(true);
                holder.selfPickButton.setFocusable(true);
                holder.selfPickButton.setClickable(true);
                // The value in checkedStates decides the styling: 0 highlights deliveryButton,
                // hides deliveryPanel and shows selfPickInfoLayout; 1 does the reverse and also
                // hides remarkDivider.
                if (checkedStates.get(position) == 0){
                    holder.deliveryButton.setBackgroundResource(R.drawable.round_recrange_left_selected);
                    holder.deliveryButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.selfPickButton.setBackgroundResource(R.drawable.round_recrange_right_selector);
                    holder.selfPickButton.setTextColor(context.getResources().getColor(R.color.recrange));
                    holder.deliveryPanel.setVisibility(View.GONE);
                    holder.selfPickInfoLayout.setVisibility(View.VISIBLE);
                    holder.separatorView.setVisibility(View.VISIBLE);
                    holder.remarkDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.selfPickButton.setBackgroundResource(R.drawable.round_recrange_left_selected);
                    holder.selfPickButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.deliveryButton.setBackgroundResource(R.drawable.round_recrange_right_selector);
                    holder.deliveryButton.setTextColor(context.getResources().getColor(R.color.recrange));
                    holder.deliveryPanel.setVisibility(View.VISIBLE);
                    holder.selfPickInfoLayout.setVisibility(View.GONE);
                    holder.separatorView.setVisibility(View.VISIBLE);
                    holder.remarkDivider.setVisibility(View.GONE);
                }
                // Listeners are reattached on every getView so each captures the current position
                // and holder of a recycled view.
                holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GoodsBeansForShop)goodsList.get(position)).isziti = 0;
                        // Example: with checkedStates [1, 1], tapping this button in row 0 makes
                        // it [0, 1], hands the list to showDressListener, and submits with row 0
                        // marked 0.
                        checkedStates.set(position, 0);
                        // showDressListener must be set before the user taps, as it is called
                        // without a null check.
                        showDressListener.onShowDress(goodsList, checkedStates, 0);
                        // Panels are switched on the holder directly rather than through
                        // notifyDataSetChanged, so only this row's views change.
                        holder.deliveryPanel.setVisibility(View.GONE);
                        holder.selfPickInfoLayout.setVisibility(View.VISIBLE);
                        holder.separatorView.setVisibility(View.VISIBLE);
                        holder.remarkDivider.setVisibility(View.VISIBLE);
                        // The recalculation reads checkedStates, so the set call above has to come
                        // first.
                        submitGoods(position, 0);
                    }
                });
                holder.selfPickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GoodsBeansForShop)goodsList.get(position)).isziti = 1;
                        // Mirror of the other button: stores 1 in both the entry and checkedStates
                        // and shows deliveryPanel instead of selfPickInfoLayout.
                        checkedStates.set(position, 1);
                        showDressListener.onShowDress(goodsList, checkedStates, 1);
                        holder.deliveryPanel.setVisibility(View.VISIBLE);
                        holder.selfPickInfoLayout.setVisibility(View.GONE);
                        holder.separatorView.setVisibility(View.VISIBLE);
                        holder.remarkDivider.setVisibility(View.GONE);
                        submitGoods(position, 1);
                    }
                });
            } else if (this.goodsList.get(position).supportDelivery == 1) {
                // Fixed choice: both buttons are disabled and the deliveryButton side is styled as
                // selected; checkedStates is not read or changed here.
                Log.e("supportDelivery", "supportDelivery");
                holder.deliveryButton.setFocusable(false);
                holder.deliveryButton.setClickable(false);
                holder.selfPickButton.setFocusable(false);
                holder.selfPickButton.setClickable(false);
                holder.deliveryButton.setBackgroundResource(R.drawable.round_recrange_left_selected);
                holder.deliveryButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.selfPickButton.setBackgroundResource(R.drawable.round_recrange_right_new);
                holder.selfPickButton.setTextColor(context.getResources().getColor(R.color.hint_color));
                holder.deliveryPanel.setVisibility(View.GONE);
                holder.selfPickInfoLayout.setVisibility(View.VISIBLE);
                holder.separatorView.setVisibility(View.VISIBLE);
                holder.remarkDivider.setVisibility(View.VISIBLE);
            } else if (this.goodsList.get(position).supportDelivery == 2) {
                // Fixed choice with the opposite styling: the selfPickButton side is selected and
                // deliveryPanel is shown.
                holder.deliveryButton.setFocusable(false);
                holder.deliveryButton.setClickable(false);
                holder.selfPickButton.setFocusable(false);
                holder.selfPickButton.setClickable(false);
                holder.selfPickButton.setBackgroundResource(R.drawable.round_recrange_left_selected);
                holder.selfPickButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.deliveryButton.setBackgroundResource(R.drawable.round_recrange_right_new);
                holder.deliveryButton.setTextColor(context.getResources().getColor(R.color.hint_color));
                holder.deliveryPanel.setVisibility(View.VISIBLE);
                holder.selfPickInfoLayout.setVisibility(View.GONE);
                holder.separatorView.setVisibility(View.VISIBLE);
                holder.remarkDivider.setVisibility(View.GONE);
            }
            // The psam is copied into a final local so the click handler opens the shop this row
            // showed when it was bound.
            final String psam = this.goodsList.get(position).psam;
            holder.shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.a(context, "kUMPayToStore");
                    Intent intent = new Intent();
                    intent.putExtra("psam", psam);
                    // Activity 跳转
                    BusinessLauncher.getInstance().launchForResult(".activity.home.ui.ShopDetail", intent, 11);
                }
            });
        }
        // A new child adapter is built for every bind, recycled or not, and it gets the shared
        // goodsList, checkedStates and orderId plus this row's position.
        childAdapter = new OrderPayListAdapterTwoAdd(context, this.goodsList.get(position),position, goodsList, checkedStates, orderId);
        holder.goodsListView.setAdapter(childAdapter);
        childAdapter.setQuantityListener(new OrderPayListAdapterTwoAdd.OnJianQuListener() {
            @Override
            public void onCountChanged(int itemCount) {
                // deleteTitleListener must be set before any count change in a child list, as it
                // is called without a null check.
                deleteTitleListener.onDeleteTitle(position, itemCount);
            }
        });
        childAdapter.setRefreshListener(new OrderPayListAdapterTwoAdd.Shuaxing() {
        });

        // The remark editor gets the row position and the current remark text (empty when null);
        // request code 400 identifies its result.
        holder.remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("position",  position);
                if(goodsList.get(position).custremarkl == null){
                    intent.putExtra("custremarkl", "");
                    Log.e("custremarkl","custremarkl");
                }else {
                    intent.putExtra("custremarkl", goodsList.get(position).custremarkl);
                }
                BusinessLauncher.getInstance().launchForResult(".activity.business.order.OrderCustremark",
                        intent, 400);
            }
        });

        // Fonts are applied to the whole row, including views just inflated, when the application
        // flag is on.
        if (SideApplication.useFonts) {
            FontsManager.applyToView(convertView);
        }
        return convertView;
    }

    public interface FatherShuaxing {
    }
    public FatherShuaxing parentRefresh;
    public void setParentRefresh(FatherShuaxing parentRefresh) {
        this.parentRefresh = parentRefresh;
    }

    /**
     * Receives the full row list, the updated checkedStates and the value just chosen, 0 or 1.
     */
    public interface OnShowDreass {
        void onShowDress(ArrayList<GoodsBeansForShop> goodsList, ArrayList<Integer> checkedStates, int childPosition);
    }
    public OnShowDreass showDressListener;
    public void setShowDressListener(OnShowDreass showDressListener) {
        this.showDressListener = showDressListener;
    }

    /**
     * Receives the row position and the item count reported by that row's child adapter.
     */
    public interface OnDeleteTitleListener {
        void onDeleteTitle(int position, int itemCount);
    }
    public OnDeleteTitleListener deleteTitleListener;
    public void setDeleteTitleListener(OnDeleteTitleListener deleteTitleListener) {
        this.deleteTitleListener = deleteTitleListener;
    }

    public interface OnRefreshGoods {
    }
    public OnRefreshGoods refreshGoodsListener;
    public void setRefreshGoodsListener(OnRefreshGoods refreshGoodsListener) {
        this.refreshGoodsListener = refreshGoodsListener;
    }


    // Recalculates the cart for the chosen delivery modes and broadcasts the result
    public void submitGoods(int position, final int isHome) {
        final JSONArray array = new JSONArray();
        try {
            // Builds one JSON object per item across all shops, not only the tapped one, e.g.
            // shops with 2 and 1 items give 3 objects, each with its own shop's ishome value.
            for (int i = 0; i < this.goodsList.size(); i++) {
                for (int j = 0; j < this.goodsList.get(i).shopAndGood.size(); j++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("psam", this.goodsList.get(i).shopAndGood.get(j).selectPsam);
                    // Both branches read checkedStates, so the tapped row uses the value its click
                    // handler has just stored.
                    if (i == position) {
                        jsonObject.put("ishome", checkedStates.get(position));
                    } else {
                        jsonObject.put("ishome", checkedStates.get(i));
                    }
                    jsonObject.put("goodsId", this.goodsList.get(i).shopAndGood.get(j).goodsId);
                    jsonObject.put("num", this.goodsList.get(i).shopAndGood.get(j).chooseCount);
                    // channelId and skuId are parsed with Integer.parseInt; a non-numeric value
                    // throws NumberFormatException, which the JSONException catch below does not
                    // handle.
                    jsonObject.put("channelId", Integer.parseInt(this.goodsList.get(i).shopAndGood.get(j).terminalChannelId));
                    // An empty noneSku or the literal "NONE" sends skuId; any other value sends
                    // tgoodskuinfoid in its place.
                    if (TextUtils.isEmpty(this.goodsList.get(i).shopAndGood.get(j).noneSku) || this.goodsList.get(i).shopAndGood.get(j).noneSku.equals("NONE")) {
                        jsonObject.put("skuId", Integer.parseInt(this.goodsList.get(i).shopAndGood.get(j).skuId));
                    } else {
                        jsonObject.put("skuId", Integer.parseInt(this.goodsList.get(i).shopAndGood.get(j).tgoodskuinfoid));
                    }
                    array.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request carries the item array, the current orderId and the mobile number of the
        // session user.
        BusinessRequest request = LKLHomeMenuRequest.requestCartCalculate(context, array, orderId, ApplicationEx.getInstance().getSessionUser().getMobile());
        Log.e("----onSuccesssss--", array.toString());
        request.setShowProgress(true);
        request.setResponseHandler(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);
                String datas = request.getResponse().getResultData().toString();
                Log.e("----onSuccessss---", datas);
                // The result data is parsed with Gson into a TotalPriceBean and stored on the
                // application object, where the price shown elsewhere can be read.
                TotalPriceBean totalPriceBean = new Gson().fromJson(datas, TotalPriceBean.class);
                SideApplication.getInstance().setTotalPrice(totalPriceBean);
                Intent intentCart = new Intent();
                intentCart.setAction("cart");
                // The broadcast carries the current checkedStates under "indexList", so receivers
                // of the "cart" action get each row's choice along with the new total.
                intentCart.putExtra("indexList", checkedStates);
                context.sendBroadcast(intentCart);
            }

        });
        request.execute();
    }
}
