package com.fenvetix.side.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateUserNameActivity$$ViewInjector$2 extends DebouncingOnClickListener {

    @Override public void doClick(View view) {
      // Forwards to OnClick, which acts on the view id of btn_save.
      activity.OnClick(view);
    }

    final UpdateUserNameActivity$$ViewInjector injector;
    final UpdateUserNameActivity activity;

  UpdateUserNameActivity$$ViewInjector$2(UpdateUserNameActivity$$ViewInjector injector, UpdateUserNameActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }
}
