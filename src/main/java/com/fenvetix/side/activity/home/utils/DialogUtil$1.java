package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without notifying any listener.
 */
final class DialogUtil$1 implements View.OnClickListener {
   final Dialog dialog;

   DialogUtil$1(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // No listener is involved here.
      this.dialog.dismiss();
   }
}
