/*
 * Binds OrderCustremarkActivity's views for ButterKnife. inject looks up five required views by
 * numeric id from the source and casts each into the matching field of the target. It also
 * attaches debounced click handlers that send two views to target.onClick. reset nulls the same
 * five fields.
 */
package com.fenvetix.side.activity.business.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class OrderCustremarkActivity$$ViewInjector<T extends OrderCustremarkActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every bound view
    // must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, 2131361983, "field 'tv_head'");
    target.tv_head = finder.castView(view, 2131361983, "field 'tv_head'");
    view = (View) finder.findRequiredView(source, 2131361984, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, 2131361984, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131362159, "field 'tv_text'");
    target.tv_text = finder.castView(view, 2131362159, "field 'tv_text'");
    view = (View) finder.findRequiredView(source, 2131362158, "field 'edit_content'");
    target.edit_content = finder.castView(view, 2131362158, "field 'edit_content'");
    view = (View) finder.findRequiredView(source, 2131362160, "field 'gridview_mark'");
    target.gridview_mark = finder.castView(view, 2131362160, "field 'gridview_mark'");
    // This view gets only a click handler and no field; onClick tells it apart from tv_ok by its
    // id.
    view = (View) finder.findRequiredView(source, 2131361982, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.tv_head = null;
    target.tv_ok = null;
    target.tv_text = null;
    target.edit_content = null;
    target.gridview_mark = null;
  }
}
