/*
 * Binds AboutUsActivity's text view: inject looks up the required view by its id and casts it into
 * aboutUsTxt, and reset sets that field back to null.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361924, "field 'aboutUsTxt'");
    target.aboutUsTxt = finder.castView(view, 2131361924, "field 'aboutUsTxt'");
  }

  @Override public void reset(T target) {
    target.aboutUsTxt = null;
  }
}
