/*
 * Shows goods rows with an image, price, discount price, sold count and a quantity counter.
 * Counter and plus taps go either to the cart held by SideApplication or to the caller's
 * listeners. getView first writes derived fields onto each GoodsBean (channel, selected psam,
 * chosen count) according to freshMode, then draws the stock state. A counter plus adds straight
 * to the cart only for a single-SKU good within its limit and stock, and only when an animation
 * listener is set. Other goods go to OnPlusClickListener. A counter minus updates the good in the
 * cart and broadcasts a "cart" intent.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.LogUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView$OnNumChangeListener;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FreshVelocityListAdapter extends ListBaseAdapter{
    /**
     * Gets goods that need a further choice before adding; when null, those taps do nothing.
     */
    public OnPlusClickListener plusClickListener;

    /**
     * Set through setAnimationListener; the counter's plus path adds to the cart only while this
     * is non-null.
     */
    IOnAnimationListener animationListener;
    
    /**
     * When true, psam and chosen count come from kdbPsam and getItemPosition; when false, from
     * psams and getCartItemCount.
     */
    boolean freshMode = false;

    /**
     * Read only in fresh mode, where 0 hides the counter.
     */
    private int displayMode = 1;

    public FreshVelocityListAdapter(Context context, ArrayList<?> list,boolean freshMode,int freshViewState) {
        super(context, list);
        this.freshMode = freshMode;
        this.displayMode = freshViewState;
    }
    
    public FreshVelocityListAdapter(Context context, ArrayList<?> list) {
        // Defaults to non-fresh mode with display mode 1.
        this(context,list,false,1);
    }
    
    public void setGoods(List<GoodsBean> beanList){
    	// The unchecked cast needs an actual ArrayList or it throws ClassCastException. The
    	// inherited items field then points at the caller's list rather than a copy.
    	items = (ArrayList<GoodsBean>) beanList;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView goodsImage;
        ImageView icon;
        ImageView saleIcon;
        TextView goodsName;
        ImageView soldOutIcon;
        TextView priceText;
        TextView normalPriceText;
        TextView subtitle;
        TextView soldText;
        CicleAddAndSubView counter;

        public View clickArea;
        public View plusButton;
    }

    public void setAnimationListener(IOnAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_fresh_velocity_item, null);
            holder = new ViewHolder();
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.imageGoods);
            holder.icon = (ImageView) convertView.findViewById(R.id.goodsPromotionTag);
            holder.saleIcon = (ImageView) convertView.findViewById(R.id.downSaleIcon);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsNameText);
            holder.soldOutIcon = (ImageView) convertView.findViewById(R.id.soldOutIcon);
            holder.priceText = (TextView) convertView.findViewById(R.id.priceText);
            holder.normalPriceText = (TextView) convertView.findViewById(R.id.normalPriceText);
            holder.subtitle = (TextView) convertView.findViewById(R.id.goodsNameSubtitle);
            holder.soldText = (TextView) convertView.findViewById(R.id.soldText);
            holder.counter = (CicleAddAndSubView) convertView.findViewById(R.id.storeView);
            holder.clickArea = convertView.findViewById(R.id.layout_clicker);
            holder.plusButton = convertView.findViewById(R.id.ButtonStore_UI14);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean is changed in place while binding, so these derived fields stay on the caller's
        // objects after the row is drawn.
        GoodsBean bean = (GoodsBean) items.get(position);
        
        bean.terminalChannelId = bean.channelId;
        if(this.freshMode){
        	bean.selectPsam = bean.kdbPsam;
        	bean.chooseCount = SideApplication.getInstance().getItemPosition(bean);
        }else{
        	bean.selectPsam = bean.psams;
        	bean.chooseCount = SideApplication.getInstance().getCartItemCount(bean);
        }

        // load image
        ImageLoader.getInstance().displayImage(bean.goodsImgUrl, holder.goodsImage,
                ImageLoaderUtils.getGoodsImageOptions());

        // The span sets the first character of the formatted price to 14 dip (the true flag means
        // dip). The formatted string must not be empty, or setSpan's range 0..1 is out of bounds.
        SpannableString rmbSpan = new SpannableString(String.format(context.getResources().getString(R.string.gd_price_text),
                StringUtil.formatAmount(bean.goodsSalePrice)));
        rmbSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceText.setText(rmbSpan);

        // A flag of 1 shows the struck-through normal price. normalSalePrice goes through
        // Double.valueOf, so it must be numeric text.
        if (bean.isDownSale == 1) {
            holder.saleIcon.setVisibility(View.VISIBLE);
            holder.normalPriceText.setVisibility(View.VISIBLE);
            holder.normalPriceText.setText(String.format(context.getResources().getString(R.string.gd_price_text),
                    StringUtil.formatAmount(Double.valueOf(bean.normalSalePrice))));
            holder.normalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.saleIcon.setVisibility(View.GONE);
            holder.normalPriceText.setVisibility(View.GONE);
        }

        // Cuts any fractional part and writes it back, so "12.0" becomes "12" and "7" stays "7".
        // Both fields must be non-null.
        bean.soldStock = bean.soldStock.split("\\.")[0];
        bean.stock = bean.stock.split("\\.")[0];

        holder.goodsName.setText(bean.goodsName.trim());

        holder.soldText.setText(String.format(context.getResources().getString(R.string.gd_sold_count_text),
                bean.soldStock));

        holder.counter.setNum(bean.chooseCount);

        // Empty stock or a value of 0 or below counts as sold out. Non-integer text makes
        // Integer.valueOf throw, which is why the fraction was cut off above.
        if (TextUtils.isEmpty(bean.stock)||Integer.valueOf(bean.stock) <= 0) {
            holder.counter.setVisibility(View.INVISIBLE);
            holder.soldOutIcon.setVisibility(View.VISIBLE);
            holder.goodsName.setTextColor(context.getResources().getColor(R.color.gd_unavailable));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.gd_unavailable));
        } else {
            holder.counter.setVisibility(View.VISIBLE);
            holder.soldOutIcon.setVisibility(View.GONE);
            holder.goodsName.setTextColor(context.getResources().getColor(R.color.gd_title_text));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.gd_edit_text));
        }
        
        // Runs after the stock check, so in fresh mode display mode 0 hides the counter even for
        // goods in stock.
        if(this.freshMode){
        	if(displayMode == 0)
        	{
        		holder.counter.setVisibility(View.INVISIBLE);
        	}
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log.d("bus onclick", " ----- ");
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRapidRepeat drops quick repeat taps; the bean is read again at tap time from
                // the position the row was bound to.
                if (!StringUtil.isRapidRepeat()) {
                    GoodsBean bean = (GoodsBean) items.get(position);
                    if (plusClickListener != null) {
                        plusClickListener.onPlusClick(bean);
                    }
                }
            }
        });
        holder.counter.setAutoChangeNumber(false);  
        holder.counter.setOnNumChangeListener(new CicleAddAndSubView$OnNumChangeListener() {
            @Override
            public void onNumChanged(View view, int changeNum, int num) {
                GoodsBean bean = (GoodsBean) items.get(position);
                // A changeNum of 1 is the plus path; every other value falls to the minus branch
                // below.
                if (changeNum == 1) {
                    if(!freshMode){
                        // Outside fresh mode, a comma in psams sends the good to the plus listener
                        // instead of adding it here.
                        if(bean.psams.contains(",")){
                            if (plusClickListener != null) {
                                plusClickListener.onPlusClick(bean);
                            }
                            return;
                        }
                    }

                    if (bean.isSingleSku()) {

                        int selfPositivePosition = 0;
                        // With a positive limit, the cart count is checked against it. For
                        // example, limitCount 2 with 2 already in the cart shows limitMsg, or the
                        // formatted default when limitMsg is empty, and stops.
                        if (bean.limitCount > 0) {
                            selfPositivePosition = SideApplication.getInstance().getCartItemCount(bean);
                            if (selfPositivePosition >= bean.limitCount) {
                                String message = !TextUtils.isEmpty(bean.limitMsg) ? bean.limitMsg : String
                                        .format(context.getString(R.string.gd_limit_count_text), bean.limitCount);
                                DialogUtil.showMessageDialog(context, message, context.getString(R.string.dialog_btn_ok_text),
                                        (DialogUtil$DialogItemClickListener) null);
                                return;
                            }
                        }
                        else {
                            // Without a limit, the count checked against stock comes from
                            // getItemPosition instead.
                            selfPositivePosition = SideApplication.getInstance().getItemPosition(bean);
                        }

                        // Compares with the stock trimmed during binding; for example, stock "5"
                        // with a count of 5 shows the max-count dialog and adds nothing.
                        if (selfPositivePosition >= Integer.valueOf(bean.stock)) {
                            DialogUtil.showMessageDialog(context, context.getString(R.string.cart_max_count_text),
                                    context.getString(R.string.dialog_btn_ok_text), (DialogUtil$DialogItemClickListener) null);
                            return;
                        }

                        if (animationListener != null) {
                            SideApplication.getInstance().addToCart(bean);
                            // Filled with the counter view's window coordinates, which the
                            // listener receives as its startLocation argument.
                            int[] endLocation = new int[2];
                            // 获取商品控件在屏幕中的位置
                            view.getLocationInWindow(endLocation);
                            animationListener.onAddAnimation(view, endLocation, bean);
                        }

                    }
                    else {
                        if (plusClickListener != null) {
                            plusClickListener.onPlusClick(bean);
                        }
                    }
                }
                else {
                    // Minus path: the cart entry is updated, then a "cart" action broadcast lets
                    // receivers refresh.
                    SideApplication.getInstance().updateGoods(bean);
                    Intent intent = new Intent("cart");
                    context.sendBroadcast(intent);
                }
            }
        });
        if(SideApplication.useFonts){
			FontsManager.applyToView(convertView);
		}
        return convertView;
    }

    public static interface OnPlusClickListener {
        public void onPlusClick(GoodsBean bean);
    }

    public static interface IOnAnimationListener {
        /**
         * startLocation holds the window position of the tapped counter view.
         */
        public void onAddAnimation(View v, int[] startLocation, GoodsBean bean);
    }

    /**
     * Does not refresh rows; visible rows pick up the new mode only when they are next bound.
     */
    public void setDisplayMode(int modeFlag) {
       this.displayMode = modeFlag;
        
    }
}
