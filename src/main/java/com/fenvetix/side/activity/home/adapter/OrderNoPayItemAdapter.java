/*
 * Lists the provider groups (OrderNoPayItemBean) of one unpaid order inside its parent row. A
 * provider with one goods item shows as a single row with picture, name, sku and price. A provider
 * with several items shows only their pictures, in a horizontal strip rebuilt on each bind. A row
 * tap, or a short touch on the strip without a drag, launches the order detail screen with the
 * order id and state given to the constructor. Image callbacks compare the view's tag with the
 * loaded uri, so a reused view changes scale type only for the picture it currently shows.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderNoPayItemBean;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class OrderNoPayItemAdapter extends BaseAdapter {

	/**
	 * Stored in the row's tag so a reused row skips the findViewById lookups.
	 */
	public class Holder {

	    LinearLayout rootLayout;
		TextView		orderTime;
		TextView		providerName;
	    ImageView icon;
		ImageView		goodsImage;
	    TextView nameText;
		TextView		skuText;
		TextView		priceText;
		LinearLayout	singleItemLayout;
		HorizontalScrollView	scrollView;
		LinearLayout itemsContainer;

	}
	
	boolean scrolled = false;
	/**
	 * downX, downY and clickable carry gesture state between the strip's touch events. They live
	 * on the adapter, so every strip it binds shares them.
	 */
	float downX = 0;
	float downY = 0;
	boolean clickable = true;

	private Context						context;
	private ArrayList<OrderNoPayItemBean>	beans;
	private int							position;
	public String	orderId;
	/**
	 * Sent both as the "oder_state" extra and as the last argument to BusinessLauncher.launch.
	 */
	int orderState;

	public OrderNoPayItemAdapter(Context context, ArrayList<OrderNoPayItemBean> beans, int position,String orderId,int orderState) {
		
		this.context = context;
		this.beans = beans;
		this.position = position;
		this.orderId = orderId;
		this.orderState = orderState;
	}

	@Override
	public int getCount() {
		
		// beans must be non-null; the count is taken straight from its size.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {

		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	    final Holder holder;
		if (convertView == null) {
		    holder = new Holder();
			convertView = View.inflate(context, R.layout.order_no_pay_provider_item, null);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
			holder.providerName = (TextView) convertView.findViewById(R.id.provider_name_txt);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.provider_goods_image);
			holder.priceText = (TextView) convertView.findViewById(R.id.order_item_price);
			holder.nameText = (TextView) convertView.findViewById(R.id.provider_goods_name);
            holder.singleItemLayout = (LinearLayout) convertView.findViewById(R.id.order_item_layout);
            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.scrollview);
            holder.itemsContainer = (LinearLayout) convertView.findViewById(R.id.container);
			holder.skuText = (TextView) convertView.findViewById(R.id.provider_goods_sku);
			holder.icon = (ImageView) convertView.findViewById(R.id.provider_if_palt);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Only the last provider row gets a 10dp left padding. Other rows are reset to zero
		// because a reused row may have been last before.
		if(position==beans.size()-1){
			holder.rootLayout.setPadding(DeviceInfoUtil.dipToPx(context, 10f), 0, 0, 0);
		}else{
			holder.rootLayout.setPadding(0, 0, 0, 0);
		}
		
		OrderNoPayItemBean bean = beans.get(position);
		
		ArrayList<OrderNoPayItemBean.ChildItem> items = bean.items;
		
		// The flag comes from the first child item's selforpalt, so bean.items must hold at least
		// one entry or get(0) throws.
		if(items.get(0).selforpalt.equals("453")){
			holder.icon.setBackgroundResource(R.drawable.plat_flag);
		}else{
			holder.icon.setBackgroundResource(R.drawable.order_shop_icon);
		}

		holder.orderTime.setText(bean.ordertime);
		if(bean.providername!=null && !bean.providername.equals("")){
			holder.providerName.setText(bean.providername.trim());
		}

		
		// One item fills the single-item layout and hides the strip; two or more do the reverse.
		if(items.size()==1){
			final OrderNoPayItemBean.ChildItem item = items.get(0);
			holder.singleItemLayout.setVisibility(View.VISIBLE);
            holder.scrollView.setVisibility(View.GONE);
			
			// The amount is formatted first and then inserted into the rmb template.
			String priceStr = String.format(context.getString(R.string.rmb), StringUtil.formatAmount(item.goodssaleprice));
			holder.priceText.setText(priceStr);
			holder.nameText.setText(item.goodsname);
			// The url is stored as the tag before loading, so the callbacks can tell whether the
			// view still shows this url.
			holder.goodsImage.setTag(item.goodspic);
			ImageLoader.getInstance().displayImage(item.goodspic,
	        		holder.goodsImage, ImageLoaderUtils.getDefaultOptions(), new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

							
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							// A failed load switches to CENTER_INSIDE and a completed one to
							// FIT_XY, but only while the tag still matches the uri.
							if(holder.goodsImage.getTag().equals(imageUri)){
								holder.goodsImage.setScaleType(ScaleType.CENTER_INSIDE);
								Log.e("8888", "failed");
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							
							// This comparison handles null: a null uri matches only a null tag.
							if(imageUri != null ? imageUri.equals(holder.goodsImage.getTag()) : holder.goodsImage.getTag() == null){
								holder.goodsImage.setScaleType(ScaleType.FIT_XY);
								Log.e("8888", "complete");
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

							
						}
					});
			
			if(item.skustr!=null &&  !item.skustr.equals("")){
				holder.skuText.setText(item.skustr);
				holder.skuText.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the sku line's space in the row.
				holder.skuText.setVisibility(View.INVISIBLE);
			}
			
			
		}else{
			holder.singleItemLayout.setVisibility(View.GONE);
	        holder.scrollView.setVisibility(View.VISIBLE);
			// The container is emptied first because a reused row still holds the previous
			// provider's images. Each item then gets a freshly inflated view.
			holder.itemsContainer.removeAllViews();
	        for(int i=0;i<items.size();i++){
	        	View view = View.inflate(context, R.layout.order_item_layout, null);
	        	final ImageView image = (ImageView) view.findViewById(R.id.order_image);
	        	image.setTag(items.get(i).goodspic);
	        	ImageLoader.getInstance().displayImage(items.get(i).goodspic, image, ImageLoaderUtils.getDefaultOptions(),new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {

						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						if(image.getTag().equals(imageUri)){
							image.setScaleType(ScaleType.CENTER_INSIDE);
						}
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						if(image.getTag().equals(imageUri)){
							image.setScaleType(ScaleType.FIT_XY);
						}
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

						
					}
				});
	        	holder.itemsContainer.addView(view);
	        }
	        
	        // A short touch opens the order detail; a horizontal drag over 100px only scrolls.
	        holder.scrollView.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.e("event", "start===" + event.getX());
						// Only the down x position is read later; the gesture logic measures
						// horizontal distance alone.
						downX = event.getX();
						downY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						Log.e("event", "" + event.getX());
						// Once the finger moves more than 100px horizontally from the down point,
						// clickable stays false for the rest of the gesture.
						double distance = Math.abs(downX - event.getX());
						if(clickable){
							if(distance>100){
								clickable = false;
								Log.e("eventevent", ""+clickable);
							}else{
								Log.e("eventevent", ""+clickable);
							}
						}

						break;
					case MotionEvent.ACTION_UP:
						// The detail screen opens only if the finger lifts within 10px of where it
						// went down and never went past 100px. For example, a drag out to 150px
						// and back to 5px does not launch.
						double up = Math.abs(downX - event.getX());
						if(up<10){
							if(clickable){
								Intent intent = new Intent();
								intent.putExtra("is_pay", false);
								intent.putExtra("oder_id", orderId);
								intent.putExtra("oder_state", orderState);
								BusinessLauncher.getInstance().launch(".activity.business.order.OrderDetail", intent,orderState);
							}

						}
						// Re-armed on every up, so the next gesture starts clickable.
						clickable = true;
						break;

					default:
						break;
					}
					// Returning false leaves the event unconsumed, so the scroll view still
					// scrolls.
					return false;
				}
			});
		}
		
		// A tap anywhere on the row launches the same detail screen with the same three extras as
		// the strip's short touch.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("--9999---", "1未支付==item==="+position);
				Intent intent = new Intent();
				intent.putExtra("is_pay", false);
				intent.putExtra("oder_id", orderId);
				intent.putExtra("oder_state", orderState);
				BusinessLauncher.getInstance().launch(".activity.business.order.OrderDetail", intent,orderState);
			}
		});
		
		if(SideApplication.useFonts){
            FontsManager.applyToView(convertView);
        }
		
		return convertView;
	}

}
