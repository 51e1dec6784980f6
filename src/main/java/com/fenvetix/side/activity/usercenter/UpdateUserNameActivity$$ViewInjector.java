/*
 * ButterKnife injector that binds the back button, name input and save button of
 * UpdateUserNameActivity by view ID, and routes clicks on the two buttons to the activity's
 * OnClick. inject looks up each view with findRequiredView, which fails with the quoted field
 * description when a view is missing, and then casts it. reset sets the three fields back to null.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import com.fenvetix.side.R;
import butterknife.ButterKnife;

import com.fenvetix.ui.component.ClearEditText;

@SuppressWarnings("unchecked") public class UpdateUserNameActivity$$ViewInjector<T extends com.fenvetix.side.activity.usercenter.UpdateUserNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'updateNameBack' and method 'OnClick'");
    target.updateNameBack = (ImageView) finder.castView(view, R.id.return_back, "field 'updateNameBack'");
    // The listener goes on the same view that fills updateNameBack, so that view both fills the
    // field and forwards clicks.
    view.setOnClickListener(new ReturnBackClick(this, target));
    target.inputTxt = (ClearEditText) finder.castView(finder.findRequiredView(source, R.id.input_txt, "field 'inputTxt'"), R.id.input_txt, "field 'inputTxt'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'OnClick'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new SaveClick(this, target));
  }

  @Override public void reset(T target) {
    target.updateNameBack = null;
    target.inputTxt = null;
    target.btnSave = null;
  }

    /**
     * DebouncingOnClickListener drops a click that comes right after another. doClick then hands
     * the view to OnClick, which switches on its ID. SaveClick works the same way for the save
     * button.
     */
    static class ReturnBackClick extends DebouncingOnClickListener {

        @Override public void doClick(View view) {
          activity.OnClick(view);
        }

        final UpdateUserNameActivity$$ViewInjector injector;
        final UpdateUserNameActivity activity;

      ReturnBackClick(UpdateUserNameActivity$$ViewInjector injector, UpdateUserNameActivity activity) {
            this.injector = injector;
            this.activity = activity;
        }
    }

    static class SaveClick extends DebouncingOnClickListener {

        @Override public void doClick(View view) {
          activity.OnClick(view);
        }

        final UpdateUserNameActivity$$ViewInjector injector;
        final UpdateUserNameActivity activity;

      SaveClick(UpdateUserNameActivity$$ViewInjector injector, UpdateUserNameActivity activity) {
            this.injector = injector;
            this.activity = activity;
        }
    }
}
