package com.fenvetix.side.activity.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Applies the same scale rule as the single-item listener, but to one thumbnail in the strip.
 */
class OrderStateAdapter$2 implements ImageLoadingListener {
	final OrderStateAdapter  adapter;
	final ImageView imageView;
	OrderStateAdapter$2(OrderStateAdapter adapter, ImageView imageView)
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
		// The tag check skips callbacks for a URL this thumbnail no longer shows.
		if (imageView.getTag().equals(imageUri))
		{
			imageView
					.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
