/*
 * Shows UserCoupons for the user to pick one. Each row displays a coupon, and a click on it stores
 * that coupon's cost and code on the adapter and posts them to the caller's Handler. Rows are
 * built and bound the same way as the all-coupons list, with a ViewHolder reused through the view
 * tag. The posted message has what 101 and a Bundle with the keys "cost" and "code". The Handler
 * runs it later on its own Looper, and after posting the adapter calls notifyDataSetChanged so the
 * visible rows rebind.
 */
package com.fenvetix.side.activity.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.UserCoupons;
import com.fenvetix.side.common.FontsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description 现金优惠券卡包Adapter
 */
public class CashCouponAdapter extends BaseAdapter {

    private Context context;
    public int selectedIndex;
    List<UserCoupons> coupons;
    Handler handler;
    /**
     * Code and cost of the last clicked coupon, written by the row listener just before the
     * message is built; before any click they are null and 0.
     */
    public String code;
    public int cost;
    
     
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
    
        // Delegates to getCoupon so both return the same element for a position.
        return getCoupon(position);
    }

    public CashCouponAdapter(Context context, Handler handler, List<UserCoupons> coupons) {
        this.selectedIndex = -1;
        this.context = context;
        this.coupons = coupons;
        this.handler = handler;
    }
    
    public String getCode() {
    
        return code;
    }

    
    public void setCode(String code) {
    
        this.code = code;
    }

    
    public int getCost() {
    
        return cost;
    }

    
    public void setCost(int cost) {
    
        this.cost = cost;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    public UserCoupons getCoupon(int position){
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move with the data when the list changes.
        return position;
    }

    @TargetApi(16)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new formatter on each bind; the pattern gives a zero-padded year.month.day string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cash_coupon_adapter_item, null);
            holder = new ViewHolder();
            holder.costView = (TextView) convertView.findViewById(R.id.moneyText);
            holder.codeView = (TextView) convertView.findViewById(R.id.couponTxt);
            holder.validityView = (TextView) convertView.findViewById(R.id.dateTxt);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTxt);
            holder.rangeView = (TextView) convertView.findViewById(R.id.useRangeTxt);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.statusIcon);
            holder.container = (LinearLayout) convertView.findViewById(R.id.UI19ContainerCoupon);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (coupons.get(position) != null) {
            holder.costView.setText(String.valueOf(coupons.get(position).getCost()));
        }
        holder.codeView.setText(coupons.get(position).getFavorablecode());
        // Endtime is parsed as epoch milliseconds; null or non-numeric text makes Long.parseLong
        // throw.
        holder.validityView.setText("有效日期至" + format.format(new Date(Long.parseLong(coupons.get(position).getEndtime()))));
        holder.nameView.setText(coupons.get(position).getBatchtickename());
        holder.rangeView.setText(coupons.get(position).getUseRange());
        
        // Only flag 1 shows the icon. Both branches set visibility because a recycled row may
        // still show the icon from an earlier coupon.
        if (coupons.get(position).getExpireFlag() == 1) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.statusIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row always reports the coupon at the
        // position it was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The fields are set first because the bundle below is filled from getCost and
                // getCode, not from the coupon itself.
                setCost(coupons.get(position).getCost());
                setCode(coupons.get(position).getFavorablecode());
                Message msg =  new Message();
                // Receivers tell this selection message apart by what 101 and must read the "cost"
                // and "code" keys.
                msg.what = 101;
                Bundle data = new Bundle();
                data.putInt("cost", getCost());
                data.putString("code", getCode());
                msg.setData(data);
                // The message is only queued here, and the handler sees it after this click
                // returns.
                handler.sendMessage(msg);
                notifyDataSetChanged();
            }
        });
        
        // Custom fonts are reapplied to the whole row tree on every bind when the global switch is
        // on.
        if(SideApplication.useFonts){
			FontsManager.applyToView(convertView);
		}
        return convertView;
    }

    class ViewHolder {
        TextView costView;
        TextView codeView;
        TextView validityView;
        TextView nameView;
        TextView rangeView;
        ImageView statusIcon;
        LinearLayout container;
    }
}
