package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on cash_back to the activity's onClick, which chooses the action by
 * view id.
 */
class CashCouponsActivity$$ViewInjector$2 extends DebouncingOnClickListener
{
    final com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector injector;
    final CashCouponsActivity activity;

    CashCouponsActivity$$ViewInjector$2(com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector finderViewInjector, CashCouponsActivity activity1)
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
