package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on not_used_coupon to the activity's onClick, which chooses the action
 * by view id.
 */
class CashCouponsActivity$$ViewInjector$3 extends DebouncingOnClickListener
{
    final com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector injector;
    final CashCouponsActivity activity;

    CashCouponsActivity$$ViewInjector$3(com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector finderViewInjector, CashCouponsActivity activity1)
    {
        super();
        injector = finderViewInjector;
        activity = activity1;
    }

    @Override
    public void doClick(View view)
    {
        activity.onClick(view);
    }
}
