/*
 * Binds one message per row: the bean's send time, plus the title, text and picture of its first
 * sub-item. All three texts are gray when that sub-item's status is 3 and blue otherwise. Rows are
 * reused through convertView, but their views are looked up again on every call.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.NewsListBean;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 通知、促销消息列表：每条显示发布时间和第一条子消息的标题、详情、图片；已读（status 3）为灰色，未读为蓝色
 */
public class SaleDetailAdapter extends ListBaseAdapter {

	public SaleDetailAdapter(Context context, ArrayList<?> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_trading_detail_listview_item, null);
		}
		NewsListBean bean = (NewsListBean) items.get(position);
		// Only the first sub-item is shown; a bean with an empty items list throws here.
		NewsListBean.News news = bean.items.get(0);
		// The color is set on every bind, so a recycled row never keeps the previous row's color.
		int color = context.getResources().getColor(news.status == 3 ? R.color.items_color_gray : R.color.item_value_color_blue);
		TextView time = (TextView) convertView.findViewById(R.id.tvSendTime);
		TextView title = (TextView) convertView.findViewById(R.id.tvTitle);
		TextView content = (TextView) convertView.findViewById(R.id.tvGoodDesc);
		time.setText(bean.sendTime);
		title.setText(news.title);
		content.setText(news.content);
		time.setTextColor(color);
		title.setTextColor(color);
		content.setTextColor(color);
		ImageLoader.getInstance().displayImage(news.picture, (ImageView) convertView.findViewById(R.id.imTradingDetailPic),
				ImageLoaderUtils.getGoodsImageOptions());
		// Fonts are applied on each bind, recycled rows included.
		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}
		return convertView;
	}
}
