package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenvetix.side.activity.home.dialog.GuideDialog;

/**
 * Handles a tap on the first guide: closes it and opens the second guide from the same
 * GuideDialog.
 */
final class DialogUtils$1 implements View.OnClickListener {
   final Dialog dialog;
   final GuideDialog guideDialog;
   final Context context;

   DialogUtils$1(Dialog dialog, GuideDialog guideDialog, Context context) {
      this.dialog = dialog;
      this.guideDialog = guideDialog;
      this.context = context;
   }

   @Override
   public void onClick(View view) {
      // Guarded so a dialog that is already closed is not dismissed again.
      if(this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

      Dialog secondDialog = this.guideDialog.createSecondGuide();
      // The second step's handler needs this instance to reach the context.
      this.guideDialog.setSecondGuideClickListener(new DialogUtils$1$1(this, secondDialog));
      secondDialog.show();
   }
}
