/*
 * Caches the single TextView of a history row so that HistoricalAdapter can reuse it when a row
 * view is recycled.
 */
package com.fenvetix.side.activity.home.adapter;

import android.widget.TextView;

class HistoricalAdapter$ViewHolder {
	final HistoricalAdapter adapter;

	HistoricalAdapter$ViewHolder(HistoricalAdapter adapter) {
		this.adapter = adapter;
	}

	TextView textView;
}
