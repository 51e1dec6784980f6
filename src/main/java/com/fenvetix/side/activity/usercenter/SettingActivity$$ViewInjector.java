/*
 * Binds SettingActivity's views for ButterKnife: inject looks up each id in source, stores two
 * views in the target's fields and routes clicks on five views to target.onClick. Each listener is
 * a DebouncingOnClickListener, and reset clears the two stored fields.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvetix.side.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements Injector<T> {

  @Override 
  public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so every
    // listed id must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.set_page, "field 'setPage'");
    target.setPage = finder.castView(view, R.id.set_page, "field 'setPage'");
    // set_login_out is both stored in a field and wired to onClick, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.set_login_out, "field 'setLoginOut' and method 'onClick'");
    target.setLoginOut = finder.castView(view, R.id.set_login_out, "field 'setLoginOut'");
    // The debouncing listener drops further clicks until the current one's posted reset runs, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    // set_version, set_server_agree, set_about_us and set_back are only click targets, with no
    // fields.
    view = finder.findRequiredView(source, R.id.set_version, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_server_agree, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_about_us, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.setPage = null;
    target.setLoginOut = null;
  }
}
