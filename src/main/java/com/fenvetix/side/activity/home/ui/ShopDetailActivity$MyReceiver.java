/*
 * Relays "cart" broadcasts to the owning ShopDetailActivity, which then redraws its cart badge and
 * its goods list.
 */
package com.fenvetix.side.activity.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopDetailActivity$MyReceiver extends BroadcastReceiver {
    final ShopDetailActivity activity;

    ShopDetailActivity$MyReceiver(final ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Only the cart action triggers the refresh, and the activity registers this receiver with
        // a filter for that action alone.
        if (action.equals("cart")) {
            this.activity.refreshCartBadge();
            this.activity.goodsAdapter.notifyDataSetChanged();
        }
    }
}
