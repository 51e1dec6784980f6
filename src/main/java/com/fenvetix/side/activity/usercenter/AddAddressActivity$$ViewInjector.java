/*
 * Binds eight views of the address form to fields of the target activity and routes clicks on four
 * of them (return icon, save, district field, delete) to the target's single OnClick method. reset
 * undoes the field binding.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class AddAddressActivity$$ViewInjector<T extends AddAddressActivity> implements
    Injector<T> {
  /**
   * Each lookup passes a numeric id plus a description string that names the field and, where
   * bound, the method, for the finder to use if the view is absent. The single view variable is
   * reused, so each listener must be attached right after its cast and before the next lookup
   * reassigns view.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362422, "field 'ivTitleReturn' and method 'OnClick'");
    target.ivTitleReturn = finder.castView(view, 2131362422, "field 'ivTitleReturn'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. All four listeners
    // forward the clicked view unchanged, so target.OnClick must tell the views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });
    // Views bound without a click method are looked up and cast inline, with no need for the
    // shared view variable.
    target.ivHeadTitle = finder.castView(finder.findRequiredView(source, 2131362419, "field 'ivHeadTitle'"), 2131362419, "field 'ivHeadTitle'");
    view = finder.findRequiredView(source, 2131362420, "field 'save' and method 'OnClick'");
    target.save = finder.castView(view, 2131362420, "field 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });
    target.etContact = finder.castView(finder.findRequiredView(source, 2131362423, "field 'etContact'"), 2131362423, "field 'etContact'");
    target.etPhoneNumber = finder.castView(finder.findRequiredView(source, 2131362424, "field 'etPhoneNumber'"), 2131362424, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, 2131362425, "field 'etDistrict' and method 'OnClick'");
    target.etDistrict = finder.castView(view, 2131362425, "field 'etDistrict'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });
    target.etDetailAddress = finder.castView(finder.findRequiredView(source, 2131362426, "field 'etDetailAddress'"), 2131362426, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, 2131362427, "field 'delete' and method 'OnClick'");
    target.delete = finder.castView(view, 2131362427, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.OnClick(v);
        }
      });
  }

  /**
   * Nulls exactly the eight fields assigned in inject, so the target keeps no view references
   * afterwards. The click listeners set on those views are not removed here.
   */
  @Override public void reset(T target) {
    target.ivTitleReturn = null;
    target.ivHeadTitle = null;
    target.save = null;
    target.etContact = null;
    target.etPhoneNumber = null;
    target.etDistrict = null;
    target.etDetailAddress = null;
    target.delete = null;
  }
}
