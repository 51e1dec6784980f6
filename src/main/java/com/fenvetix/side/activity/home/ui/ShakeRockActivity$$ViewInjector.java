/*
 * Binds the shake screen's views to the fields of ShakeRockActivity and routes the clicks of five
 * of them to its onClick, as ButterKnife.inject requires. inject looks up each view by resource id
 * in the given source, casts it to the field's declared type and stores it on the target. reset
 * nulls the same fifteen fields, so the activity stops holding the views.
 */
package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvetix.side.R;

/**
 * The type bound T lets the same injector fill a subclass of ShakeRockActivity, since the fields
 * are reached through the target reference.
 */
public class ShakeRockActivity$$ViewInjector<T extends ShakeRockActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent, so every listed view must exist in the layout
   * already set on the source before inject runs. The quoted text only names the field or method
   * in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suake_popwin, "field 'shakePopwin'");
    target.shakePopwin = finder.castView(view, R.id.suake_popwin, "field 'shakePopwin'");
    view = finder.findRequiredView(source, R.id.coupon_amount, "field 'couponAmount'");
    target.couponAmount = finder.castView(view, R.id.coupon_amount, "field 'couponAmount'");
    view = finder.findRequiredView(source, R.id.amout_number, "field 'amoutNumber'");
    target.amoutNumber = finder.castView(view, R.id.amout_number, "field 'amoutNumber'");
    view = finder.findRequiredView(source, R.id.shake_view, "field 'shakeView' and method 'onClick'");
    // shakeView is declared as a plain View, so no cast is needed and the found view is stored as
    // it is.
    target.shakeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so a
    // fast double tap runs onClick once. Every listener here forwards to the single onClick, which
    // branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.shake_back, "field 'shakeback' and method 'onClick'");
    target.shakeback = finder.castView(view, R.id.shake_back, "field 'shakeback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.shake_count, "field 'shakeCount'");
    target.shakeCount = finder.castView(view, R.id.shake_count, "field 'shakeCount'");
    view = finder.findRequiredView(source, R.id.amout_background, "field 'amoutBackground'");
    target.amoutBackground = finder.castView(view, R.id.amout_background, "field 'amoutBackground'");
    view = finder.findRequiredView(source, R.id.to_home, "field 'toHome' and method 'onClick'");
    target.toHome = finder.castView(view, R.id.to_home, "field 'toHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.to_cash, "field 'toCash' and method 'onClick'");
    target.toCash = finder.castView(view, R.id.to_cash, "field 'toCash'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.no_coupon, "field 'noCoupon'");
    target.noCoupon = finder.castView(view, R.id.no_coupon, "field 'noCoupon'");
    view = finder.findRequiredView(source, R.id.gif_backgrond, "field 'gifBackgrond'");
    target.gifBackgrond = finder.castView(view, R.id.gif_backgrond, "field 'gifBackgrond'");
    view = finder.findRequiredView(source, R.id.shake_message, "field 'shakeMessage'");
    target.shakeMessage = finder.castView(view, R.id.shake_message, "field 'shakeMessage'");
    view = finder.findRequiredView(source, R.id.some_coupon, "field 'someCoupon'");
    target.someCoupon = finder.castView(view, R.id.some_coupon, "field 'someCoupon'");
    view = finder.findRequiredView(source, R.id.popup_clse, "field 'popupClose' and method 'onClick'");
    target.popupClose = finder.castView(view, R.id.popup_clse, "field 'popupClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bottome_mess, "field 'bottomeMess'");
    target.bottomeMess = finder.castView(view, R.id.bottome_mess, "field 'bottomeMess'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.shakePopwin = null;
    target.couponAmount = null;
    target.amoutNumber = null;
    target.shakeView = null;
    target.shakeback = null;
    target.shakeCount = null;
    target.amoutBackground = null;
    target.toHome = null;
    target.toCash = null;
    target.noCoupon = null;
    target.gifBackgrond = null;
    target.shakeMessage = null;
    target.someCoupon = null;
    target.popupClose = null;
    target.bottomeMess = null;
  }
}
