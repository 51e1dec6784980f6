package com.fenvetix.side.activity.home.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the confirm button to onActionClick, which tells the two views
 * apart by id.
 */
class CartPopWindow2$$ViewInjector$1 extends DebouncingOnClickListener {
  final CartPopWindow2$$ViewInjector injector;
  final CartPopWindow2 target;
  
  CartPopWindow2$$ViewInjector$1(CartPopWindow2$$ViewInjector injector, CartPopWindow2 target)
  {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View v)
  {
    this.target.onActionClick(v);
  }
}
