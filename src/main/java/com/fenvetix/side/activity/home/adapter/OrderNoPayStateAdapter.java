/*
 * Binds one unpaid order (OrderNoPayBean) per row: estimated amount, logistics fee, goods count, a
 * nested list of its providers and an action button. The providers are shown through a new
 * OrderNoPayItemAdapter on each bind. The order's state sets the button to a cancelled or pay-now
 * look. A click on the button sends the pay token to PayUtils.pay in a JSON payload shaped by the
 * pay channel. Constants.orderId is set to the order id just before each pay call.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderNoPayBean;
import com.fenvetix.side.activity.home.utils.Constants;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.common.FontsManager;

import android.support.v4.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class OrderNoPayStateAdapter extends ListBaseAdapter {

	public class Holder {

		ListViewForScrollView itemList;
		TextView goodsCount;
		TextView amountText;
		TextView feeText;
		TextView actionButton;
		RelativeLayout stateLayout;
	}
	
	int viewType;
	/**
	 * Passed to each OrderNoPayItemAdapter as its orderState argument, so it becomes the
	 * "oder_state" extra of the detail screen.
	 */
	int maxItems;

	public OrderNoPayStateAdapter(Context context, ArrayList<OrderNoPayBean> list, int viewType, int maxItems) {

		super(context, list);
		this.viewType = viewType;
		this.maxItems = maxItems;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder holder;
    	if(convertView == null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.order_no_pay_item, null);
			holder.itemList = (ListViewForScrollView) convertView.findViewById(R.id.order_no_pay_items);
			holder.goodsCount = (TextView) convertView.findViewById(R.id.goods_count_txt);
			holder.amountText = (TextView) convertView.findViewById(R.id.order_amount_txt);
			holder.feeText = (TextView) convertView.findViewById(R.id.order_fee_txt);
			holder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
			holder.stateLayout = (RelativeLayout) convertView.findViewById(R.id.order_state_layout);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

		final OrderNoPayBean bean = (OrderNoPayBean) items.get(position);
		SpannableString str = new SpannableString(String.format(context.getResources().getString(R.string.order_esti_amount), StringUtil.formatAmount(bean.actualamount)));
		// Characters 0–3 of the formatted text keep the normal style, and everything from index 4
		// on is bold. The formatted text must have at least 4 characters, or setSpan throws.
		str.setSpan(new StyleSpan(Typeface.BOLD), 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.amountText.setText(str);
		holder.feeText.setText(String.format(context.getResources().getString(R.string.order_fee), StringUtil.formatAmount(bean.logisfee)));
		// For example, goodsnum 3 gives "共3件商品".
		holder.goodsCount.setText("共"+bean.goodsnum+"件商品");
		// A new child adapter is built on every bind, so the nested list always reflects this
		// row's bean.
		OrderNoPayItemAdapter adapter = new OrderNoPayItemAdapter(context, bean.orderproviderlist, position,bean.tallorderid,maxItems);
		holder.itemList.setAdapter(adapter);
		
		if(bean!=null && bean.state!=null){
			// State "137" shows the gray "已取消" button, and any other non-null state shows "立即支付".
			// A null state leaves the button as the reused row last had it.
			if(bean.state.equals("137")){
				holder.actionButton.setBackgroundResource(R.drawable.pay_button_gray_bg);
				holder.actionButton.setText("已取消");
				holder.stateLayout.setVisibility(View.VISIBLE);
			}else{
				holder.actionButton.setBackgroundResource(R.drawable.pay_button_bg);
				holder.actionButton.setText("立即支付");
				holder.stateLayout.setVisibility(View.VISIBLE);
			}
			
		}
		
		
		holder.actionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

				Log.e("--8888---", "----3---点击");
				try {
					// Nothing happens unless ispay and paytoken are set, ispay is "149" and state
					// is "99". A null state counts as not "99".
					if(bean!=null && bean.ispay!=null){
						if(bean.paytoken==null){
							ToastUtil.showToast(context, "paytoken为空");  
						}else{
							if(bean.ispay.equals("149") && "99".equals(bean.state)){
								// paychannel must be numeric. A NumberFormatException is not
								// caught by the JSONException handler below.
								int paychannelId = Integer.parseInt(bean.paychannel);
								Constants.orderId = bean.tallorderid;
								// channels 432 and 490 carry a JSON pay token, the others a pay url
								if(paychannelId == 239){
									
									JSONObject data = new JSONObject();
									data.put("payurl", bean.paytoken);
									String payChannel = bean.paychannel;

									 // The clicked view's context must be a FragmentActivity for
									 // this cast to succeed.
									 PayUtils.pay((FragmentActivity)view.getContext(),payChannel, data);
									
								}else if(paychannelId == 432){

									// Channels 432 and 490 parse the token as a JSON object. A
									// malformed token throws JSONException, which is printed, and
									// no payment starts.
									JSONObject data = new JSONObject(bean.paytoken);
									String payChannel = bean.paychannel;

									PayUtils.pay((FragmentActivity)view.getContext(),payChannel, data);
									
								}else if(paychannelId == 490){

									JSONObject data = new JSONObject(bean.paytoken);
									String payChannel = bean.paychannel;
									
									PayUtils.pay((FragmentActivity)view.getContext(),payChannel, data);
									
								}else{	
									
									JSONObject data = new JSONObject();
									data.put("payurl", bean.paytoken);
									String payChannel = bean.paychannel;
									
									 PayUtils.pay((FragmentActivity)view.getContext(),payChannel, data);
								}
							}
						}
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		});

		
		if(SideApplication.useFonts){
            FontsManager.applyToView(convertView);
        }
		return convertView;
	}

}
