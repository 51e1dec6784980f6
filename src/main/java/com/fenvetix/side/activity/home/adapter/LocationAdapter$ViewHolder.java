/*
 * Caches the address and name text views of one location row for reuse when the row is recycled.
 */
package com.fenvetix.side.activity.home.adapter;

import android.widget.TextView;

class LocationAdapter$ViewHolder {
	final LocationAdapter adapter;

	LocationAdapter$ViewHolder(LocationAdapter adapter) {
		this.adapter = adapter;
	}

	TextView address;
	TextView name;
}
