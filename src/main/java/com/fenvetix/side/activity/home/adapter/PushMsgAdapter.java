package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.PushJson;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;

/**
 * Adapter for push message rows. Every item must be a PushJson, because getView casts each one.
 */
public class PushMsgAdapter extends ListBaseAdapter{

	public PushMsgAdapter(Context context, ArrayList<?> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		PushMsgAdapter$ViewHolder holder;
		if(convertView == null) {

			convertView = inflater.inflate(R.layout.activity_home_menu_newsbox_listview_item, null);
			holder = new PushMsgAdapter$ViewHolder();
			holder.titleText = (TextView)convertView.findViewById(R.id.title);
			holder.newsTypeText = (TextView)convertView.findViewById(R.id.newstype);
			holder.sendTimeText = (TextView)convertView.findViewById(R.id.sendTime);
			holder.typeIcon = (ImageView)convertView.findViewById(R.id.icon_push_type);
			holder.unreadBadge = (TextView)convertView.findViewById(R.id.icon_push_unread_small);
			holder.unreadCountText = (TextView)convertView.findViewById(R.id.icon_push_unread_big);
			convertView.setTag(holder);

		} else {
			holder = (PushMsgAdapter$ViewHolder)convertView.getTag();
		}

		PushJson push = (PushJson)items.get(position);

		holder.newsTypeText.setText(push.newstypename);
		holder.titleText.setText(push.title);
		holder.sendTimeText.setText(push.sendTime);

		// Unread is totalNums - readedNums. Counts 1 to 9 use the small badge, 10 and up the big
		// one, and over 99 show "...". Example: 120 total and 5 read gives 115, shown as "...".
		// Zero or negative shows no badge.
		if(push.totalNums - push.readedNums > 0) {

			if(push.totalNums - push.readedNums < 10) {

				if(holder.unreadBadge.getVisibility() == View.INVISIBLE) {
					holder.unreadBadge.setVisibility(View.VISIBLE);
					holder.unreadBadge.setText("" + (push.totalNums - push.readedNums));
				}

			} else if(holder.unreadCountText.getVisibility() == View.GONE) {

				holder.unreadCountText.setVisibility(View.VISIBLE);
				holder.unreadCountText.setText("" + (push.totalNums - push.readedNums));

				if(push.totalNums - push.readedNums > 99) {

					holder.unreadCountText.setText("...");
				} else {
					holder.unreadCountText.setText("" + (push.totalNums - push.readedNums));
				}

			}

		}

		// Only newstype 551 to 554 sets an icon; other types leave the icon as it was.
		switch(push.newstype) {

		case 551: 
			holder.typeIcon.setImageResource(R.drawable.icon_push_type_551);
			break;

		case 552: 
			holder.typeIcon.setImageResource(R.drawable.icon_push_type_552);
			break;

		case 553: 
			holder.typeIcon.setImageResource(R.drawable.icon_push_type_553);
			break;

		case 554: 
			holder.typeIcon.setImageResource(R.drawable.icon_push_type_554);
			break;

		default: break;
		}

		if(SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}

		return convertView;
	}

}
