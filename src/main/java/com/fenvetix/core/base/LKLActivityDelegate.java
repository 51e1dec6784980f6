/*
 * Keeps activities in a list ordered by their last create or resume, so the last element is the
 * one most recently shown. getActivityStack returns that live list, not a copy.
 */
package com.fenvetix.core.base;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Activity 生命周期代理：记录当前打开的界面栈
 */
public class LKLActivityDelegate {

    private final LinkedList<Activity> activityStack = new LinkedList<Activity>();

    public void onCreate(Activity activity) {
        // Removing first moves an activity that is already listed to the end instead of adding it
        // twice.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public void onResume(Activity activity) {
        onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        activityStack.remove(activity);
    }

    public LinkedList<Activity> getActivityStack() {
        return activityStack;
    }
}
