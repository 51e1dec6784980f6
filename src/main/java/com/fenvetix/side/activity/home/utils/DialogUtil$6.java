package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses first, then notifies the listener if one was given.
 */
final class DialogUtil$6 implements View.OnClickListener {
   final Dialog dialog;
   final DialogUtil$DialogClickListener listener;

   DialogUtil$6(Dialog dialog, DialogUtil$DialogClickListener listener) {
      this.dialog = dialog;
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      // A null listener only closes the dialog.
      if(this.listener != null) {
         this.listener.onConfirm();
      }

   }
}
