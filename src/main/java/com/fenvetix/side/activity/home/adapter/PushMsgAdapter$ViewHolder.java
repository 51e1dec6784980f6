/*
 * Groups references to a push-message row's text and image views so they can be kept with the row
 * instead of looked up again.
 */
package com.fenvetix.side.activity.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PushMsgAdapter$ViewHolder{
	TextView newsTypeText;
	TextView titleText;
	TextView sendTimeText;
	ImageView typeIcon;
	TextView unreadBadge;
	TextView unreadCountText;
	
}
