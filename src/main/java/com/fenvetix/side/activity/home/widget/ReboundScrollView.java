/*
 * A ScrollView that, once dragged at its top or bottom scroll edge, moves its first child by half
 * the finger travel and animates it back on release. onTouchEvent passes each event to
 * handleTouchMove before the normal scroll handling. At an edge, the first move records the
 * child's bounds in originalBounds and later moves shift the child. ACTION_UP restores the child,
 * and an empty originalBounds means no stretch is active.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 回弹的ScrollView
 */
public class ReboundScrollView extends ScrollView {

	/**
	 * 上次触摸的y坐标
	 */
	private float lastTouchY;

	/**
	 * 开始滑动时的container布局样式
	 */
	private Rect originalBounds = new Rect();

	/**
	 * ScrollView中的子容器
	 */
	private View childView;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no child, childView stays null and onTouchEvent
		// skips all rebound handling.
		if (getChildCount() > 0) {
			childView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (childView == null) {
			return super.onTouchEvent(ev);
		} else {
			// Runs before super, so the rebound offset is applied and the ScrollView still
			// processes the same event normally.
			handleTouchMove(ev);
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * 处理触摸事件
	 * @param ev 触摸事件
	 */
	public void handleTouchMove(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (hasMoved()) {
				reboundToOrigin();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float currentY = ev.getY();
			// The cast binds before the division, so the shift is half the travel, truncated
			// toward zero: moving from y 100 to 130 gives -30 / 2 = -15, and the layout below
			// moves the child down 15 px.
			int spanY = (int) (lastTouchY - currentY) / 2;
			lastTouchY = currentY;
			if (isAtScrollEdge()) {
				if(originalBounds.isEmpty()){//第一次滑动到边界处，记录初始状态
					originalBounds.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
				} else {
					childView.layout(childView.getLeft(), childView.getTop() - spanY, childView.getRight(), childView.getBottom() - spanY);
				}
			}
			break;
		}
	}

	/**
	 * 回弹到开始滑动的位置
	 */
	public void reboundToOrigin() {
		TranslateAnimation aTranslateAnimation = new TranslateAnimation(0,
				0, childView.getTop(), originalBounds.top);
		aTranslateAnimation.setDuration(200);
		childView.startAnimation(aTranslateAnimation);
		childView.layout(originalBounds.left, originalBounds.top,originalBounds.right, originalBounds.bottom);
		// Emptying the rect makes hasMoved return false and lets the next edge drag record fresh
		// bounds.
		originalBounds.setEmpty();
	}

	/**
	 * 滑动是否发生
	 * @return true 发生，false 没发生
	 */
	public boolean hasMoved() {
		return !originalBounds.isEmpty();
	}

	/**
	 *
	 * 判断是否滚动到滚动的边界
	 * @return true 已到边界，false没有达到边界
	 */
	public boolean isAtScrollEdge() {
		// scrollY equals this difference only when the view sits exactly at its bottom scroll
		// position.
		int bottomDifference = childView.getMeasuredHeight() - getHeight();
		final int scrollY = getScrollY();

		if (scrollY == 0) {
			return true;
		} else if (scrollY == bottomDifference) {
			return true;
		} else {
			return false;
		}
	}
}
