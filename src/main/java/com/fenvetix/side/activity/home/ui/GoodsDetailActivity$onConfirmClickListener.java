/*
 * Callback the detail screen runs when its confirm button is pressed.
 */
package com.fenvetix.side.activity.home.ui;

public interface GoodsDetailActivity$onConfirmClickListener {
        public void onConfirm();
    }
