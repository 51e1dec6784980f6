/*
 * Builds the paired page-switch animations for the pull-to-next widget: each public method plays
 * an outgoing animation on from and an incoming one on to together, in one AnimatorSet of 500 ms
 * with a decelerate curve. Enter moves from downward while to falls in from above; exit moves from
 * upward while to rises in from below, and the incoming view also grows from 60% to full size.
 * Every offset is the view's measured height, so both views need a measure pass first, or the
 * distance is 0 and only the scaling shows.
 */
package com.fenvetix.side.activity.home.widget.pulltonext.anim;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 简单实现的动画
 */
public class SimpleAnimation implements PullToNextAnimationI {

	@Override
	public Animator createEnterAnimation(View to, View from) {
		Animator outAnimation = createFallOutAnimation(from);
		Animator inAnimation = createDropInAnimation(to);
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new DecelerateInterpolator());
		// The set's duration is applied to each child, so changing only a helper's 500 ms would
		// have no effect on this result.
		set.setDuration(500);
		set.playTogether(outAnimation, inAnimation);
		return set;
	}

	@Override
	public Animator createExitAnimation(View to, View from) {
		Animator outAnimation = createDropOutAnimation(from);
		Animator inAnimation = createRiseInAnimation(to);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(500);
		set.setInterpolator(new DecelerateInterpolator());
		set.playTogether(outAnimation, inAnimation);
		return set;
	}

	private Animator createFallOutAnimation(View v) {
		ObjectAnimator tY = ObjectAnimator.ofFloat(v, "translationY", 0f,
				(float) v.getMeasuredHeight());
		tY.setDuration(500);
		return tY;
	}

	private Animator createRiseInAnimation(View v) {
		ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY",
				(float) v.getMeasuredHeight(), 0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.6f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.6f, 1f);

		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new DecelerateInterpolator());

		translationY.setDuration(500);
		scaleX.setDuration(500);
		scaleY.setDuration(500);
		set.setDuration(500);
		set.playTogether(scaleY, scaleX, translationY);
		return set;
	}

	private Animator createDropOutAnimation(View v) {
		ObjectAnimator tY = ObjectAnimator.ofFloat(v, "translationY", 0f,
				(float) -v.getMeasuredHeight());
		tY.setDuration(500);
		return tY;
	}

	public Animator createDropInAnimation(View v) {
		// Example: a measured height of 800 starts the view at translationY -800, above its own
		// slot, and ends it at 0.
		ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY",
				(float) -v.getMeasuredHeight(), 0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.6f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.6f, 1f);

		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new DecelerateInterpolator());

		translationY.setDuration(500);
		scaleX.setDuration(500);
		scaleY.setDuration(500);
		set.setDuration(500);
		set.playTogether(scaleY, scaleX, translationY);
		return set;
	}
}
