/*
 * Resolves a screen name to an activity class and starts it. resolve checks a properties table
 * read once from a raw resource, then treats a name starting with a dot as a class path under the
 * app package with Activity appended. launch starts from the given activity, else the last one in
 * the shared delegate's stack, else the application with a new-task flag. The convenience
 * overloads all pass no source activity.
 */
package com.fenvetix.platform.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvetix.core.base.LKLActivityDelegate;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.side.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Properties;

/**
 * 页面路由：按路由名（res/raw/business_routes.properties）或相对类名（".activity.home.Home"）打开界面。
 * 未指定来源界面时从当前最上层的界面打开；给出请求码（0 及以上）时等待结果。
 */
public class BusinessLauncher {

    /**
     * Has no trailing dot, so table values and relative names are appended as they are and must
     * begin with one.
     */
    private static final String PACKAGE = "com.fenvetix.side";
    private static BusinessLauncher instance;
    private static final LKLActivityDelegate activityDelegate = new LKLActivityDelegate();

    private final Properties routes = new Properties();

    public static synchronized BusinessLauncher getInstance() {
        if (instance == null) {
            instance = new BusinessLauncher();
        }
        return instance;
    }

    public static LKLActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }

    public LinkedList<Activity> getActivityStack() {
        return activityDelegate.getActivityStack();
    }

    public void init() {
        prepare();
    }

    /**
     * 读入路由表
     */
    public synchronized void prepare() {
        // An empty table means not loaded. After a failed or empty read every resolve retries,
        // while a read that fails midway keeps its partial entries and is not retried.
        if (!routes.isEmpty()) {
            return;
        }
        try {
            InputStream in = ApplicationEx.getInstance().getResources().openRawResource(R.raw.business_routes);
            try {
                routes.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("BusinessLauncher", "route table", e);
        }
    }

    /**
     * 路由名或相对类名对应的界面类名
     */
    public String resolve(String name) {
        prepare();
        String target = routes.getProperty(name);
        if (target != null) {
            return PACKAGE + target;
        }
        // The table wins, even for dot-prefixed keys. Example: ".activity.home.Home" missing from
        // the table becomes com.fenvetix.side.activity.home.HomeActivity; any other missing name
        // gives null.
        return name.startsWith(".") ? PACKAGE + name + "Activity" : null;
    }

    public void launch(Activity from, String name, Intent intent, int requestCode) {
        String className = resolve(name);
        if (className == null) {
            Log.e("BusinessLauncher", "no screen for " + name);
            return;
        }
        Context context = from;
        // An empty stack leaves context null.
        if (context == null && !getActivityStack().isEmpty()) {
            context = getActivityStack().getLast();
        }
        // Works on a copy, so the caller's intent is left unchanged; a null intent becomes an
        // empty one.
        Intent target = intent == null ? new Intent() : new Intent(intent);
        // Starting from the application instead of an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = ApplicationEx.getInstance();
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        target.setClassName(context, className);
        // A result is only awaited from an activity; with the application context a request code
        // of 0 or more is ignored.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(target, requestCode);
        } else {
            context.startActivity(target);
        }
    }

    public void launch(String name) {
        launch(null, name, null, -1);
    }

    public void launch(String name, Intent intent) {
        launch(null, name, intent, -1);
    }

    public void launch(String name, Intent intent, int requestCode) {
        launch(null, name, intent, requestCode);
    }

    /**
     * Same as the overload above, with the last two arguments swapped.
     */
    public void launch(String name, int requestCode, Intent intent) {
        launch(null, name, intent, requestCode);
    }

    public void launchActivity(String name) {
        launch(name);
    }

    public void launchActivity(String name, Intent intent) {
        launch(name, intent);
    }

    public void launchActivity(String name, int requestCode, Intent intent) {
        launch(name, requestCode, intent);
    }

    public void launchActivityForResult(String name, Intent intent, int requestCode) {
        launch(name, intent, requestCode);
    }

    public void launchBusiness(String name) {
        launch(name);
    }

    public void launchBusiness(String name, Intent intent, int requestCode) {
        launch(name, intent, requestCode);
    }

    public void launchForResult(String name, Intent intent, int requestCode) {
        launch(name, intent, requestCode);
    }

    public void launchForResult(Activity from, String name, Intent intent, int requestCode) {
        launch(from, name, intent, requestCode);
    }

    public void start(String name) {
        launch(name);
    }

    public void start(String name, Intent intent) {
        launch(name, intent);
    }

    public void startForResult(String name, Intent intent, int requestCode) {
        launch(name, intent, requestCode);
    }
}
