/*
 * Quantity picker built in code: a minus button, a centered count and a plus button in a
 * horizontal row. num holds the count and setNum is the one place that updates both it and the
 * label. Minus lowers it only while above 1; plus increments directly, or, when addNumListener is
 * set, just calls the listener, which must call setNum itself.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量：减号、数量、加号。数量最少为 1；设置了 addNumListener 时，加号交给它判断限购和库存后再 setNum
 */
public class AddAndSubView extends LinearLayout {

    /**
     * Called in place of incrementing; the implementer decides the new value.
     */
    public interface onAddNumListener {
        void onAdd();
    }

    /**
     * Public and read on every plus click, so it can be set or cleared at any time.
     */
    public onAddNumListener addNumListener;

    private final TextView numText;
    private int num = 1;

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button subButton = new Button(context);
        subButton.setText("-");
        numText = new TextView(context);
        numText.setGravity(Gravity.CENTER);
        numText.setMinWidth(80);
        Button addButton = new Button(context);
        addButton.setText("+");
        addView(subButton);
        addView(numText);
        addView(addButton);
        // Shows the starting count of 1 before any click.
        setNum(1);
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 a minus click does nothing.
                if (num > 1) {
                    setNum(num - 1);
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addNumListener != null) {
                    addNumListener.onAdd();
                } else {
                    setNum(num + 1);
                }
            }
        });
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // Stores and shows any value as given; the lower bound of 1 is kept only by the minus
        // button.
        this.num = num;
        numText.setText(String.valueOf(num));
    }
}
