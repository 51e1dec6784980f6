/*
 * Notified of count changes, with what 1 after an add click and 0 after a subtract click.
 */
package com.fenvetix.side.activity.home.widget;

import android.view.View;

public abstract interface CicleAddAndSubView$OnNumChangeListener
{
    public abstract void onNumChanged(View view, int what, int num);
}
