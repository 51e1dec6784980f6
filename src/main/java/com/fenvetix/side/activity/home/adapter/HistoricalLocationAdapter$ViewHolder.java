/*
 * Caches the text and icon views of one location history row so they are looked up only when the
 * row is first inflated.
 */
package com.fenvetix.side.activity.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoricalLocationAdapter$ViewHolder {
	final HistoricalLocationAdapter adapter;

	HistoricalLocationAdapter$ViewHolder(HistoricalLocationAdapter adapter) {
		this.adapter = adapter;
	}

	TextView text;
	ImageView icon;
}
