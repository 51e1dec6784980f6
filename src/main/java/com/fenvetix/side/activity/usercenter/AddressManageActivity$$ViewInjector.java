/*
 * Binds the four annotated views of an address-management screen to the target activity and sends
 * clicks on three of them to its single OnClick handler. inject looks up each required view, casts
 * it and stores it in the target's field, then attaches a debouncing click listener; the list view
 * gets no listener. reset clears the same four fields so the target no longer holds the views.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddressManageActivity$$ViewInjector<T extends com.fenvetix.side.activity.usercenter.AddressManageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent, and the description string names the field
    // and method in that failure message.
    view = finder.findRequiredView(source, 2131362418, "field 'topBack' and method 'OnClick'");
    target.topBack = finder.castView(view, 2131362418, "field 'topBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362419, "field 'tvHeadTitle' and method 'OnClick'");
    target.tvHeadTitle = finder.castView(view, 2131362419, "field 'tvHeadTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362420, "field 'tvAddAddress' and method 'OnClick'");
    target.tvAddAddress = finder.castView(view, 2131362420, "field 'tvAddAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    target.mListView = finder.castView((View) finder.findRequiredView(source, 2131362421, "field 'mListView'"), 2131362421, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.topBack = null;
    target.tvHeadTitle = null;
    target.tvAddAddress = null;
    target.mListView = null;
  }
}
