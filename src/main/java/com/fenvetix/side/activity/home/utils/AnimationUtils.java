/*
 * Pops a view, such as the cart count badge, by scaling it up about its center and back once.
 */
package com.fenvetix.side.activity.home.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 购物车数量角标的动画
 */
public class AnimationUtils {

    /**
     * 角标放大后弹回
     */
    public static void startAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // One REVERSE repeat plays the growth backwards, so the pop lasts 2 × 150 = 300 ms and
        // ends at normal size.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
