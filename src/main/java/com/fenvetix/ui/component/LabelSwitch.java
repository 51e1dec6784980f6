/*
 * Inflates a label that shows on or off text and color, flips status on each click anywhere on the
 * layout, and then tells the listener the new status. State lives only in status, which starts
 * OFF, and showStatus redraws the label from it.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;

/**
 * 开关：点击在开、关之间切换，并通知监听者
 */
public class LabelSwitch extends LinearLayout {

    /**
     * 开关状态
     */
    public enum ESwitchStatus {
        ON, OFF
    }

    /**
     * 开关切换监听
     */
    public interface OnSwitchListener {
        void onSwitch(ESwitchStatus eSwitchStatus);
    }

    private final TextView switchText;
    private ESwitchStatus status = ESwitchStatus.OFF;
    private OnSwitchListener onSwitchListener;

    public LabelSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.l_label_switch, this, true);
        switchText = (TextView) findViewById(R.id.switch_text);
        // Draws the initial OFF state before any click.
        showStatus();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles and redraws first, so the listener sees a status that is already on
                // screen.
                status = status == ESwitchStatus.ON ? ESwitchStatus.OFF : ESwitchStatus.ON;
                showStatus();
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitch(status);
                }
            }
        });
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
    }

    private void showStatus() {
        boolean on = status == ESwitchStatus.ON;
        // Text and background are both resources chosen by the same flag.
        switchText.setText(on ? R.string.switch_on : R.string.switch_off);
        switchText.setBackgroundResource(on ? R.color.switch_on : R.color.switch_off);
    }
}
