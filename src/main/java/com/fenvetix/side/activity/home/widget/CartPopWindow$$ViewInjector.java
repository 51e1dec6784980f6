/*
 * Wires the cart popup's confirm and refresh views to the target's onClick through
 * DebouncingOnClickListener, which drops rapid repeat clicks. findRequiredView fails if either
 * view is absent from the source.
 */
package com.fenvetix.side.activity.home.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvetix.side.R;

public class CartPopWindow$$ViewInjector<T extends CartPopWindow> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cart_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_refresh_button, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
    }
    /**
     * Nothing is undone here, so both listeners stay attached to their views.
     */
    @Override public void reset(T target) {
    }
}
