/*
 * Binds the home screen's views to HomeActivity fields and wires its click targets, using
 * ButterKnife's Finder to look up each view by numeric id inside the given source. inject does all
 * lookups in one pass. Views bound to a field are cast to the field's type and stored on the
 * target. Every view bound to 'onViewClick' gets a debouncing listener that forwards to
 * target.onViewClick, which then switches on the view's id. reset undoes only the field half by
 * nulling each bound field.
 */
package com.fenvetix.side.activity.home;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T extends HomeActivity so a subclass can reuse the same bindings; the target's bound
 * fields are assigned directly, so they must not be private.
 */
public class HomeActivity$$ViewInjector<T extends HomeActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout without one of these ids stops injection at that point rather than leaving a null
    // field; castView then checks the found view against the field's declared type, e.g.
    // ExpandableListView for menulist.
    target.menulist = finder.castView(finder.findRequiredView(source, 2131362081, "field 'menulist'"), 2131362081, "field 'menulist'");
    target.img_cart = finder.castView(finder.findRequiredView(source, 2131362006, "field 'img_cart'"), 2131362006, "field 'img_cart'");
    target.tv_count = finder.castView(finder.findRequiredView(source, 2131362007, "field 'tv_count'"), 2131362007, "field 'tv_count'");
    View view;
    // One lookup serves both the field and its click handler, so the description names both; the
    // same View object is cast into btn_ok and then given the listener.
    view = finder.findRequiredView(source, 2131362004, "field 'btn_ok' and method 'onViewClick'");
    target.btn_ok = finder.castView(view, 2131362004, "field 'btn_ok'");
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself on the
    // main thread, so back-to-back taps delivered together reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.detail_price = finder.castView(finder.findRequiredView(source, 2131362003, "field 'detail_price'"), 2131362003, "field 'detail_price'");
    target.fl_right = finder.castView(finder.findRequiredView(source, 2131362082, "field 'fl_right'"), 2131362082, "field 'fl_right'");
    // home_middle, home_fail, home_bottom_cart and home_top_shade are declared as plain View, so
    // the found view is stored without a castView check.
    target.home_middle = finder.findRequiredView(source, 2131362080, "field 'home_middle'");
    target.home_fail = finder.findRequiredView(source, 2131362441, "field 'home_fail'");
    target.ll_head_id = finder.castView(finder.findRequiredView(source, 2131361981, "field 'll_head_id'"), 2131361981, "field 'll_head_id'");
    target.mylocation = finder.castView(finder.findRequiredView(source, 2131362229, "field 'mylocation'"), 2131362229, "field 'mylocation'");
    target.home_drawer_layout = finder.castView(finder.findRequiredView(source, 2131361997, "field 'home_drawer_layout'"), 2131361997, "field 'home_drawer_layout'");
    view = finder.findRequiredView(source, 2131362023, "field 'menuUserIcon' and method 'onViewClick'");
    target.menuUserIcon = finder.castView(view, 2131362023, "field 'menuUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362022, "field 'menuUserName' and method 'onViewClick'");
    target.menuUserName = finder.castView(view, 2131362022, "field 'menuUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.menuUserNameBg = finder.castView(finder.findRequiredView(source, 2131362021, "field 'menuUserNameBg'"), 2131362021, "field 'menuUserNameBg'");
    target.home_top_menu_news = finder.castView(finder.findRequiredView(source, 2131362532, "field 'home_top_menu_news'"), 2131362532, "field 'home_top_menu_news'");
    target.img_news = finder.castView(finder.findRequiredView(source, 2131362031, "field 'img_news'"), 2131362031, "field 'img_news'");
    target.home_bottom_cart = finder.findRequiredView(source, 2131362083, "field 'home_bottom_cart'");
    target.home_top_shade = finder.findRequiredView(source, 2131362084, "field 'home_top_shade'");
    // From here on the views are bound for clicks only: each View is looked up, given the
    // forwarding listener and not stored, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, 2131362534, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362005, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362228, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362713, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362531, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362019, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362024, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362026, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362027, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362028, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362029, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131362032, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls each field set by inject so the activity drops its view references; listeners attached
   * in inject stay on their views, and the click-only targets are not touched.
   */
  @Override public void reset(T target) {
    target.menulist = null;
    target.img_cart = null;
    target.tv_count = null;
    target.btn_ok = null;
    target.detail_price = null;
    target.fl_right = null;
    target.home_middle = null;
    target.home_fail = null;
    target.ll_head_id = null;
    target.mylocation = null;
    target.home_drawer_layout = null;
    target.menuUserIcon = null;
    target.menuUserName = null;
    target.menuUserNameBg = null;
    target.home_top_menu_news = null;
    target.img_news = null;
    target.home_bottom_cart = null;
    target.home_top_shade = null;
  }
}
