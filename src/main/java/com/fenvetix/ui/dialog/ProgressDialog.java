/*
 * DialogFragment wrapping the platform ProgressDialog. The setters store the manager, message and
 * listeners in fields, onCreateDialog reads them when the window is built, and onCancel forwards
 * cancellation. setFragmentManager has to be called before showDialog.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

/**
 * 加载中对话框
 */
public class ProgressDialog extends DialogFragment {

    /**
     * 对话框按键监听
     */
    public interface OnDialogKeyListener {
        void onDialogKey(int keyCode, KeyEvent event);
    }

    private FragmentManager fragmentManager;
    private String message;
    private OnDialogKeyListener onDialogKeyListener;
    private DialogInterface.OnCancelListener onCancelListener;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 在 setFragmentManager 给出的界面上显示
     */
    public void showDialog() {
        // Adds the fragment under the tag progress.
        show(fragmentManager, "progress");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnDialogKeyListener(OnDialogKeyListener listener) {
        this.onDialogKeyListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        // Read only when the dialog is built, so a setMessage call after that leaves the shown
        // text unchanged.
        dialog.setMessage(message);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (onDialogKeyListener != null) {
                    onDialogKeyListener.onDialogKey(keyCode, event);
                }
                // Returning false leaves every key to the dialog's normal handling, so back still
                // cancels it when it is cancelable.
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the dialog is cancelled, for example by back; the listener, if set,
        // receives the same dialog.
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
