package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses first, then notifies the listener with an empty string.
 */
final class DialogUtil$11 implements View.OnClickListener {
   final Dialog dialog;
   final DialogUtil$DialogItemClickListener listener;

   DialogUtil$11(Dialog dialog, DialogUtil$DialogItemClickListener listener) {
      this.dialog = dialog;
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      if(this.listener != null) {
         // The message dialog has no item text, so "" is passed.
         this.listener.onItemClick("");
      }

   }
}
