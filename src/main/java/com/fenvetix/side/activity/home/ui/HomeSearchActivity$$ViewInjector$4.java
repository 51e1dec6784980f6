package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
 */
class HomeSearchActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final HomeSearchActivity$$ViewInjector injector;
  final HomeSearchActivity target;

  HomeSearchActivity$$ViewInjector$4(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onDoClick(view);
  }
}
