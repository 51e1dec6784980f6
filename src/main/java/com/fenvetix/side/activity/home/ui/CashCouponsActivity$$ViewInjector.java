/*
 * Binds six views of the coupon screen into the activity's fields through ButterKnife's Finder. It
 * attaches click listeners to three of them, which all forward to the activity's single onClick,
 * where the view id decides the action. reset sets every bound field back to null. Each required
 * view must exist in the layout, or binding fails with the quoted field description.
 */
package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import butterknife.internal.DebouncingOnClickListener;
import com.fenvetix.side.R;

public class CashCouponsActivity$$ViewInjector<T extends com.fenvetix.side.activity.home.ui.CashCouponsActivity>
        implements Injector<T>
{


    @Override
    public void inject(Finder finder, T target, Object source)
    {

        View view;
        // The description names both the field and the method, so an error for a missing view
        // shows both uses of R.id.invoke_button.
        view = (View) finder.findRequiredView(source, R.id.invoke_button, "field 'invokeButton' and method 'onClick'");
        target.invokeButton = finder.castView(view, R.id.invoke_button, "field 'invokeButton'");
        // The listener is set on the found view after the cast, so the field and the click target
        // are the same view.
        view.setOnClickListener(new InvokeButtonClick(this, target));


        // cashNothing, noWeb and cashListView get no listener; the activity only changes their
        // text, visibility or adapter.
        view = (View) finder.findRequiredView(source, R.id.cash_nothing, "field 'cashNothing'");
        target.cashNothing = finder.castView(view, R.id.cash_nothing, "field 'cashNothing'");


        view = (View) finder.findRequiredView(source, R.id.cash_back, "field 'cashBack' and method 'onClick'");
        target.cashBack = finder.castView(view, R.id.cash_back, "field 'cashBack'");
        view.setOnClickListener(new CashBackClick(this, target));


        view = (View) finder.findRequiredView(source, R.id.no_web, "field 'noWeb'");
        target.noWeb = finder.castView(view, R.id.no_web, "field 'noWeb'");


        view = (View) finder.findRequiredView(source, R.id.cash_listview, "field 'cashListView'");
        target.cashListView = finder.castView(view, R.id.cash_listview, "field 'cashListView'");


        view = (View) finder.findRequiredView(source, R.id.not_used_coupon, "field 'notUsedCoupon' and method 'onClick'");
        target.notUsedCoupon = finder.castView(view, R.id.not_used_coupon, "field 'notUsedCoupon'");
        view.setOnClickListener(new NotUsedCouponClick(this, target));


    }

    @Override
    public void reset(T target)
    {

        // Clears every field that inject set, so the activity no longer refers to views after
        // reset.
        target.invokeButton = null;
        target.cashNothing = null;
        target.cashBack = null;
        target.noWeb = null;
        target.cashListView = null;
        target.notUsedCoupon = null;

    }

    /**
     * Each of the three click classes has the same shape: it keeps the activity and sends the
     * debounced click to activity.onClick with the clicked view.
     */
    static class InvokeButtonClick extends DebouncingOnClickListener
    {
        final com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector injector;
        final CashCouponsActivity activity;

        InvokeButtonClick(com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector finderViewInjector, CashCouponsActivity activity1)
        {
            super();
            injector = finderViewInjector;
            activity = activity1;
        }

        @Override
        public void doClick(View view)
        {
            // DebouncingOnClickListener runs doClick only when its shared flag allows, so rapid
            // repeat taps on any of these views are dropped.
            activity.onClick(view);
        }
    }

    static class CashBackClick extends DebouncingOnClickListener
    {
        final com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector injector;
        final CashCouponsActivity activity;

        CashBackClick(com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector finderViewInjector, CashCouponsActivity activity1)
        {
            super();
            injector = finderViewInjector;
            activity = activity1;
        }

        @Override
        public void doClick(View view)
        {
            // The back arrow ends up in the same onClick; the view id there leads to finish().
            activity.onClick(view);
        }
    }

    static class NotUsedCouponClick extends DebouncingOnClickListener
    {
        final com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector injector;
        final CashCouponsActivity activity;

        NotUsedCouponClick(com.fenvetix.side.activity.home.ui.CashCouponsActivity$$ViewInjector finderViewInjector, CashCouponsActivity activity1)
        {
            super();
            injector = finderViewInjector;
            activity = activity1;
        }

        @Override
        public void doClick(View view)
        {
            // The "not used coupon" click returns a cost of 0 through onClick.
            activity.onClick(view);
        }
    }
}
