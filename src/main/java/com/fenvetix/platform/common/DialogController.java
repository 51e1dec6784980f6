/*
 * Singleton that shows a one-button alert dialog with the given title and message; tapping the
 * confirm button dismisses it.
 */
package com.fenvetix.platform.common;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.side.R;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;

/**
 * 对话框控制：在界面上显示提示框
 */
public class DialogController {
    private static final DialogController instance = new DialogController();

    public static DialogController getInstance() {
        return instance;
    }

    /**
     * 显示只有“确定”按钮的提示框，点击即关闭
     */
    public void showAlertDialog(FragmentActivity activity, String title, String message) {
        // The dialog is hosted by the activity's support fragment manager, with the confirm label
        // taken from resources, and is shown at once.
        DialogUtil.createAlertDialog(activity.getSupportFragmentManager(), 0, title, message, null,
                activity.getString(R.string.com_confirm), null, new AlertDialog.Builder.AlertDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog.Builder.ButtonTypeEnum type, AlertDialog dialog) {
                        // The button type is ignored; any click dismisses the dialog.
                        dialog.dismiss();
                    }
                }).show();
    }
}
