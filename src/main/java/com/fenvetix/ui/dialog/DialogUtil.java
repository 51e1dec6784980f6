/*
 * Factory helpers that build an AlertDialog through AlertDialog.create, or a ProgressDialog wired
 * to a FragmentManager and message, optionally showing it at once.
 */
package com.fenvetix.ui.dialog;

import android.support.v4.app.FragmentManager;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * 创建提示框，调用 show() 显示；icon 不使用
     */
    public static AlertDialog createAlertDialog(FragmentManager fragmentManager, int icon, String title, String message,
                                                String leftButton, String rightButton, String middleButton,
                                                AlertDialog.Builder.AlertDialogClickListener listener) {
        // Arguments pass through unchanged in left, right, middle order; create maps each one to
        // its button.
        return AlertDialog.create(fragmentManager, title, message, leftButton, rightButton, middleButton, listener);
    }

    /**
     * 创建加载框，调用 showDialog() 显示
     */
    public static ProgressDialog createProgressDialog(FragmentManager fragmentManager, String message) {
        ProgressDialog dialog = new ProgressDialog();
        // setFragmentManager has to come before any showDialog call.
        dialog.setFragmentManager(fragmentManager);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * 创建并显示加载框
     */
    public static ProgressDialog showProgressDialog(FragmentManager fragmentManager, String message) {
        // Returns the shown dialog so the caller can dismiss it later.
        ProgressDialog dialog = createProgressDialog(fragmentManager, message);
        dialog.showDialog();
        return dialog;
    }
}
