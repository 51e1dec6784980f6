/*
 * Draws its text tilted 7 degrees counter-clockwise about the view's centre by rotating the canvas
 * before TextView's normal drawing, so everything super.onDraw paints is rotated too.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		canvas.rotate(-7, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		super.onDraw(canvas);

	}
}
