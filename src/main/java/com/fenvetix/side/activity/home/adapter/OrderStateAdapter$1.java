package com.fenvetix.side.activity.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets the single-item image's scale once loading ends: centered inside on failure, stretched to
 * fill on success.
 */
class OrderStateAdapter$1 implements ImageLoadingListener {
	final OrderStateAdapter adapter;
	final OrderStateAdapter$Holder holder;
	OrderStateAdapter$1(OrderStateAdapter adapter, OrderStateAdapter$Holder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view){

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	// Acts only if the view still wants this URL, because a recycled row may already show another
	// order.
	if (holder.goodsImage.getTag().equals(imageUri))
		holder.goodsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (imageUri != null ? imageUri.equals(holder.goodsImage.getTag()) : holder.goodsImage.getTag() == null)
			holder.goodsImage.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {


	}
   }
