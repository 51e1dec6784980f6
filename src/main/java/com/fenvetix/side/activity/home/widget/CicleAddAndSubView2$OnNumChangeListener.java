/*
 * Count-change callback; CicleAddAndSubView2 passes itself as view, with what 1 for add and 0 for
 * subtract.
 */
package com.fenvetix.side.activity.home.widget;

import android.view.View;

public abstract interface CicleAddAndSubView2$OnNumChangeListener
{
    public abstract void onNumChanged(View view, int what, int num);
}
