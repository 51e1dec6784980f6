/*
 * Feeds an expandable list with one group per provider order (OrderDetailJson) and one child per
 * goods item in that order's items list. A group header shows the provider name with a platform or
 * shop flag and the provider's phone. A child shows the goods picture, name, sku, price and
 * quantity. The last child of a group can also show the shop block and the customer remark. Views
 * are reused through convertView, and subviews are looked up with ViewHolder.findCachedView. Ids
 * are plain positions and hasStableIds reports false.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderDetailGoddsItemJson;
import com.fenvetix.side.activity.home.bean.OrderDetailJson;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailShopsAdapter extends BaseExpandableListAdapter {

	/**
	 * May be null, and getGroupCount then reports zero groups. The other accessors index it
	 * directly.
	 */
	private List<OrderDetailJson>	orders;
	private LayoutInflater			inflater;
	private Context					context;

	public OrderDetailShopsAdapter(Context context, List<OrderDetailJson> ordersList) {

		this.orders = ordersList;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {

		return orders == null ? 0 : orders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		OrderDetailJson group = orders.get(groupPosition);
		// A null items list counts as zero children, so the list never asks getChild for that
		// group.
		return group.items == null ? 0 : group.items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return orders.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return orders.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// A child id is only unique within its group; this works because hasStableIds is false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = (View) inflater.inflate(R.layout.order_detail_shop_group_item, null);
		}
		TextView name = ViewHolder.findCachedView(convertView, R.id.order_shop_name);
		TextView phone = ViewHolder.findCachedView(convertView, R.id.order_shop_phone);
		OrderDetailJson group = orders.get(groupPosition);
		// "453" marks a platform-run provider
		if (group.selforpalt.equals("453")) {
            // setCompoundDrawables draws only within explicit bounds, so each drawable is sized to
            // its minimum width and height first.
            Drawable drawable = context.getResources().getDrawable(R.drawable.plat_flag);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(drawable, null, null, null);
		} else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.order_shop_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(drawable, null, null, null);
		}
		

		name.setText(group.providername);
		// With no provider mobile, the phone template is filled with the fixed placeholder "无"
		// instead of a number.
		if(StringUtil.isEmptyOrNull(group.providermobile)){
			phone.setText(String.format(context.getResources().getString(R.string.order_shop_phone),"无"));
		}else{
		phone.setText(String.format(context.getResources().getString(R.string.order_shop_phone), group.providermobile));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = (View) inflater.inflate(R.layout.order_detail_item_goods, null);
		}
		ImageView goodsImage = ViewHolder.findCachedView(convertView, R.id.goods_image);
		ImageView providerType = ViewHolder.findCachedView(convertView, R.id.provider_type);
		TextView goodsName = ViewHolder.findCachedView(convertView, R.id.goods_name);
		TextView skuName = ViewHolder.findCachedView(convertView, R.id.goods_sku);
		TextView price = ViewHolder.findCachedView(convertView, R.id.goods_price);
		TextView amount = ViewHolder.findCachedView(convertView, R.id.goods_amount);
		TextView limitPrice = ViewHolder.findCachedView(convertView, R.id.goods_limit_price);

		View shopInfo = ViewHolder.findCachedView(convertView, R.id.order_shop_layout);
		TextView phoneTxt = ViewHolder.findCachedView(convertView, R.id.shop_phone);
		TextView nameTxt = ViewHolder.findCachedView(convertView, R.id.shop_name);
		TextView addressTxt = ViewHolder.findCachedView(convertView, R.id.shop_address);
		View remarkView = ViewHolder.findCachedView(convertView, R.id.remark_layput);
		TextView remarkTxt = ViewHolder.findCachedView(convertView, R.id.shop_remark);

		OrderDetailJson orderDetail = orders.get(groupPosition);
		OrderDetailGoddsItemJson goodsItem = (OrderDetailGoddsItemJson) getChild(groupPosition, childPosition);

		goodsName.setText(goodsItem.goodsname);
		// An empty sku is cleared and made INVISIBLE, so the row keeps its height and layout.
		if(StringUtil.isEmptyOrNull(goodsItem.skustr)){

			skuName.setText("");
			skuName.setVisibility(View.INVISIBLE);
		}else{
			skuName.setVisibility(View.VISIBLE);
			// Every "x" in the sku string becomes the "、" separator, e.g. "RedxL" shows as
			// "Red、L".
			skuName.setText(goodsItem.skustr.replaceAll("x", "、"));
		}
		// The sale price is first placed in the rmb template, and the whole formatted string then
		// goes through StringUtil.formatAmount.
		price.setText(StringUtil.formatAmount(String.format(context.getResources().getString(R.string.rmb), goodsItem.goodssaleprice)));
		amount.setText(String.format(context.getResources().getString(R.string.order_item_amount), goodsItem.goodscount));
		ImageLoader.getInstance().displayImage(StringUtil.replaceAmountPlaceholder(goodsItem.goodspic, "300"), goodsImage, ImageLoaderUtils.getDefaultOptions());


		// shop info and remark are shown under the last goods item of a group
		if (isLastChild) {
			// Only a "452" item shows the shop name, phone and address, and only when the order's
			// devicetype is "86". The remark is handled in this branch too.
			if (goodsItem.selforpalt.equals("452")) {
				if (!StringUtil.isEmptyOrNull(orderDetail.devicetype) && orderDetail.devicetype.equals("86")) {
					nameTxt.setText(orderDetail.shopname);
					phoneTxt.setText(orderDetail.providermobile);
					addressTxt.setText(orderDetail.shopaddr);
					shopInfo.setVisibility(View.VISIBLE);
				} else {
					shopInfo.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmptyOrNull(orderDetail.custremark)) {
					// The trimmed remark is written back into orderDetail, so the shared bean is
					// changed on the first bind.
					orderDetail.custremark = orderDetail.custremark.trim();
					remarkView.setVisibility(View.VISIBLE);
					remarkTxt.setText(orderDetail.custremark);
				} else {
					remarkView.setVisibility(View.GONE);
				}

			} else {
				shopInfo.setVisibility(View.GONE);
			}
		} else {
			// Rows that are not last hide both blocks, because a reused view may come from a last
			// child that showed them.
			shopInfo.setVisibility(View.GONE);
			remarkView.setVisibility(View.GONE);
		}
		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

}
