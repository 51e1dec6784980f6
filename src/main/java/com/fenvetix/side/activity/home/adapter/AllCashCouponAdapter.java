/*
 * Binds a list of UserAllCoupons to rows of the cash coupon item layout, one row per coupon.
 * Inflated rows are reused through a ViewHolder kept in the row's tag. getView fills in the
 * amount, code, end date, name and usage range. It then picks the status icon and the background
 * from the coupon's expire flag. The adapter keeps the caller's list reference, so edits to that
 * list appear once the list view rebinds.
 */
package com.fenvetix.side.activity.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.UserAllCoupons;
import com.fenvetix.side.common.FontsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllCashCouponAdapter extends BaseAdapter {
    private Context context;
	/**
	 * The caller's list, read by position in getCount, getCoupon and getView; a position must be
	 * below its size or List.get throws.
	 */
	private List<UserAllCoupons> coupons;

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        // Delegates to getCoupon so both return the same element for a position.
        return getCoupon(position);
    }

    public AllCashCouponAdapter(Context context, List<UserAllCoupons> list) {
		this.context = context;
		this.coupons = list;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

    public UserAllCoupons getCoupon(int position){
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
            // The null parent means the row's root layout params are not resolved against the
            // list.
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
        // throw and the bind fails.
        holder.validityView.setText("有效日期至" + format.format(new Date(Long.parseLong(coupons.get(position).getEndtime()))));
        holder.nameView.setText(coupons.get(position).getBatchtickename());
        holder.rangeView.setText(coupons.get(position).getUseRange());
        // Flag 2 always hides the icon and uses coupon_bg; any other flag uses ui19_couponbg and
        // shows the icon only for 1. Each branch sets the icon and background because a recycled
        // row keeps the previous coupon's state.
        if (coupons.get(position).getExpireFlag() == 2) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.costView.setTextColor(context.getResources().getColor(R.color.main_text_color));
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg));
        }
        else {
            if (coupons.get(position).getExpireFlag() == 1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            holder.costView.setTextColor(context.getResources().getColor(R.color.main_text_color));
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.ui19_couponbg));
        }
        // Custom fonts are reapplied to the whole row tree on every bind when the global switch is
        // on.
        if(SideApplication.useFonts){
			FontsManager.applyToView(convertView);
		}
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so binding does not search the tree again.
     */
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
