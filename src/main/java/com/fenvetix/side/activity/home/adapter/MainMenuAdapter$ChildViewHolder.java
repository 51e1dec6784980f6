/*
 * Caches the title, the two side icons and the divider of one menu child row, so getChildView
 * looks them up only once per inflated view.
 */
package com.fenvetix.side.activity.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MainMenuAdapter$ChildViewHolder {
	final MainMenuAdapter adapter;
	public TextView title;
	public ImageView leftIcon;
	public ImageView rightIcon;
	public View divider;

	MainMenuAdapter$ChildViewHolder(MainMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
