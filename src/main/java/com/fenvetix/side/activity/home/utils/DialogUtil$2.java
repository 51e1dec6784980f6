package com.fenvetix.side.activity.home.utils;

import android.view.View;

/**
 * The dialog stays open after this tap.
 */
final class DialogUtil$2 implements View.OnClickListener {
   final DialogUtil$DialogItemClickListener listener;

   DialogUtil$2(DialogUtil$DialogItemClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      // listener must not be null here, or the tap throws.
      this.listener.onItemClick("");
   }
}
