package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel row of the list dialog only closes it.
 */
final class DialogUtil$4 implements View.OnClickListener {
   final Dialog dialog;

   DialogUtil$4(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // No listener is involved here.
      this.dialog.dismiss();
   }
}
