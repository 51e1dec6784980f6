package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Dismisses, then reports the tapped row's trimmed text to the listener at the same index.
 */
final class DialogUtil$3 implements View.OnClickListener {
   final Dialog dialog;
   final DialogUtil$DialogItemClickListener[] listeners;
   final int index;
   final TextView textView;

   DialogUtil$3(Dialog dialog, DialogUtil$DialogItemClickListener[] listeners, int index, TextView textView) {
      this.dialog = dialog;
      this.listeners = listeners;
      this.index = index;
      this.textView = textView;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      // A null array or a null entry only dismisses. The array must have an entry at index.
      if(this.listeners != null && this.listeners[this.index] != null) {
         this.listeners[this.index].onItemClick(this.textView.getText().toString().trim());
      }

   }
}
