/*
 * Implements every Animator.AnimatorListener callback with an empty body, so a subclass overrides
 * only the events it needs.
 */
package com.fenvetix.side.activity.home.widget.pulltonext.base;

import com.nineoldandroids.animation.Animator;

/**
 * 动画监听接口实现类 用于精简代码.
 * 
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
