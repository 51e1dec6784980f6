/*
 * Caches the background, title, icon, arrow and divider of one menu group row, so getGroupView
 * looks them up only once per inflated view.
 */
package com.fenvetix.side.activity.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MainMenuAdapter$GroupViewHolder {
	final MainMenuAdapter adapter;
	public View background;
	public TextView title;
	public ImageView icon;
	public ImageView arrow;
	public View divider;

	MainMenuAdapter$GroupViewHolder(MainMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
