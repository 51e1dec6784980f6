/*
 * Binds HomePromotionActivity's annotated view fields and click handler to the inflated layout.
 * inject looks up each id in source through the Finder, which fails for a missing required view,
 * casts each view to its field's type and stores it on target. reset clears the same fields so the
 * views can be released.
 */
package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvetix.side.R;

public class HomePromotionActivity$$ViewInjector<T extends HomePromotionActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_cart, "field 'img_cart'");
        target.img_cart = finder.castView(view, R.id.img_cart, "field 'img_cart'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClickView'");
        target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        // This button and btn_payment both route to the same onClickView, which tells them apart
        // by view id; the debouncing wrapper drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_price, "field 'detail_price'");
        target.detail_price = finder.castView(view, R.id.detail_price, "field 'detail_price'");
        view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.shade_view, "field 'mShadeView'");
        // Stored as a plain View, so no cast is needed.
        target.mShadeView = view;
        view = finder.findRequiredView(source, R.id.btn_payment, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    /**
     * btn_payment has no field, so there is nothing to clear for it.
     */
    @Override public void reset(T target) {
        target.img_cart = null;
        target.tv_count = null;
        target.btn_ok = null;
        target.detail_price = null;
        target.mContentView = null;
        target.mShadeView = null;
    }
}
