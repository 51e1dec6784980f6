/*
 * Holds the views of one order row, looked up once when the row is inflated and kept as the row's
 * tag so a recycled row reuses them. OrderStateAdapter fills them on every bind, and its image
 * listeners read the image view and its tag back.
 */
package com.fenvetix.side.activity.home.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderStateAdapter$Holder {

	TextView goodsCountText;
	TextView amountText;
	TextView logisFeeText;
	TextView orderTimeText;
	TextView providerNameText;
	ImageView goodsImage;
	TextView priceText;
	TextView goodsNameText;
	LinearLayout singleItemLayout;
	HorizontalScrollView itemScroll;
	LinearLayout itemContainer;
	TextView actionButton;
	RelativeLayout buttonLayout;
	View buttonDivider;
	TextView skuText;
	ImageView statusIcon;
	ImageView deviceIcon;
	
	
	final OrderStateAdapter owner;
	
	public OrderStateAdapter$Holder (OrderStateAdapter owner)
	{
		this.owner = owner;
		
	}
}
