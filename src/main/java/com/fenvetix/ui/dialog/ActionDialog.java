/*
 * Shows a caller-supplied view in an AlphaDialog-styled dialog docked to the bottom of the window.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.side.R;

/**
 * 从底部弹出的操作框，内容为传入的视图
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context, View view) {
        super(context, R.style.AlphaDialog);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after setContentView: full width, with height fitting the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
