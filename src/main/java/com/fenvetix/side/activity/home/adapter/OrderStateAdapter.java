package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.activity.home.bean.OrderItemBean;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for one order tab. orderState picks which tab's button rules apply. Each row shows
 * either one goods item in full or a horizontal strip of thumbnails.
 */
public class OrderStateAdapter extends ListBaseAdapter {

	public int orderState;
	/**
	 * Shared by every row's strip touch listener: where the current gesture began, and whether it
	 * still counts as a tap. ACTION_UP resets clickEnabled to true.
	 */
	float touchStartX = 0, touchStartY = 0;
	boolean clickEnabled = true;

	public OrderStateAdapter(Context context, ArrayList<OrderBean> items,
			int state) {
		super(context, items);

		orderState = state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final OrderStateAdapter$Holder holder;

		// Only new rows inflate and look up child views; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {

			holder = new OrderStateAdapter$Holder(this);

			convertView = inflater.inflate(
					R.layout.activity_home_menu_orderstate_list_item, null);

			holder.goodsCountText = (TextView) convertView
					.findViewById(R.id.goodcountTextView);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.logisFeeText = (TextView) convertView
					.findViewById(R.id.freightTextView);
			holder.orderTimeText = (TextView) convertView
					.findViewById(R.id.tv_submittime);
			holder.providerNameText = (TextView) convertView
					.findViewById(R.id.ordernameTextView);
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.goodpicImageView);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.goodprice);
			holder.goodsNameText = (TextView) convertView
					.findViewById(R.id.goodsNameTextView);
			holder.singleItemLayout = (LinearLayout) convertView
					.findViewById(R.id.tv_single_item_layout);
			holder.itemScroll = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv_itemscroll);
			holder.itemContainer = (LinearLayout) convertView
					.findViewById(R.id.llcontainer_items);
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.tv_btn_action);
			holder.buttonLayout = (RelativeLayout) convertView
					.findViewById(R.id.tv_btn_layout);
			holder.buttonDivider = convertView
					.findViewById(R.id.tv_btn_divider);
			holder.skuText = (TextView) convertView.findViewById(R.id.skuinfo);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.payment_status_img);
			holder.deviceIcon = (ImageView) convertView
					.findViewById(R.id.icon_machine);

			convertView.setTag(holder);
		} else {
			holder = (OrderStateAdapter$Holder) convertView.getTag();
		}

		final OrderBean order = (OrderBean) this.items.get(position);

		ArrayList<OrderItemBean> orderItems = order.items;

		// selforpalt, state and items must be non-null, since equals and size are called on them
		// directly.
		if (order.selforpalt.equals("453")) {

			holder.statusIcon
					.setBackgroundResource(R.drawable.img_orderstate_label_self);
			holder.deviceIcon.setVisibility(View.INVISIBLE);

		} else {

			holder.statusIcon
					.setBackgroundResource(R.drawable.img_orderstate_label_extend);
			// The device icon shows only for non-"453" orders whose devicetype is exactly "86". A
			// null or empty devicetype hides it.
			if (!TextUtils.isEmpty(order.devicetype)) {
				if (order.devicetype.equals("86")) {

					holder.deviceIcon.setVisibility(View.VISIBLE);
				} else {

					holder.deviceIcon.setVisibility(View.INVISIBLE);
				}
			} else {

				holder.deviceIcon.setVisibility(View.INVISIBLE);
			}

		}

		SpannableString str = new SpannableString(String.format(context
				.getResources().getString(R.string.order_amount_str),
				StringUtil.formatAmount(order.actualamount)));
		// Characters before index 4 of the formatted label stay regular and the rest is bold. A
		// label shorter than four characters makes setSpan throw.
		str.setSpan(new StyleSpan(Typeface.BOLD), 4, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.amountText.setText(str);

		holder.logisFeeText.setText(String.format(context.getResources()
				.getString(R.string.order_freight_str), StringUtil
				.formatAmount(order.logisfee)));
		holder.goodsCountText.setText("共" +order.goodsnum+ "件商品");
		holder.orderTimeText.setText(order.ordertime);

		if (order.providername != null && !order.providername.equals("")) {

			holder.providerNameText.setText(order.providername
					.trim());
		}

		// Exactly one item gets the detailed layout. Zero or several items use the strip, and an
		// empty list leaves the strip empty.
		if (orderItems.size() == 1) {

			OrderItemBean item = orderItems.get(0);

			holder.singleItemLayout.setVisibility(View.VISIBLE);
			holder.itemScroll.setVisibility(View.GONE);

			String priceStr = String.format(
					context.getString(R.string.label_price), StringUtil
							.formatAmount(item.goodssaleprice));
			SpannableString spstr = new SpannableString(priceStr);

			holder.priceText.setText(spstr);
			holder.goodsNameText.setText(item.goodsname);

			// The tag records which URL this view wants now, so a late callback for an earlier
			// row's image is ignored after recycling.
			holder.goodsImage.setTag(item.goodspic);

			ImageLoader.getInstance().displayImage(item.goodspic,
					holder.goodsImage, ImageLoaderUtils.getDisplayOptions(),
					new OrderStateAdapter$1(this, holder));

			if (item.skustr != null && !item.skustr.equals("")) {
				holder.skuText.setText(item.skustr);
				holder.skuText.setVisibility(View.VISIBLE);
			} else {
				holder.skuText.setVisibility(View.INVISIBLE);
			}

		} else {

			holder.singleItemLayout.setVisibility(View.GONE);
			holder.itemScroll.setVisibility(View.VISIBLE);

			// A recycled row still holds the previous order's thumbnails; without clearing, they
			// would pile up.
			holder.itemContainer.removeAllViews();
			for (int i = 0; i < orderItems.size(); i++) {

				View view = View.inflate(context,
						R.layout.activity_home_cart_list_item_child, null);
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.img);

				imageView.setTag(orderItems.get(i).goodspic);

				ImageLoader.getInstance().displayImage(
						orderItems.get(i).goodspic, imageView,
						ImageLoaderUtils.getDisplayOptions(),
						new OrderStateAdapter$2(this, imageView));

				holder.itemContainer.addView(view);

			}

			// Taps inside the strip are handled here and open the same detail screen as the row
			// click, while drags only scroll.
			holder.itemScroll.setOnTouchListener(new OrderStateAdapter$3(this, order));

		}

		// Only tabs 0, 2, 3 and 4 change the button row. In tab 0 the button follows each order's
		// state; in tabs 2 to 4 it is fixed per tab.
		if (orderState == 0) {

			if (order.state.equals("99")) {

				if (order.selforpalt.equals("453")) {

					holder.buttonLayout.setVisibility(View.GONE);
					holder.buttonDivider.setVisibility(View.GONE);

				} else {

					holder.actionButton
							.setBackgroundResource(R.drawable.btn_order_urge);

					holder.buttonLayout.setVisibility(View.VISIBLE);
					holder.buttonDivider.setVisibility(View.VISIBLE);

					holder.actionButton.setText("催单");
				}

			} else if (order.state.equals("102")) {

				holder.actionButton
						.setBackgroundResource(R.drawable.btn_order_urge);

				holder.actionButton.setText("确认收货");
				holder.buttonDivider.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);

			} else if (order.state.equals("104")) {

				holder.buttonDivider.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);

			} else if (order.state.equals("137")) {

				holder.actionButton
						.setBackgroundResource(R.drawable.btn_order_canceled);

				holder.actionButton.setText("已取消");

				holder.buttonDivider.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);

			} else if (order.state.equals("216")) {

				holder.actionButton
						.setBackgroundResource(R.drawable.btn_order_canceled);

				holder.actionButton.setText("已拒收");

				holder.buttonDivider.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);
			}

		} else if (orderState == 2) {

			if (order.selforpalt.equals("453")) {

				holder.buttonLayout.setVisibility(View.GONE);
				holder.buttonDivider.setVisibility(View.GONE);

			} else {

				holder.actionButton
						.setBackgroundResource(R.drawable.btn_order_urge);

				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.buttonDivider.setVisibility(View.VISIBLE);

				holder.actionButton.setText("催单");
			}

		} else if (orderState == 3) {

			holder.actionButton.setText("确认收货");
			holder.buttonDivider.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.VISIBLE);

		} else if (orderState == 4) {

			holder.buttonDivider.setVisibility(View.GONE);
			holder.buttonLayout.setVisibility(View.GONE);

		}

		// Set on every row, even when the button is hidden. The handler reacts only to states "99"
		// and "102".
		holder.actionButton.setOnClickListener(new OrderStateAdapter$4(this, order));

		convertView.setOnClickListener(new OrderStateAdapter$5(this, position, order));

		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}

		return convertView;
	}

	public void setRefreshListener(OrderStateAdapter$OnRefreshDataUI l) {
		refreshListener = l;
	}

	public OrderStateAdapter$OnRefreshDataUI refreshListener;

}
