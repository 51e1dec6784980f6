/*
 * Runs a two-step first-launch guide and records when it is finished. showGuideIfFirstRun shows
 * the first GuideDialog screen only while isFirstRun reads true. Tapping that screen dismisses it
 * and shows the second. Tapping the second dismisses it, stores the done flag through
 * markFirstRunDone and runs an AppUpgradeController check. The flag is written only after the
 * second tap, so leaving earlier shows the guide again on the next call. The context passed in is
 * kept by the listeners and later cast to FragmentActivity.
 */
package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.content.Context;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.fenvetix.platform.common.AppUpgradeController;
import com.fenvetix.side.activity.home.dialog.GuideDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogUtils {

    public static void showGuideIfFirstRun(Context context) {
        if (isFirstRun(context)) {
            GuideDialog guideDialog = new GuideDialog(context);
            Dialog dialog = guideDialog.createFirstGuide();
            guideDialog.setFirstGuideClickListener(new FirstGuideClick(dialog, guideDialog, context));
            dialog.show();
        }
    }

    public static boolean isFirstRun(Context c){
        SharePreferece sharePreferece = new SharePreferece(c);

        // A missing or empty map counts as a first run. Otherwise the stored "first" value is
        // unboxed to boolean, so a map lacking that key throws.
        Map firstFlag = sharePreferece.getMap("side_first_app");
        if(firstFlag == null || firstFlag.isEmpty()){
            return true;
        }else{
            return (boolean) firstFlag.get("first");
        }
    }

    public static void markFirstRunDone(Context c){
        SharePreferece sharePreferece = new SharePreferece(c);
        Map<String,Object> firstFlag = new HashMap<String, Object>();
        firstFlag.put("first",false);
        sharePreferece.putMap("side_first_app",firstFlag);
    }

    static final class FirstGuideClick implements View.OnClickListener {
       final Dialog dialog;
       final GuideDialog guideDialog;
       final Context context;

       FirstGuideClick(Dialog dialog, GuideDialog guideDialog, Context context) {
          this.dialog = dialog;
          this.guideDialog = guideDialog;
          this.context = context;
       }

       @Override
       public void onClick(View view) {
          if(this.dialog.isShowing()) {
             this.dialog.dismiss();
          }

          Dialog secondDialog = this.guideDialog.createSecondGuide();
          this.guideDialog.setSecondGuideClickListener(new SecondGuideClick(this, secondDialog));
          secondDialog.show();
       }
    }

    static class SecondGuideClick implements View.OnClickListener {
       final FirstGuideClick outer;
       final Dialog dialog;

       SecondGuideClick(FirstGuideClick outer, Dialog dialog) {
          this.outer = outer;
          this.dialog = dialog;
       }

       @Override
       public void onClick(View view) {
          if(this.dialog.isShowing()) {
             this.dialog.dismiss();
          }

          DialogUtils.markFirstRunDone(this.outer.context);
          // The cast requires the original context to be a FragmentActivity; otherwise this tap
          // throws ClassCastException.
          AppUpgradeController appUpgradeController = new AppUpgradeController((FragmentActivity)this.outer.context);
          appUpgradeController.check(true);
       }
    }
}
