package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.content.Context;

import com.fenvetix.side.activity.home.dialog.GuideDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogUtils {

    /**
     * Shows the two-step guide only while isFirstRun is true. Tapping through the second step
     * marks it done.
     */
    public static void showGuideIfFirstRun(Context context) {
        if (isFirstRun(context)) {
            GuideDialog guideDialog = new GuideDialog(context);
            Dialog dialog = guideDialog.createFirstGuide();
            guideDialog.setFirstGuideClickListener(new DialogUtils$1(dialog, guideDialog, context));
            dialog.show();
        }
    }

    /**
     * True when nothing is stored yet. Once the map has entries, it must hold a Boolean under
     * first, or the unboxing cast throws.
     */
    public static boolean isFirstRun(Context c){
        SharePreferece sharePreferece = new SharePreferece(c);

        Map firstFlag = sharePreferece.getMap("side_first_app");
        if(firstFlag == null || firstFlag.isEmpty()){
            return true;
        }else{
            return (boolean) firstFlag.get("first");
        }
    }

    /**
     * Overwrites the whole stored map, so isFirstRun then returns false.
     */
    public static void markFirstRunDone(Context c){
        SharePreferece sharePreferece = new SharePreferece(c);
        Map<String,Object> firstFlag = new HashMap<String, Object>();
        firstFlag.put("first",false);
        sharePreferece.putMap("side_first_app",firstFlag);
    }
}
