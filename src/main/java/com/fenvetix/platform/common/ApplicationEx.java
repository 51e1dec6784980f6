/*
 * Application subclass kept as a static singleton, holding the session, the first-launch flag read
 * from preferences, location fields and a list of login-flow activities. getInstance returns null
 * until onCreate has run, and LklPreferences and Config depend on it, so they must not be used
 * before the application is created. The session is created on first request.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.app.Application;

import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.launcher.BusinessLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：会话、当前用户、首次启动标记与位置
 */
public class ApplicationEx extends Application {

    private static ApplicationEx instance;

    /**
     * 是否首次启动（引导页结束后置为false）
     */
    public boolean firstStart;
    public double latitude;
    public double longitude;

    private Session session;
    /**
     * 首页已销毁
     */
    private boolean homeDestroyed;
    /**
     * 登录流程中打开的界面，登录或注册完成后一并关闭
     */
    private final List<Activity> loginFlow = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Defaults to true when the key has never been saved.
        firstStart = LklPreferences.getInstance().getBoolean("first_open_app", true);
    }

    public static ApplicationEx getInstance() {
        return instance;
    }

    public static ApplicationEx getApplicationInstance() {
        return instance;
    }

    public boolean isFirstLaunch() {
        return firstStart;
    }

    public boolean hasSession() {
        return getSession() != null;
    }

    /**
     * Synchronized so concurrent first calls create only one Session.
     */
    public synchronized Session getSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    public Session getSessionManager() {
        return getSession();
    }

    public User getSessionUser() {
        // A missing user is replaced with an empty User stored in the session, so callers get the
        // same non-null object on later calls.
        User user = getSession().getUser();
        if (user == null) {
            user = new User();
            getSession().setUser(user);
        }
        return user;
    }

    public boolean isLoggedIn() {
        return getSession().isLoggedIn();
    }

    /**
     * 下单、领券等操作需要先登录
     */
    public boolean isLoginRequired() {
        return true;
    }

    public void registerActivity(Activity activity) {
        // Duplicates are not filtered; an activity added twice is finished twice.
        loginFlow.add(activity);
    }

    public void finishLoginFlow() {
        // Finishes every registered activity, then empties the list so the next login flow starts
        // from nothing.
        for (Activity activity : loginFlow) {
            activity.finish();
        }
        loginFlow.clear();
    }

    public void setHomeDestroyed(boolean homeDestroyed) {
        this.homeDestroyed = homeDestroyed;
    }

    public void exitApp() {
        // Iterates over a copy of the stack so the loop is unaffected if finishing an activity
        // changes the stack.
        for (Activity activity : new ArrayList<Activity>(BusinessLauncher.getInstance().getActivityStack())) {
            activity.finish();
        }
    }
}
