/*
 * Caches the time, title, description, footer and picture views of one logistics row for reuse.
 */
package com.fenvetix.side.activity.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LogisticsAssistantAdapter$ViewHolder {
		TextView sendTime;
		TextView title;
		TextView goodDesc;
		TextView footTitle;
		/**
		 * 商品图片
		 */
		ImageView goodPic;
	}
