/*
 * Single-line TextView that shrinks its font one pixel at a time until the text fits the padded
 * width. It refits on every text or size change and never grows past the size it had at
 * construction.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字，放不下时缩小字号直到放下
 */
public class AutofitTextView extends TextView {
    private float maxTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Size from XML or the default, kept as the ceiling for every refit.
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Before the first layout the width is 0, so refit returns early and onSizeChanged does
        // the work later.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (maxTextSize <= 0 || available <= 0) {
            return;
        }
        // A copy lets measuring change the size without touching the paint that draws the view.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Stops at 1 px even if the text still overflows.
        while (size > 1 && paint.measureText(getText().toString()) > available) {
            paint.setTextSize(--size);
        }
        // Pixel units keep the measured size from being scaled by density again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
