/*
 * Callback that CartPopWindow2 runs on confirm in place of its own addToCart.
 */
package com.fenvetix.side.activity.home.widget;

public abstract interface CartPopWindow2$onConfirmClickListener
{
    public abstract void onConfirm();
}
