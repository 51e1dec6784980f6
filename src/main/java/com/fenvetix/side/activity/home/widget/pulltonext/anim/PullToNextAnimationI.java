package com.fenvetix.side.activity.home.widget.pulltonext.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 切换action接口
 */
public interface PullToNextAnimationI {

	/**
	 * 出现的View从上方落入，上一个View同时向下移出
	 * 
	 * @param to
	 *            出现的View
	 * @param from
	 *            上一个View
	 */
	public Animator createEnterAnimation(View to, View from);

	/**
	 * 出现的View从下方升入，上一个View同时向上移出
	 * 
	 * @param to
	 *            出现的View
	 * @param from
	 *            上一个View
	 * 
	 */
	public Animator createExitAnimation(View to, View from);

}
