/*
 * Shows logistics notices, one SaleDetailListBean per row, with a time, title, goods description,
 * footer text and goods picture. It inherits the untyped item list and the inflater from
 * ListBaseAdapter and expects every item to be a SaleDetailListBean. Text colour depends on the
 * notice status. The picture loads asynchronously through the shared ImageLoader, and the view's
 * tag tells whether a finished load still belongs to the row on screen.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.SaleDetailListBean;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * wuliuzhushou
 */
public class LogisticsAssistantAdapter extends ListBaseAdapter {

	/**
	 * Items are not type-checked here; getView casts each one to SaleDetailListBean when its row
	 * is drawn.
	 */
	public LogisticsAssistantAdapter(Context context, ArrayList<?> items) {
		super(context, items);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticsAssistantAdapter$ViewHolder view;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_wuliuzhushou, null);
			view = new LogisticsAssistantAdapter$ViewHolder();
			view.sendTime = (TextView) convertView
					.findViewById(R.id.TV_wuliuzhushou_itemtime);
			view.title = (TextView) convertView
					.findViewById(R.id.TV_wuliuzhushou_itemtitle);
			view.goodDesc = (TextView) convertView
					.findViewById(R.id.TV_wuliuzhushou_goodDesc);
			view.footTitle = (TextView) convertView
					.findViewById(R.id.TV_wuliuzhushou_item_bottomtitle);
			view.goodPic = (ImageView) convertView
					.findViewById(R.id.IV_wuliuzhushou);
			convertView.setTag(view);
		} else {

			view = (LogisticsAssistantAdapter$ViewHolder) convertView
					.getTag();
		}
		SaleDetailListBean bean = (SaleDetailListBean) items.get(position);

		// This tag is replaced further down by the resized url before the image load starts.
		view.goodPic.setTag(bean.goodPic);
		// Status 3 draws all four texts in the normal text colour. Every other status uses the
		// toplogistics colour.
		if (bean.status == 3) {
			view.sendTime.setText(bean.sendTime);
			view.sendTime.setTextColor(context.getResources().getColor(
					R.color.text_normal));
			view.goodDesc.setText(bean.goodDesc);
			view.goodDesc.setTextColor(context.getResources().getColor(
					R.color.text_normal));
			view.footTitle.setText(bean.footTitle);
			view.footTitle.setTextColor(context.getResources().getColor(
					R.color.text_normal));
			view.title.setText(bean.title);
			view.title.setTextColor(context.getResources().getColor(
					R.color.text_normal));
		} else {
			view.sendTime.setText(bean.sendTime);
			view.sendTime.setTextColor(context.getResources().getColor(
					R.color.toplogistics_color));
			view.goodDesc.setText(bean.goodDesc);
			view.goodDesc.setTextColor(context.getResources().getColor(
					R.color.toplogistics_color));
			view.footTitle.setText(bean.footTitle);
			view.footTitle.setTextColor(context.getResources().getColor(
					R.color.toplogistics_color));
			view.title.setText(bean.title);
			view.title.setTextColor(context.getResources().getColor(
					R.color.toplogistics_color));
		}

		// The image url stays null unless goodPic contains "mainImg". In that case every
		// occurrence is replaced with "300", so "a/mainImg.jpg" becomes "a/300.jpg". goodPic must
		// be non-null for contains to run.
		String imageUrl = null;
		if (bean.goodPic.contains("mainImg")) {
			String imgUrl = bean.goodPic.replace("mainImg", "300");
			imageUrl = imgUrl;
		}
		// The tag must be set before displayImage, so the callbacks below can compare the loaded
		// uri with the url the view currently expects.
		view.goodPic.setTag(imageUrl);
		// 给ImageView设置一个tag,保证异步加载图片时不会乱序

		ImageLoader.getInstance().displayImage(imageUrl,
				view.goodPic, ImageLoaderUtils.getDisplayImageOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						ImageView imageView = (ImageView) view;
						// The tag check skips the colour change when the view has since been
						// rebound to another row. A null uri matches only a null tag.
						if(imageUri == null ? imageView.getTag() == null : imageUri.equals(imageView.getTag())){
							imageView.setBackgroundColor(context.getResources()
									.getColor(R.color.lklpubwaitfort));
						}
						
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						ImageView imageView = (ImageView) view;
						if(imageUri == null ? imageView.getTag() == null : imageUri.equals(imageView.getTag())){
							// A successful load for the current row sets a white background before
							// the listener's default handling runs.
							imageView.setBackgroundColor(context.getResources()
							.getColor(R.color.white0));
						}
						super.onLoadingComplete(imageUri, view, loadedImage);
					}
				}

		);

		// Fonts are applied to the whole row view after all text has been set.
		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}

		return convertView;
	}

}
