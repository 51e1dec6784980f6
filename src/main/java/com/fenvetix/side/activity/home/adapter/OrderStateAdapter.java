/*
 * Binds a list of orders to rows. getView recycles each row through its holder and fills in the
 * amounts, items and status icons. It picks the action button from the list's orderState and, when
 * orderState is 0, from each order's own state code. Small static listener classes carry the click
 * flow: the action button opens either a dialog chain that ends in a phone call or a receipt
 * confirmation that sends a request and, on success, asks refreshListener to reload. Tapping a
 * row, or tapping the thumbnail strip without dragging, launches the order detail screen; the
 * strip's drag detection keeps its touch state in fields shared on the adapter.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.activity.home.bean.OrderItemBean;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;

public class OrderStateAdapter extends ListBaseAdapter {

	/**
	 * Selects which button rules getView applies: 0 uses each order's state code, while 2, 3 and 4
	 * apply one fixed layout to every row. Any other value leaves the button as the recycled row
	 * last had it. The value is also sent to the detail screen as an extra and as the launch
	 * call's third argument.
	 */
	public int orderState;
	/**
	 * Start point of the current touch on a thumbnail strip; it is held on the adapter, so every
	 * strip's listener shares this one pair.
	 */
	float touchStartX = 0, touchStartY = 0;
	/**
	 * Cleared once a strip drag passes 100px horizontally and restored on every release; while it
	 * is false, a release does not open the detail screen.
	 */
	boolean clickEnabled = true;

	public OrderStateAdapter(Context context, ArrayList<OrderBean> items,
			int state) {
		super(context, items);

		orderState = state;
	}

	/**
	 * Rebinds every view in the row on each call, because convertView may still show another
	 * order. The entry at position must be an OrderBean. An order with exactly one item uses the
	 * single-item layout; any other count, zero included, uses the scrollable thumbnail strip.
	 * Listeners are created fresh on each bind so they capture this row's order and position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final OrderStateAdapter$Holder holder;

		// First use of this row: inflate the layout and look up each view once, then store the
		// holder as the tag so later recycled calls skip the lookups.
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

		// When selforpalt is 453, the row gets the self label and never the device icon. Any other
		// value gets the extend label, and the device icon shows only when devicetype is exactly
		// 86; it stays hidden when devicetype is null or empty.
		if (order.selforpalt.equals("453")) {

			holder.statusIcon
					.setBackgroundResource(R.drawable.img_orderstate_label_self);
			holder.deviceIcon.setVisibility(View.INVISIBLE);

		} else {

			holder.statusIcon
					.setBackgroundResource(R.drawable.img_orderstate_label_extend);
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
		// Bolds from character index 4 to the end, so the first four characters of the formatted
		// string stay in normal weight. The formatted text must be at least four characters long,
		// or setSpan throws.
		str.setSpan(new StyleSpan(Typeface.BOLD), 4, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.amountText.setText(str);

		holder.logisFeeText.setText(String.format(context.getResources()
				.getString(R.string.order_freight_str), StringUtil
				.formatAmount(order.logisfee)));
		// Built inline rather than from a resource, for example 共3件商品 ("3 items in total") when
		// goodsnum is 3.
		holder.goodsCountText.setText("共" +order.goodsnum+ "件商品");
		holder.orderTimeText.setText(order.ordertime);

		// A null or empty providername leaves the view's current text untouched.
		if (order.providername != null && !order.providername.equals("")) {

			holder.providerNameText.setText(order.providername
					.trim());
		}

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

			// Tagging the view with its URL lets GoodsImageListener tell whether a finishing load
			// still belongs to this row after recycling.
			holder.goodsImage.setTag(item.goodspic);

			ImageLoader.getInstance().displayImage(item.goodspic,
					holder.goodsImage, ImageLoaderUtils.getDisplayOptions(),
					new GoodsImageListener(this, holder));

			// The hidden case uses INVISIBLE rather than GONE, so the sku line keeps its space in
			// the layout.
			if (item.skustr != null && !item.skustr.equals("")) {
				holder.skuText.setText(item.skustr);
				holder.skuText.setVisibility(View.VISIBLE);
			} else {
				holder.skuText.setVisibility(View.INVISIBLE);
			}

		} else {

			holder.singleItemLayout.setVisibility(View.GONE);
			holder.itemScroll.setVisibility(View.VISIBLE);

			// Clears the thumbnails of whichever order this recycled row showed before; without
			// this, each rebind would append more thumbnails.
			holder.itemContainer.removeAllViews();
			for (int i = 0; i < orderItems.size(); i++) {

				View view = View.inflate(context,
						R.layout.activity_home_cart_list_item_child, null);
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.img);

				// The same URL tag lets ThumbnailListener ignore a stale load for this thumbnail.
				imageView.setTag(orderItems.get(i).goodspic);

				ImageLoader.getInstance().displayImage(
						orderItems.get(i).goodspic, imageView,
						ImageLoaderUtils.getDisplayOptions(),
						new ThumbnailListener(this, imageView));

				holder.itemContainer.addView(view);

			}

			// Replaced on each bind so a tap on the strip opens the order bound now.
			holder.itemScroll.setOnTouchListener(new StripTouchListener(this, order));

		}

		// For orderState 0 the button follows the order's state. 99 shows 催单 (urge), hidden when
		// selforpalt is 453. 102 shows 确认收货 (confirm receipt). 104 hides the button. 137 shows 已取消
		// (canceled) and 216 shows 已拒收 (rejected). Any other state leaves the button as the
		// recycled row had it.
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

			// orderState 2 applies the state-99 rule to every row whatever the order's own state;
			// a click still acts only when the order's state is 99.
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

			// Every row gets the confirm-receipt text, but a click acts only when the order's own
			// state is 102 (see ActionClickListener).
			holder.actionButton.setText("确认收货");
			holder.buttonDivider.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.VISIBLE);

		} else if (orderState == 4) {

			// orderState 4 hides the button on every row.
			holder.buttonDivider.setVisibility(View.GONE);
			holder.buttonLayout.setVisibility(View.GONE);

		}

		// Attached even when the button is hidden; it reacts only to states 99 and 102.
		holder.actionButton.setOnClickListener(new ActionClickListener(this, order));

		convertView.setOnClickListener(new RowClickListener(this, position, order));

		// Applied on every bind, recycled rows included.
		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}

		return convertView;
	}

	/**
	 * Must be set before a receipt confirmation succeeds, because ReceiptRequestEvents calls
	 * onRefresh without a null check.
	 */
	public void setRefreshListener(OrderStateAdapter$OnRefreshDataUI l) {
		refreshListener = l;
	}

	public OrderStateAdapter$OnRefreshDataUI refreshListener;

	/**
	 * Sets the single-item image's scale type when its load ends: CENTER_INSIDE on failure, FIT_XY
	 * on success. It does so only while the image's tag still equals the loaded URL, so a late
	 * load for a row since rebound to another order is ignored.
	 */
	static class GoodsImageListener implements ImageLoadingListener {
		final OrderStateAdapter adapter;
		final OrderStateAdapter$Holder holder;
		GoodsImageListener(OrderStateAdapter adapter, OrderStateAdapter$Holder holder)
		{
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view){

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		if (holder.goodsImage.getTag().equals(imageUri))
			holder.goodsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Null-aware comparison: a null URL matches only a null tag.
			if (imageUri != null ? imageUri.equals(holder.goodsImage.getTag()) : holder.goodsImage.getTag() == null)
				holder.goodsImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {


		}
	   }

	/**
	 * Applies the same stale-load check as GoodsImageListener to one thumbnail in the strip. Each
	 * thumbnail gets its own listener holding its own ImageView and tag.
	 */
	static class ThumbnailListener implements ImageLoadingListener {
		final OrderStateAdapter  adapter;
		final ImageView imageView;
		ThumbnailListener(OrderStateAdapter adapter, ImageView imageView)
		{
			this.adapter =  adapter;
			this.imageView =  imageView;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view){

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			if (imageView.getTag().equals(imageUri))
			{
				imageView
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null tag counts as no match.
			if (imageView.getTag() != null && imageView.getTag().equals(imageUri))
			{

				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

		}

		@Override
		public void onLoadingCancelled(String imageUri,
									   View view) {

		}
	}

	/**
	 * Tells taps from drags on the thumbnail strip using the adapter's shared touch fields, and on
	 * a tap opens the detail screen for the order it captured.
	 */
	static class StripTouchListener  implements View.OnTouchListener {

		final OrderStateAdapter adapter;
		final OrderBean bean;
		StripTouchListener(OrderStateAdapter adapter, OrderBean bean)
		{
			this.adapter = adapter;
			this.bean = bean;
		}

		// A horizontal drag over 100px disables the tap; a release close to the start opens the order detail.
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Example: down at x=50, move to x=180 (dx 130 > 100) clears clickEnabled. Releasing
			// back at x=55 (d 5 < 10) still launches nothing, because the flag stays cleared until
			// this release resets it. A release 40px from the start with no big drag also launches
			// nothing, since 40 is not below 10.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				Log.e("event", "start===" + event.getX());
				adapter.touchStartX = event.getX();
				adapter.touchStartY = event.getY();

				break;

			case MotionEvent.ACTION_MOVE:

				Log.e("event", "" + event.getX());
				double dx = Math.abs(adapter.touchStartX - event.getX());

				if (adapter.clickEnabled) {

					if (dx > 100) {

						adapter.clickEnabled = false;
						Log.e("eventevent", "" + adapter.clickEnabled);
					} else {
						Log.e("eventevent", "" + adapter.clickEnabled);
					}

				}

				break;

			case MotionEvent.ACTION_UP:

				double d = Math.abs(adapter.touchStartX - event.getX());

				// Both conditions are needed: the release is within 10px of the start and no
				// earlier move went past 100px.
				if (d < 10 && adapter.clickEnabled) {

					Intent intent = new Intent();
					intent.putExtra("is_pay", true);
					intent.putExtra("oder_id", bean.orderproviderid);
					intent.putExtra("oder_state", adapter.orderState);
					BusinessLauncher.getInstance().launch(
							".activity.business.order.OrderDetail",
							intent, adapter.orderState);

				}
				// Reset on every release so the next gesture starts enabled.
				adapter.clickEnabled = true;

				break;

			}

			// Returning false leaves the event unconsumed, so the scroll view still scrolls.
			return false;
		}
	}

	/**
	 * Only states 99 and 102 react. Any other state does nothing, including rows under orderState
	 * 3 whose order state is not 102.
	 */
	static class ActionClickListener implements View.OnClickListener
	{
		final OrderStateAdapter adapter;
		final OrderBean bean;

		ActionClickListener(OrderStateAdapter adapter, OrderBean bean)
		{
			this.adapter = adapter;
			this.bean =  bean;
		}
		@Override
		public void onClick(final View view) {

			if (this.bean.state.equals("99")) {

				// The replacement is written into the bean itself, so the list text, the confirm
				// dialog and the dialed number all use it.
				if (TextUtils.isEmpty(this.bean.providermobile)) {
					this.bean.providermobile = "18888888888";

				}

				String strProvider = String.format(adapter.context
						.getString(R.string.call_provider), this.bean.providermobile);
				String[] items = { strProvider };

				// A single-item list; choosing it opens a second dialog to confirm the call.
				DialogUtil$DialogItemClickListener[] listeners = { new CallProviderItemListener(this, view)
						};

				DialogUtil.showListDialog(view.getContext(),
						adapter.context.getString(R.string.need_dailcall), items,
						listeners);

			} else if (this.bean.state.equals("102")) {
				// On confirm, ReceiptConfirmListener sends the request; cancel does nothing.
				DialogUtil.showAlertDialog(adapter.context,
						"确定收货吗？", "确定",
						new ReceiptConfirmListener(this));
			}
		}

	}

	/**
	 * Second step of the call flow: shows the mobile number with a 呼叫 (call) button. The chosen
	 * item's text is not read.
	 */
	static class CallProviderItemListener implements DialogUtil$DialogItemClickListener
	{
		final ActionClickListener clickListener;
		final View  view;
		CallProviderItemListener(ActionClickListener clickListener, View view)
		{
			this.clickListener = clickListener;
			this.view = view;
		}

		@Override
		public void onItemClick(String item)
		{
			DialogUtil.showAlertDialog(view.getContext(),
					clickListener.bean.providermobile, "呼叫",
					new CallConfirmListener(this));

		}
	}

	/**
	 * Final step of the call flow: dials providermobile through an ACTION_CALL intent started from
	 * the clicked view's context; cancel does nothing.
	 */
	static class CallConfirmListener implements DialogUtil$DialogClickListener
	{
	final CallProviderItemListener itemListener;

		CallConfirmListener(CallProviderItemListener itemListener)
		{
			this.itemListener = itemListener;
		}

		@Override
		public void onConfirm() {
			Intent intent = new Intent(
					"android.intent.action.CALL",
					Uri.parse("tel:"
							+ itemListener.clickListener.bean.providermobile));
			itemListener.view.getContext().startActivity(
					intent);
		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * Sends the confirm-order request for the order's orderproviderid, and ReceiptRequestEvents
	 * handles the reply.
	 */
	static class ReceiptConfirmListener implements DialogUtil$DialogClickListener {
		final ActionClickListener clickListener;
		ReceiptConfirmListener (ActionClickListener clickListener)
		{
			this.clickListener = clickListener;
		}

		@Override
		public void onConfirm() {
			BusinessRequest request = LKLHomeMenuRequest
					.requestConfirmOrder(clickListener.adapter.context,
							clickListener.bean.orderproviderid);
			request.setRequestEvents(new ReceiptRequestEvents(this));

			request.execute();
	   }

		@Override
		public void onCancel() {

	   }
	}

	/**
	 * Handles the confirm reply. A return code of 000000 asks refreshListener to reload. Any other
	 * code, or a failed request, shows the toast 确认收货失败 (confirming receipt failed).
	 */
	static class ReceiptRequestEvents extends IHttpRequestEvents {
		final ReceiptConfirmListener confirmListener;
		ReceiptRequestEvents(ReceiptConfirmListener confirmListener)
		{
			this.confirmListener = confirmListener;
		}
		@Override
		public void onSuccess(HttpRequest request) {
			super.onSuccess(request);
			if (request
					.getResponse()
					.getRetCode()
					.equals("000000")) {

				confirmListener.clickListener.adapter.refreshListener.onRefresh();

			}
		else
		{
			ToastUtil.showToast(confirmListener.clickListener.adapter.context,
					"确认收货失败");
		}
	   }

		@Override
		public void onFailure(
				HttpRequest request,
				BaseException e) {
			super.onFailure(request, e);
			ToastUtil.showToast(confirmListener.clickListener.adapter.context,
					"确认收货失败");

		}
	}

	/**
	 * Opens the order detail on a whole-row tap with the same extras as a strip tap; position is
	 * used only in the log line.
	 */
	static class RowClickListener implements View.OnClickListener
	{
	    final int position;
	    final OrderBean bean;
	    final OrderStateAdapter adapter;

	    RowClickListener(OrderStateAdapter adapter, int position, OrderBean bean)
	    {
	    	this.adapter = adapter;
	    	this.position = position;
	    	this.bean =  bean;

	    }

		@Override
		public void onClick(View v) {

			Log.e("--9999---", "" + adapter.orderState + "未支付==item===" + this.position);
			Intent intent = new Intent();

			intent.putExtra("is_pay", true);
			intent.putExtra("oder_id", this.bean.orderproviderid);
			// orderState is sent both as an extra and as the launch call's third argument.
			intent.putExtra("oder_state", adapter.orderState);

			BusinessLauncher.getInstance().launch(
					".activity.business.order.OrderDetail", intent,
					adapter.orderState);
		}

	}
}
