/*
 * Builds a platform Dialog from alert_dialog_view and fills its button row at run time: an
 * optional cancel button first, then one button per entry of otherTexts, each inflated from
 * plat_common_button. create only builds; show builds and displays, and showAlertView and both
 * showDialog forms delegate to show. Every button closes the dialog before calling its listener,
 * if it has one.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;

/**
 * 提示框：标题、内容、取消按钮与其他按钮；点按钮先关闭，再回调该按钮的监听
 */
public class CustomDialog extends Dialog {

    /**
     * 按钮点击监听
     */
    public interface OnAlertViewClickListener {
        void onClick();
    }

    /**
     * Private, so instances come only from create.
     */
    private CustomDialog(Context context) {
        super(context, R.style.AlphaDialog);
        setContentView(R.layout.alert_dialog_view);
    }

    public static CustomDialog create(Context context, String title, String message, String cancelText,
                                      OnAlertViewClickListener cancelListener, String[] otherTexts,
                                      boolean cancelable, OnAlertViewClickListener[] otherListeners) {
        CustomDialog dialog = new CustomDialog(context);
        // When false, back presses and outside taps leave the dialog open.
        dialog.setCancelable(cancelable);
        TextView titleView = (TextView) dialog.findViewById(R.id.altert_dialog_title_textview);
        titleView.setText(title);
        // The title view hides when null or empty; the message is set as given.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.id_text_context)).setText(message);
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.alert_dialog_bottom_linear);
        // Only null skips the cancel button; an empty string still adds a blank one.
        if (cancelText != null) {
            dialog.addButton(buttons, cancelText, cancelListener);
        }
        for (int i = 0; otherTexts != null && i < otherTexts.length; i++) {
            // Listeners pair with texts by index: texts {A, B} with listeners {l1} give A calling
            // l1 and B only closing the dialog.
            dialog.addButton(buttons, otherTexts[i], otherListeners != null && i < otherListeners.length ? otherListeners[i] : null);
        }
        return dialog;
    }

    private void addButton(LinearLayout buttons, String text, final OnAlertViewClickListener listener) {
        // Inflated against the row without attaching, so the row's layout params apply; the button
        // is added below.
        TextView button = (TextView) getLayoutInflater().inflate(R.layout.plat_common_button, buttons, false);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the dialog is already closing when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        buttons.addView(button);
    }

    public static Dialog show(Context context, String title, String message, String cancelText,
                              OnAlertViewClickListener cancelListener, String[] otherTexts,
                              boolean cancelable, OnAlertViewClickListener[] otherListeners) {
        CustomDialog dialog = create(context, title, message, cancelText, cancelListener, otherTexts, cancelable, otherListeners);
        dialog.show();
        return dialog;
    }

    public static Dialog showAlertView(Context context, String title, String message, String cancelText,
                                       OnAlertViewClickListener cancelListener, String[] otherTexts,
                                       boolean cancelable, OnAlertViewClickListener[] otherListeners) {
        return show(context, title, message, cancelText, cancelListener, otherTexts, cancelable, otherListeners);
    }

    public static Dialog showDialog(Context context, String title, String message, String cancelText,
                                    OnAlertViewClickListener cancelListener, String[] otherTexts,
                                    boolean cancelable, OnAlertViewClickListener[] otherListeners) {
        return show(context, title, message, cancelText, cancelListener, otherTexts, cancelable, otherListeners);
    }

    /**
     * One-button form: the text becomes the cancel button, no other buttons are added and the
     * dialog is cancelable.
     */
    public static Dialog showDialog(Context context, String title, String message, String buttonText,
                                    OnAlertViewClickListener listener) {
        return show(context, title, message, buttonText, listener, null, true, null);
    }
}
