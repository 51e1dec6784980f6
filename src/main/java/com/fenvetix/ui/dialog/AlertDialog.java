/*
 * DialogFragment whose title, message and three button texts are fields filled by create.
 * onCreateDialog inflates the layout, hides every view whose text is empty, and routes each button
 * to the listener along with its ButtonTypeEnum. Builder only groups the enum and the listener
 * class. show and showDialog both use the FragmentManager given to create.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.side.R;

/**
 * 提示框（DialogFragment）：标题、内容与左、中、右三个按钮，文字为空的按钮不显示
 */
public class AlertDialog extends DialogFragment {

    /**
     * 提示框的按钮与监听
     */
    public static class Builder {

        public enum ButtonTypeEnum {
            LEFT_BUTTON, MIDDLE_BUTTON, RIGHT_BUTTON
        }

        /**
         * 按钮点击监听，关闭与否由调用方决定
         */
        public static class AlertDialogClickListener {
            public void onClick(ButtonTypeEnum type, AlertDialog dialog) {
            }
        }
    }

    private FragmentManager fragmentManager;
    private String title;
    private String message;
    /**
     * Indexed by ButtonTypeEnum ordinal: 0 left, 1 middle, 2 right.
     */
    private final String[] buttonTexts = new String[3];
    private Builder.AlertDialogClickListener listener;

    /**
     * Parameters run left, right, middle, but each text is stored in its enum slot, so the right
     * text still lands on the right button.
     */
    static AlertDialog create(FragmentManager fragmentManager, String title, String message, String left,
                              String right, String middle, Builder.AlertDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.fragmentManager = fragmentManager;
        dialog.title = title;
        dialog.message = message;
        dialog.buttonTexts[Builder.ButtonTypeEnum.LEFT_BUTTON.ordinal()] = left;
        dialog.buttonTexts[Builder.ButtonTypeEnum.MIDDLE_BUTTON.ordinal()] = middle;
        dialog.buttonTexts[Builder.ButtonTypeEnum.RIGHT_BUTTON.ordinal()] = right;
        dialog.listener = listener;
        return dialog;
    }

    public void show() {
        // Adds the fragment under the tag alert on the manager given to create.
        show(fragmentManager, "alert");
    }

    public void showDialog() {
        show();
    }

    /**
     * The texts and the listener live only in the instance that create made, so the copy that the
     * system brings back when the screen is recreated closes instead of showing empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Turning off showsDialog before dismiss keeps onCreateDialog from building a window
            // out of the empty fields.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AlphaDialog);
        dialog.setContentView(R.layout.ui_alert_dialog_layout);
        setText(dialog, R.id.altert_dialog_title_textview, title);
        setText(dialog, R.id.id_text_context, message);
        // Ids are listed in enum order, so ids[type.ordinal()] pairs each view with its text.
        int[] ids = {R.id.alert_dialog_left_button, R.id.alert_dialog_middle_button, R.id.alert_dialog_right_button};
        for (final Builder.ButtonTypeEnum type : Builder.ButtonTypeEnum.values()) {
            TextView button = setText(dialog, ids[type.ordinal()], buttonTexts[type.ordinal()]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The fragment itself is passed so the listener can call dismiss on it.
                        listener.onClick(type, AlertDialog.this);
                    }
                }
            });
        }
        return dialog;
    }

    private static TextView setText(Dialog dialog, int id, String text) {
        TextView view = (TextView) dialog.findViewById(id);
        view.setText(text);
        // TextUtils.isEmpty treats null and empty alike, so an unset title, message or button text
        // hides that view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
