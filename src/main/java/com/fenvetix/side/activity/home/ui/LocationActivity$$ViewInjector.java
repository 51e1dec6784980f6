/*
 * Connects LocationActivity's view fields to the views in its layout, looking each one up by id in
 * source. The six clickable views (location row, search box, clear-history button, address input,
 * retry button and back button) all send clicks to the activity's single onClick, which switches
 * on the view id. inject must run after the content view exists, because findRequiredView fails
 * when an id is missing. reset clears the same fifteen fields that inject fills.
 */
package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvetix.side.R;

/**
 * ButterKnife's injector contract for this activity: inject fills the fields and reset clears
 * them, both on the same target.
 */
public class LocationActivity$$ViewInjector<T extends LocationActivity> implements Injector<T> {

  /**
   * The description strings appear only in the error raised when an id is missing or its view
   * can't be cast to the field's type. The local view is reused for each id that also needs a
   * click listener.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_layout, "field 'locationlayout' and method 'onClick'");
    target.locationlayout = finder.castView(view, R.id.location_layout, "field 'locationlayout'");
    // The debouncing listener drops a second click that arrives in the same frame, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.keyword_et, "field 'searchBox' and method 'onClick'");
    target.searchBox = finder.castView(view, R.id.keyword_et, "field 'searchBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Fields with no click binding use a single look-up-and-cast expression, so the view local
    // isn't needed.
    target.historyList = finder.castView((View) finder.findRequiredView(source, R.id.history_list, "field 'historyList'"), R.id.history_list, "field 'historyList'");
    target.addressList = finder.castView((View) finder.findRequiredView(source, R.id.address_list, "field 'addressList'"), R.id.address_list, "field 'addressList'");
    target.historyView = finder.castView((View) finder.findRequiredView(source, R.id.history_layout, "field 'historyView'"), R.id.history_layout, "field 'historyView'");
    view = finder.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = finder.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.input_address, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = finder.castView(view, R.id.input_address, "field 'addressLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.addressCity = finder.castView((View) finder.findRequiredView(source, R.id.address_city, "field 'addressCity'"), R.id.address_city, "field 'addressCity'");
    target.locationLay = finder.castView((View) finder.findRequiredView(source, R.id.location_lay, "field 'locationLay'"), R.id.location_lay, "field 'locationLay'");
    target.netErrorLay = finder.castView((View) finder.findRequiredView(source, R.id.net_error_lay, "field 'netErrorLay'"), R.id.net_error_lay, "field 'netErrorLay'");
    view = finder.findRequiredView(source, R.id.net_error_btn, "field 'netErrorBtn' and method 'onClick'");
    target.netErrorBtn = finder.castView(view, R.id.net_error_btn, "field 'netErrorBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.back_btn, "field 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.shippingAddrLay = finder.castView((View) finder.findRequiredView(source, R.id.shipping_addr_lay, "field 'shippingAddrLay'"), R.id.shipping_addr_lay, "field 'shippingAddrLay'");
    target.shippingAddrListView = finder.castView((View) finder.findRequiredView(source, R.id.shipping_addr_list, "field 'shippingAddrListView'"), R.id.shipping_addr_list, "field 'shippingAddrListView'");
    target.netErrorMes = finder.castView((View) finder.findRequiredView(source, R.id.foot_mes, "field 'netErrorMes'"), R.id.foot_mes, "field 'netErrorMes'");
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.locationlayout = null;
    target.searchBox = null;
    target.historyList = null;
    target.addressList = null;
    target.historyView = null;
    target.clearHistoryBtn = null;
    target.addressLayout = null;
    target.addressCity = null;
    target.locationLay = null;
    target.netErrorLay = null;
    target.netErrorBtn = null;
    target.backButton = null;
    target.shippingAddrLay = null;
    target.shippingAddrListView = null;
    target.netErrorMes = null;
  }
}
