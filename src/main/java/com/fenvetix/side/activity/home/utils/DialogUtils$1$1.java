package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenvetix.platform.common.AppUpgradeController;

/**
 * Handles a tap on the second guide: closes it, ends first run and starts an upgrade check.
 */
class DialogUtils$1$1 implements View.OnClickListener {
   final DialogUtils$1 outer;
   final Dialog dialog;

   DialogUtils$1$1(DialogUtils$1 outer, Dialog dialog) {
      this.outer = outer;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Guarded so a dialog that is already closed is not dismissed again.
      if(this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

      // Marked before the upgrade check, so the guide is not shown again even if the check throws.
      DialogUtils.markFirstRunDone(this.outer.context);
      // The context must be a FragmentActivity, or this cast throws.
      AppUpgradeController appUpgradeController = new AppUpgradeController((FragmentActivity)this.outer.context);
      appUpgradeController.check(true);
   }
}
